/*
 * Tests that LineRasterizer splits a line into segments between the grid points it crosses. Each
 * segment runs from its end with the lower row, or the lower column when the rows are the same.
 * The test also checks that figures with different titles are equal when they cover the same
 * segments in the same colours, whatever lines drew them.
 */
package app.core

import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.valleno.Figure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LineRasterizerTest {

    private fun line(c1: Int, r1: Int, c2: Int, r2: Int) = BoardLine(BoardCell(c1, r1), BoardCell(c2, r2), "red")

    @Test
    fun linesAreCutIntoTheSegmentsBetweenTheGridPointsTheyCross() {
        // The diagonal from (3,3) to (1,1) crosses (2,2), so it splits into two unit steps, each
        // stored from its lower end.
        assertEquals(listOf(line(1, 1, 2, 2), line(2, 2, 3, 3)), LineRasterizer.cellsAlongLine(line(3, 3, 1, 1)))
        assertEquals(listOf(line(1, 2, 2, 2), line(2, 2, 3, 2)), LineRasterizer.cellsAlongLine(line(1, 2, 3, 2)))
        assertEquals(listOf(line(3, 1, 2, 2)), LineRasterizer.cellsAlongLine(line(2, 2, 3, 1)))
        // A line with no grid point between its ends stays one segment.
        assertEquals(listOf(line(1, 1, 3, 2)), LineRasterizer.cellsAlongLine(line(1, 1, 3, 2)))
    }

    @Test
    fun figuresAreEqualWhenTheyCoverTheSameSegmentsHoweverTheyWereDrawn() {
        val target = Figure("square", 3, listOf(line(1, 1, 3, 1), line(3, 1, 3, 3)))
        val drawn = Figure("drawn", 3, listOf(line(3, 3, 3, 1), line(2, 1, 3, 1), line(1, 1, 2, 1)))
        assertEquals(target, drawn)
        // Covering only half of the second edge makes the figures differ, and so does a different
        // colour on one segment.
        assertNotEquals(target, Figure("short", 3, listOf(line(1, 1, 3, 1), line(3, 1, 3, 2))))
        assertNotEquals(target, Figure("blue", 3, listOf(line(1, 1, 3, 1), BoardLine(BoardCell(3, 1), BoardCell(3, 3), "blue"))))
    }
}
