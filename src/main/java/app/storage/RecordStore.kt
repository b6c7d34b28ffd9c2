/*
 * Generic Room DAO base giving any entity type T update, insert-or-replace and delete.
 */
package app.storage

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

// Interface for storing records
interface RecordStore<T> {
    @Update
    fun save(item: T)
    /**
     * REPLACE deletes a conflicting row and then inserts; the returned value is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveAndGetId(item: T): Long

    @Delete
    fun remove(item: T)
}
