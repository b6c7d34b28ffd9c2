/*
 * Models one coloured line of a puzzle as a color name plus an optional ordered list of board
 * cells, which Gson reads from the keys color and points. Its endpoints are attached after
 * construction through setWelmemexEndPoints. That method returns the same object, so the call can
 * be chained.
 */
package com.velrifen.ropes.data.models.welmemex

import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.LineColorName
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WelmemexLine(
        @field:SerializedName("color")
        @LineColorName val color: String,
        @field:SerializedName("points")
        val points: List<BoardCell>? = null
) : Serializable {
    /**
     * The endpoints are only set through setWelmemexEndPoints and are left out of equals and
     * hashCode.
     */
    var welmemexEndpoints: Pair<BoardCell, BoardCell>? = null
        private set


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as WelmemexLine

        if (color != other.color) return false
        // Points compare in order, so the same cells listed in reverse make a different line.
        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + (points?.hashCode() ?: 0)
        return result
    }

    /**
     * This replaces any earlier pair and returns this instance, not a copy.
     */
    fun setWelmemexEndPoints(welmemexEndpoints: Pair<BoardCell, BoardCell>): WelmemexLine {
        this.welmemexEndpoints = welmemexEndpoints
        return this
    }

}
