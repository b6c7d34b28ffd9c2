/*
 * Room interface over welmemex_levels_table that counts level rows and returns them sorted by
 * ascending size.
 */
package app.welmemex.dao

import androidx.room.Dao
import androidx.room.Query
import app.storage.RecordStore
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel

@Dao
interface WelmemexLevelDao : RecordStore<WelmemexLevel> {


    @Query("SELECT COUNT(*) FROM welmemex_levels_table")
    fun getLevelCount() : Int
    // to return list of all levels
    @Query("SELECT * FROM welmemex_levels_table ORDER BY size")
    fun getLevels() : List<WelmemexLevel>

    /**
     * Counts rows whose size equals the argument, so 0 means no such level is stored.
     */
    @Query("SELECT COUNT(*) FROM welmemex_levels_table WHERE size = :flowCount")
    fun countLevelsByFlow(flowCount: Int) : Int
}
