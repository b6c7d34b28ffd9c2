/*
 * Holds a figure that Room stores and Gson reads from JSON. Equality ignores the stored fields.
 * equals and hashCode compare linesToCompare instead, which is the set of results
 * LineRasterizer.cellsAlongLine gives for each line in linesToDraw. setLinesToCompare fills that
 * set from init, and again on demand while it is still empty.
 */
package com.velrifen.ropes.data.models.valleno

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import app.core.LineRasterizer
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.Caption
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = Figure.TABLE_NAME)
data class Figure(
    @SerializedName(TITLE)
    val title: String? = null,

    @SerializedName("size")
    val size: Int? = null,

    @SerializedName("colored")
    val colored: Boolean = true,

    @SerializedName("captions")
    val captions: List<Caption>? = null,

    @SerializedName("lines")
    val linesToDraw: List<BoardLine>? = null,

    @SerializedName(FILE_NAME)
    var filename: String? = null,

    var isCreative: Boolean = false,

    var hasRecord: Boolean = false,

    var record: Int = -1

) : Serializable {
    /**
     * Zero lets Room assign a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @Ignore
    val linesToCompare: MutableSet<BoardLine> = mutableSetOf()

    /**
     * Secondary constructors leave colored true, captions null and record at -1.
     */
    constructor(
        title: String?,
        size: Int?,
        linesToDraw: List<BoardLine>?
    ) : this(title = title, size = size, linesToDraw = linesToDraw, filename = null, isCreative = false, hasRecord = false)

    constructor(
        title: String?,
        size: Int?,
        linesToDraw: List<BoardLine>?,
        isCreative: Boolean
    ) : this(
        title = title,
        size = size,
        linesToDraw = linesToDraw,
        filename = null,
        isCreative = isCreative,
        hasRecord = false
    )

    /**
     * Every constructor delegates to the primary one, so this block fills linesToCompare however
     * the figure is built; Gson sets linesToDraw only after the no-argument constructor has run,
     * so equals and hashCode fill the set again while it is empty.
     */
    init {
        setLinesToCompare()
    }

    private fun setLinesToCompare() {
        // Fills the set only while it is empty; if linesToDraw is null or yields nothing, later
        // calls try again.
        if (linesToDraw != null && linesToCompare.size == 0) {
            for (boardLine in linesToDraw) {
                linesToCompare.addAll(LineRasterizer.cellsAlongLine(boardLine))
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Figure
        setLinesToCompare()
        other.setLinesToCompare()
        // Sets of different sizes can never match, and this check also skips the nested scan.
        if(linesToCompare.size != other.linesToCompare.size) return false

        // For each entry here, counts the entries of the other set equal to it; with equal sizes,
        // reaching the size means every entry was found, e.g. three entries against three give
        // three matches.
        var matches = 0
        linesToCompare.forEach { bl1 ->
            other.linesToCompare.forEach { bl2 ->
                if(bl1 == bl2) matches++
            }
        }
        if(matches == linesToCompare.size) return true
        return false
    }

    override fun hashCode(): Int {
        // From the covered cells alone, as equals compares them.
        setLinesToCompare()
        return linesToCompare.hashCode()
    }

    companion object {
        const val TABLE_NAME = "geo_figures_table"
        const val TITLE = "title"
        const val FILE_NAME = "filename"
    }
}
