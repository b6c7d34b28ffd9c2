/*
 * Describes one puzzle item that is both a Room row in geocoords_table and a Gson-parsed JSON
 * object: tasks holds LineModel lines, each made of PointModel points, and Room assigns id on
 * insert when it is 0.
 */
package com.velrifen.ropes.data.models.geocoords

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = GeoCoord.TABLE_NAME)
data class GeoCoord(
    @SerializedName("area_size")
    val size: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("tasks")
    val tasks: List<LineModel>? = null,
    @SerializedName("group")
    var group: Int? = null,
    @SerializedName("filename")
    var filename: String? = null,
    var isPassed: Boolean = false
) : Serializable {

    // Kept out of the constructor, but still part of equals and hashCode
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same runtime class matches, and a null other gives null here, so it
        // compares unequal.
        if (GeoCoord::class.java != other?.javaClass) return false
        other as GeoCoord
        if (size != other.size) return false
        if (title != other.title) return false
        if (tasks != other.tasks) return false
        if (group != other.group) return false
        if (filename != other.filename) return false
        if (isPassed != other.isPassed) return false
        return id == other.id
    }

    /**
     * Skips group, which is still consistent: equals also checks group, so equal objects keep
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (size ?: 0)
        result = 31 * result + (tasks?.hashCode() ?: 0)
        result = 31 * result + (filename?.hashCode() ?: 0)
        result = 31 * result + isPassed.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    companion object {
        const val TABLE_NAME = "geocoords_table"
        /**
         * These match the column names Room takes from the title and filename properties.
         */
        const val TITLE = "title"
        const val FILE_NAME = "filename"
    }
}
