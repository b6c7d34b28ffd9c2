/*
 * Describes one puzzle both as a Room row in geoflows_table and as a Gson object, whose lines come
 * from the JSON key flows. The database id is declared in the class body, not the constructor. So
 * copy() and the generated component functions leave it out, and a copy always starts with id 0.
 * The hand-written equals and hashCode add id back in. They check every constructor field except
 * group.
 */
package com.velrifen.ropes.data.models.welmemex

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The indices on title and filename are the ones MIGRATION_2_3 creates; neither is unique.
 */
@Entity(
        tableName = Welmemex.TABLE_NAME,
        indices = [(Index(Welmemex.TITLE)), (Index(Welmemex.FILE_NAME))]
)
data class Welmemex(
        @ColumnInfo(name = TITLE)
        @field:SerializedName("title") val title: String? = null,

        @ColumnInfo(name = "size")
        @field:SerializedName("size") val size: Int? = null,

        @ColumnInfo(name = "geoflowsToDraw")
        @field:SerializedName("flows") val geoflowsToDraw: List<WelmemexLine>? = null,

        @ColumnInfo(name = "group")
        @field:SerializedName("group") var group: Int? = null,

        @ColumnInfo(name = FILE_NAME)
        @field:SerializedName(FILE_NAME) var filename: String? = null,
        @ColumnInfo(name = "isCreative")
        var isCreative: Boolean = false,

        @ColumnInfo(name = "hasRecord")
        var hasRecord: Boolean = false,
        @ColumnInfo(name = "record")
        var record: Int = -1
) : Serializable {
    // Left at 0, the row gets a key generated by Room on insert.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    companion object {
        const val TABLE_NAME = "geoflows_table"
        const val TITLE = "title"
        const val FILE_NAME = "filename"
    }

    // Two puzzles that differ only in group compare equal, because group is never checked. Since
    // id is checked, the same puzzle before and after it gets an id compares unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This needs the exact same runtime class, so a subclass instance never equals a Welmemex.
        if (other?.javaClass != javaClass) return false

        other as Welmemex

        if (title != other.title) return false
        if (size != other.size) return false
        if (geoflowsToDraw != other.geoflowsToDraw) return false
        if (filename != other.filename) return false
        if (isCreative != other.isCreative) return false
        if (hasRecord != other.hasRecord) return false
        if (record != other.record) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        // Size is folded in as its own int value, with 0 for null, so a null size and a size of 0
        // hash the same.
        result = 31 * result + (size ?: 0)
        result = 31 * result + (geoflowsToDraw?.hashCode() ?: 0)
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + isCreative.hashCode()
        result = 31 * result + hasRecord.hashCode()
        // Record is folded in as its raw value, so the default of -1 contributes -1 here.
        result = 31 * result + record
        result = 31 * result + id.hashCode()
        return result
    }

}
