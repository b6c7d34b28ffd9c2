package app.core

import com.velrifen.ropes.data.models.BoardCell

object BoardGeometry {

    // Pixel x of the center of the cell's column.
    fun columnCenter(boardCell: BoardCell, screenWidth: Int, boardWidth: Int): Float {
        // Integer division drops the remainder, so a 1000-pixel width over 3 columns gives
        // 333-pixel cells and leaves 1 pixel unused.
        val cellWidth = screenWidth / boardWidth
        // Columns are 1-based: column 1 with 100-pixel cells gives 100 - 50 = 50.
        return (boardCell.column * cellWidth - cellWidth / 2).toFloat()
    }

    // Pixel x of the center of the given column.
    fun gridColumnCenter(screenWidth: Int, boardWidth: Int, boardColumn: Int): Float {
        val cellWidth = screenWidth / boardWidth
        return (boardColumn * cellWidth - cellWidth / 2).toFloat()
    }

    // 1-based column containing pixel x; the last column when x is beyond the board.
    fun columnAt(x: Float, screenWidth: Int, boardWidth: Int): Int {
        val cellWidth = (screenWidth / boardWidth).toFloat()
        var nextX = 0.0f
        // Returns 1 for negative x, since the first bound is already above it.
        for (i in 1..boardWidth) {
            nextX = i * cellWidth
            if (x < nextX) {
                return i
            }
        }
        return boardWidth
    }

    // Pixel y of the center of the cell's row.
    fun rowCenter(boardCell: BoardCell, screenHeight: Int, boardHeight: Int): Float {
        // Row 3 with 80-pixel cells gives 240 - 40 = 200.
        val cellHeight = screenHeight / boardHeight
        return (boardCell.row * cellHeight - cellHeight / 2).toFloat()
    }

    // Pixel y of the center of the given row.
    fun gridRowCenter(screenHeight: Int, boardHeight: Int, boardRow: Int): Float {
        val cellHeight = screenHeight / boardHeight
        return (boardRow * cellHeight - cellHeight / 2).toFloat()
    }

    // 1-based row containing pixel y; the last row when y is beyond the board.
    fun rowAt(y: Float, screenHeight: Int, boardHeight: Int): Int {
        val cellHeight = (screenHeight / boardHeight).toFloat()
        var nextY = 0.0f
        for (i in 1..boardHeight) {
            nextY = i * cellHeight
            if (y < nextY) {
                return i
            }
        }
        return boardHeight
    }
}
