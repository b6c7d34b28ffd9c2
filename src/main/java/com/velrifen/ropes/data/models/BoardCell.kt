/*
 * Serializable board position with a column-first ordering test.
 */
package com.velrifen.ropes.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoardCell(

    @SerializedName("column") val column: Int,//x
    @SerializedName("row") val row: Int,//y

) : Serializable {
    fun isCellCloserToLeftEdge(boardCell: BoardCell): Boolean {
        // Column decides first; on a tie the smaller row wins, so (2,1) precedes (2,3).
        return column < boardCell.column || (column == boardCell.column && row < boardCell.row)
    }
}
