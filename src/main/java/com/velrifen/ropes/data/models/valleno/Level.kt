/*
 * Holds a level that Room stores under a fixed id rather than a generated one, with Gson field
 * names for size and title. figuresList, total and completed are @Ignore, so they live only in
 * memory, yet equals and hashCode still include them.
 */
package com.velrifen.ropes.data.models.valleno

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = Level.TABLE_NAME)
data class Level (
    @PrimaryKey
    @Expose
    var id: Long = 0,
    @SerializedName("size")
    var size: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    var picture: String? = null,
    @Expose
    var isHidden: Boolean? = false,
    @Ignore val figuresList: MutableList<Figure> = mutableListOf(),
    @Ignore var total: Int = 0,
    @Ignore var completed: Int = 0
) : Serializable {
    /**
     * Compares every field, stored or not, so a level just read from the database differs from the
     * same level once its figures and counts are set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Level) return false

        if (id != other.id) return false
        if (size != other.size) return false
        if (title != other.title) return false
        if (picture != other.picture) return false
        if (isHidden != other.isHidden) return false
        // List equality is order-sensitive and calls Figure.equals, which compares covered lines.
        if (figuresList != other.figuresList) return false
        if (total != other.total) return false
        if (completed != other.completed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Each null field adds 0, keeping hashCode consistent with equals.
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (isHidden?.hashCode() ?: 0)
        result = 31 * result + figuresList.hashCode()
        result = 31 * result + total
        result = 31 * result + completed
        return result
    }

    companion object {
        const val TABLE_NAME = "geo_levels_table"
    }
}
