/*
 * Room data-access interface over geoflows_table that lists, counts and deletes flows filtered by
 * the isCreative flag, board size and group. Room re-emits the LiveData queries whenever the table
 * changes; the List and Int queries run once on the calling thread.
 */
package app.welmemex.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import app.storage.RecordStore
import com.velrifen.ropes.data.models.welmemex.Welmemex

@Dao
interface WelmemexDao : RecordStore<Welmemex> {

    /**
     * Only creative rows (isCreative = 1) of the given size, oldest id first.
     */
    @Query("SELECT * FROM geoflows_table WHERE size = :levelId AND isCreative = 1 ORDER BY id")
    fun observeFlowsByLevel(levelId: Int): LiveData<List<Welmemex>>
    /**
     * Returns both kinds: creative rows first, since 1 sorts before 0 under DESC, then by id.
     */
    @Query("SELECT * FROM geoflows_table WHERE size = :levelId ORDER BY isCreative DESC, id")
    fun getFlowsByLevel(levelId: Int): List<Welmemex>
    /**
     * The flows of one group of a board size, as the repository pages them: size, then group.
     */
    @Query("SELECT * FROM geoflows_table WHERE size = :size AND `group` = :group AND isCreative = 0 ORDER BY id")
    fun observeFlowsPage(size: Int, group: Int) : LiveData<List<Welmemex>>
    @Query("SELECT title FROM geoflows_table WHERE size = :size AND `group` = :group AND isCreative = 0 ORDER BY id")
    fun getFlowTitles(size: Int, group: Int) : List<String>

    @Query("SELECT COUNT(*) FROM geoflows_table WHERE isCreative = 1")
    fun countCreativeFlows() : Int
    @Query("SELECT COUNT(*) FROM geoflows_table WHERE isCreative = 0")
    fun countLevelFlows() : Int
    @Query("SELECT COUNT(*) FROM geoflows_table WHERE size = :level AND isCreative = 1")
    fun countCreativeFlowsOfSize(level: Int) : Int
    /**
     * Counts recorded non-creative flows of a size; countLevelFlowsOfSize gives the total to set
     * it against.
     */
    @Query("SELECT COUNT(*) FROM geoflows_table WHERE size = :levelId AND hasRecord = 1 AND isCreative = 0")
    fun countFlowsByLevel(levelId: Int) : Int

    @Query("SELECT COUNT(*) FROM geoflows_table WHERE size = :size AND `group` = :group AND hasRecord = 1 AND isCreative = 0")
    fun countFlowsInRange(size: Int, group: Int):  Int

    @Query("DELETE FROM geoflows_table")
    fun clearCache(): Unit

    @Query("SELECT COUNT(*) FROM geoflows_table WHERE size = :id AND isCreative = 0")
    fun countLevelFlowsOfSize(id: Int) : Int
}
