/*
 * Serializable segment between two board cells with a color name; equality ignores direction, so
 * hash-based sets treat a line and its reverse as one.
 */
package com.velrifen.ropes.data.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoardLine(
    @SerializedName("start") val start: BoardCell,
    @SerializedName("end") val end: BoardCell,
    @LineColorName @SerializedName("color") val color: String,
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BoardLine

        // A line from (0,0) to (1,2) equals one from (1,2) to (0,0) when both colors match.
        return ((start == other.start && end == other.end) || (start == other.end && end == other.start)) && color == other.color
    }

    override fun hashCode(): Int {
        // start and end are interchangeable in equals, so they are combined symmetrically
        var result = start.hashCode() + end.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }
}
