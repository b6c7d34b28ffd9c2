package geocoords.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velrifen.ropes.data.models.geocoords.GeoCoord

/**
 * Room access to geocoords_table for LocalGeoCoordRepository; coords keep their insert order.
 */
@Dao
interface GeoCoordDao {
    /**
     * Room's default strategy aborts, so inserting a coord whose id already exists throws.
     */
    @Insert
    fun insert(coord: GeoCoord)

    /** The titles of one group's coords, whose last words give the group's level range. */
    @Query("SELECT title FROM geocoords_table WHERE `group` = :group ORDER BY id")
    fun getGroupLines(group: Int): List<String>

    /** The number of passed coords in the group, which the repository shows as its progress. */
    @Query("SELECT COUNT(*) FROM geocoords_table WHERE `group` = :group AND isPassed = 1")
    fun getGroupPassedCount(group: Int): Int

    @Query("SELECT COUNT(*) FROM geocoords_table")
    fun count(): Int

    /**
     * Room re-runs this whenever the table changes, so observers see passed flags update.
     */
    @Query("SELECT * FROM geocoords_table WHERE `group` = :group ORDER BY id")
    fun observe(group: Int): LiveData<List<GeoCoord>>

    @Query("SELECT * FROM geocoords_table ORDER BY id")
    fun getAll(): List<GeoCoord>

    @Query("SELECT COUNT(*) FROM geocoords_table")
    fun coordCount(): Int

    /** The last stored coord, whose title gives the number of the last level. */
    @Query("SELECT * FROM geocoords_table ORDER BY id DESC LIMIT 1")
    fun getLast(): GeoCoord

    @Query("DELETE FROM geocoords_table")
    fun clear()

    /**
     * Matches on the primary key; a coord that is not in the table changes nothing.
     */
    @Update
    fun update(geoCoord: GeoCoord)
}
