/*
 * Checks that BoardGeometry maps 1-based cells on a board of 10 cells and 1000 pixels to cell
 * centres and back, and that points off the board fall on the edge cells.
 */
package app.core

import com.velrifen.ropes.data.models.BoardCell
import org.junit.Assert.assertEquals
import org.junit.Test

class BoardGeometryTest {

    @Test
    fun cellCentresAndHitsAgreeOnOneBasedCells() {
        val cell = BoardCell(column = 3, row = 2)
        // Cells are 100 pixels wide, so column 3 centres at 2.5 × 100 = 250.
        assertEquals(250f, BoardGeometry.columnCenter(cell, 1000, 10))
        assertEquals(150f, BoardGeometry.rowCenter(cell, 1000, 10))
        assertEquals(3, BoardGeometry.columnAt(250f, 1000, 10))
        assertEquals(2, BoardGeometry.rowAt(150f, 1000, 10))
    }

    @Test
    fun pointsOutsideTheBoardFallOnTheEdgeCells() {
        assertEquals(1, BoardGeometry.columnAt(-5f, 1000, 10))
        assertEquals(10, BoardGeometry.columnAt(1200f, 1000, 10))
        assertEquals(10, BoardGeometry.rowAt(1000f, 1000, 10))
    }
}
