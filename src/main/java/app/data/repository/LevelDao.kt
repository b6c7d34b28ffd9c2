package app.data.repository

import androidx.room.Dao
import androidx.room.Query
import app.storage.RecordStore
import com.velrifen.ropes.data.models.valleno.Level

/**
 * Storage for Level entries, with a count of the stored levels of a level id.
 */
@Dao
public interface LevelDao : RecordStore<Level> {
    @Query("SELECT * FROM geo_levels_table ORDER BY size")
    public fun getAllLevels(): List<Level>

    @Query("SELECT COUNT(*) FROM geo_levels_table")
    public fun getLevelCount(): Int

    @Query("SELECT COUNT(*) FROM geo_levels_table WHERE id = :levelId")
    public fun countLevelsWithId(levelId: Int): Int
}
