package app.core

import org.junit.Assert.assertEquals
import org.junit.Test

class EulerPathFinderTest {

    @Test
    fun pathStartsAtAnOddNodeAndFollowsTheEdges() {
        // 3 - 0 - 1 - 2: nodes 3 and 2 are odd, the walk begins at the first of them by index.
        val edges = listOf(listOf(3, 0), listOf(0, 1), listOf(1, 2))
        // The path ends at the other odd node, 3.
        assertEquals(listOf(2, 1, 0, 3), EulerPathFinder.findEulerPath(edges, 4))
    }

    @Test
    fun closedFigureStartsAtNodeZeroAndWalksEachEdgeOnce() {
        val triangle = listOf(listOf(0, 1), listOf(1, 2), listOf(2, 0))
        val path = EulerPathFinder.findEulerPath(triangle, 3)
        // The triangle has no odd node, so the walk begins at node 0.
        assertEquals(0, path.first())
        // Each step goes along an edge of the figure, and the three steps are its three edges.
        val steps = path.zipWithNext { a, b -> setOf(a, b) }
        assertEquals(triangle.map { it.toSet() }.toSet(), steps.toSet())
        // Three steps for three edges: no edge is walked twice.
        assertEquals(3, steps.size)
    }

    @Test
    fun aFigureOfTwoEdgesGivesItsWholeShorterPath() {
        val edges = listOf(listOf(0, 1), listOf(1, 2))
        // Nodes 0 and 2 are the odd ones, and the path runs from 0, the lower index.
        assertEquals(listOf(0, 1, 2), EulerPathFinder.findEulerPath(edges, 3))
    }
}
