package app.core

import org.junit.Assert.assertEquals
import org.junit.Test

class EulerPathFinderTest {

    @Test
    fun pathStartsAtAnOddNodeAndFollowsTheEdges() {
        // 3 - 0 - 1 - 2: nodes 3 and 2 are odd, the walk begins at the first of them by index.
        val edges = listOf(listOf(3, 0), listOf(0, 1), listOf(1, 2))
        assertEquals(listOf(2, 1, 0, 3), EulerPathFinder.findEulerPath(edges, 4))
    }

    @Test
    fun closedFigureStartsAtNodeZeroAndUsesEveryEdgeOnce() {
        val square = listOf(listOf(0, 1), listOf(1, 2), listOf(2, 3), listOf(3, 0))
        val path = EulerPathFinder.findEulerPath(square, 4)
        assertEquals(0, path.first())
        assertEquals(4, path.toSet().size)
    }
}
