/*
 * Describes one single-line puzzle both as a Gson-mapped JSON record and as a Room row in the
 * table named below. It holds a board size, title, color, vertex cells, edges as lists of ints, a
 * group, a filename and a passed flag. The id is declared in the body so Room can auto-generate
 * it, and equals and hashCode are written by hand so that the id still counts.
 */
package com.velrifen.ropes.data.models.singleline

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.velrifen.ropes.data.models.BoardCell
import com.google.gson.annotations.SerializedName

@Entity(tableName = SingleLine.TABLE_NAME)
data class SingleLine(
    @SerializedName("area_size") var size: Int? = null,
    @SerializedName(TITLE) var title: String? = null,
    @SerializedName("color") var color: String? = null,
    @SerializedName("vertices") var vertices: List<BoardCell>? = null,
    @SerializedName("edges") var edges: List<List<Int>>? = null,
    @SerializedName("group") var group: Int? = null,
    @SerializedName(FILE_NAME) var filename: String? = null,
    var isPassed: Boolean = false,
    @Ignore val edgesToCompare: Set<Pair<Int, Int>> = LinkedHashSet(),
) {
    companion object {
        const val TABLE_NAME = "singleline_table"
        const val TITLE = "title"
        const val FILE_NAME = "filename"
    }

    /**
     * Left at 0 so Room assigns a new key on insert; edgesToCompare is marked Ignore and is never
     * stored.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    // Unlike the generated equality, the id declared in the body is compared as well
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SingleLine

        if (size != other.size) return false
        if (title != other.title) return false
        if (color != other.color) return false
        if (vertices != other.vertices) return false
        if (edges != other.edges) return false
        if (group != other.group) return false
        if (filename != other.filename) return false
        if (isPassed != other.isPassed) return false
        if (edgesToCompare != other.edgesToCompare) return false
        return id == other.id
    }

    /**
     * Hashes a subset of the fields that equals compares, leaving out color, group and
     * edgesToCompare, so equal objects still hash alike; for example, a null title and size 5 give
     * 31*0+5 = 5 before vertices are mixed in.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (size ?: 0)
        result = 31 * result + (vertices?.hashCode() ?: 0)
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + (edges?.hashCode() ?: 0)
        result = 31 * result + isPassed.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
