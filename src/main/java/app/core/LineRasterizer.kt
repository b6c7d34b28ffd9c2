/*
 * Splits a board line into consecutive segments joined at the grid cells the line passes through
 * exactly. cellsAlongLine calls computeSlope, picks one endpoint as the starting cell, then steps
 * one unit per iteration. Each time both coordinates land near a whole number, it emits a segment
 * from the previous cell to the new one. For example, from (column 1, row 1) to (3, 5) the slope
 * is 0.5, and the four steps give (1.5, 2), (2, 3), (2.5, 4), (3, 5). That yields the segments
 * (1,1)-(2,3) and (2,3)-(3,5).
 */
package app.core

import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Stateful because vertical is shared between computeSlope and cellsAlongLine; cellsAlongLine is
 * synchronized so that figures built on several threads at once do not mix their stepping modes.
 */
object LineRasterizer {

    private var vertical: Boolean = false

    // Column change per row; when the rows are equal the slope is infinite, so 0.0 is returned and vertical is set.
    private fun computeSlope(line: BoardLine): Double {
        // Equal rows make the denominator zero. This gives Infinity, or NaN when both endpoints
        // are the same cell.
        val slope = (line.start.column - line.end.column).toDouble() / (line.start.row - line.end.row).toDouble()
        if (slope.isInfinite() || slope.isNaN()) {
            vertical = true
            return 0.0
        }
        vertical = false
        return slope
    }

    private fun rowDelta(line: BoardLine) = abs(line.start.row - line.end.row)

    private fun columnDelta(line: BoardLine) = abs(line.start.column - line.end.column)

    // Treats the value as whole when the last three digits of value * 1000 are "999" or "000".
    private fun isNearInteger(value: Double): Boolean {
        // 0.0 is checked first because (0 * 1000) gives "0", which is too short for the suffix
        // test.
        if (value == 0.0) {
            return true
        }
        // For example, 2.0 gives "2000" and 1.9999 gives "1999", both accepted, while 1.5 gives
        // "1500", which is rejected.
        val text = (value * 1000).toInt().toString()
        if (text.length >= 3) {
            val suffix = text.substring(text.length - 3, text.length)
            if (suffix == "999" || suffix == "000") {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun cellsAlongLine(boardLine: BoardLine): MutableList<BoardLine> {
        val cells = mutableListOf<BoardLine>()

        val slope = computeSlope(boardLine)

        // The number of steps is the row distance. When the rows are equal it is the column
        // distance.
        var length = rowDelta(boardLine)
        if (length == 0)
            length = columnDelta(boardLine)

        val x: Double
        val y: Double
        var lastCell: BoardCell
        if (boardLine.start.isCellCloserToLeftEdge(boardLine.end)) {
            if (slope >= 0.0) {
                x = boardLine.start.column.toDouble()
                y = boardLine.start.row.toDouble()
                lastCell = BoardCell(boardLine.start.column, boardLine.start.row)
            } else {
                x = boardLine.end.column.toDouble()
                y = boardLine.end.row.toDouble()
                lastCell = BoardCell(boardLine.end.column, boardLine.end.row)
            }
        } else {
            if (slope >= 0.0) {
                x = boardLine.end.column.toDouble()
                y = boardLine.end.row.toDouble()
                lastCell = BoardCell(boardLine.end.column, boardLine.end.row)
            } else {
                x = boardLine.start.column.toDouble()
                y = boardLine.start.row.toDouble()
                lastCell = BoardCell(boardLine.start.column, boardLine.start.row)
            }
        }

        var columnReal: Double = x
        var rowReal: Double = y

        for (i in 1 until length + 1) {
            // In this mode the slope is 0, so each step moves one column while the row stays
            // fixed.
            if (vertical) {
                columnReal++
                rowReal += slope
            } else {
                columnReal += slope
                rowReal++
            }

            if (isNearInteger(columnReal) && isNearInteger(rowReal)) {
                // roundToInt snaps values such as 1.9999 to the intended cell, here 2.
                val cell = BoardCell(columnReal.roundToInt(), rowReal.roundToInt())
                val line = BoardLine(lastCell, cell, boardLine.color)
                cells.add(line)
                lastCell = cell
            }
        }

        return cells
    }

}
