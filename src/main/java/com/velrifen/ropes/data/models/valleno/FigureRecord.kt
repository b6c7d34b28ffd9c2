/*
 * Stores one record value per figure file name in Room, with filename as the primary key.
 */
package com.velrifen.ropes.data.models.valleno

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "figure_records_table")
data class FigureRecord (@PrimaryKey var filename: String = "", var record: Int = 0) {
    override fun equals(other: Any?): Boolean {
        if (other !is FigureRecord)
            return false

        if (this.filename != other.filename)
            return false

        return this.record == other.record

    }

    override fun hashCode(): Int {
        // Combines both fields, matching equals, which compares filename and record.
        var result = filename.hashCode()
        result = 31 * result + record
        return result
    }
}
