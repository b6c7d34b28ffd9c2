/*
 * Room data access for figure records keyed by filename: it observes one record as LiveData,
 * checks whether a filename exists, and deletes every row of the table.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.storage.RecordStore
import com.velrifen.ropes.data.models.valleno.FigureRecord

@Dao
public interface FigureRecordDao : RecordStore<FigureRecord> {
    @Query("SELECT * FROM figure_records_table WHERE filename = :name")
    public fun observeFigure(name: String): LiveData<FigureRecord>

    @Query("SELECT EXISTS(SELECT 1 FROM figure_records_table WHERE filename = :name)")
    public fun hasFigure(name: String): Boolean

    @Query("DELETE FROM figure_records_table")
    public fun deleteAll()
}
