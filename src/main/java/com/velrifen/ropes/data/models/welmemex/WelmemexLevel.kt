/*
 * Holds one level as a Room row in welmemex_levels_table. It also has three fields marked @Ignore
 * that Room neither writes nor reads: the level's Welmemex puzzles and the total and completed
 * counters. A level loaded from the database therefore starts with an empty list and both counters
 * at 0 until other code fills them. Because equals and hashCode cover these ignored fields too,
 * the same stored level compares unequal before and after its list or counters are set.
 */
package com.velrifen.ropes.data.models.welmemex

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = WelmemexLevel.TABLE_NAME)
data class WelmemexLevel(
        @PrimaryKey
        @Expose
        @ColumnInfo(name = "id") var id: Long = 0,
        @ColumnInfo(name = "size") @field:SerializedName("size") var size: Int? = null,
        @ColumnInfo(name = "title") @field:SerializedName("title") var title: String? = null,
        @ColumnInfo(name = "picture") var picture: String? = null,
        @ColumnInfo(name = "isHidden") @Expose var isHidden: Boolean? = false,
        @Ignore var flowsList: MutableList<Welmemex> = mutableListOf(),
        @Ignore var total: Int = 0,
        @Ignore var completed: Int = 0
) : Serializable {
    companion object {
        const val TABLE_NAME = "welmemex_levels_table"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelmemexLevel) return false

        if (id != other.id) return false
        if (size != other.size) return false
        if (title != other.title) return false
        if (picture != other.picture) return false
        // isHidden is nullable, so null and false count as different values here and in hashCode.
        if (isHidden != other.isHidden) return false
        // This compares the nested Welmemex lists element by element in order, using
        // Welmemex.equals.
        if (flowsList != other.flowsList) return false
        // With total 5 and completed 2 on one level and total 5 and completed 3 on another, the
        // levels differ here even when every stored column matches.
        if (total != other.total) return false
        if (completed != other.completed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (size?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (isHidden?.hashCode() ?: 0)
        // Hashing walks every Welmemex in the list, so the cost grows with the number of flows.
        result = 31 * result + flowsList.hashCode()
        result = 31 * result + total
        result = 31 * result + completed
        return result
    }
}
