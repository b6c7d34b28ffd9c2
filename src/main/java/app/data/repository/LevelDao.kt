package app.data.repository

import app.storage.RecordStore
import com.velrifen.ropes.data.models.valleno.Level

/**
 * Storage for Level entries, with per-level star counts looked up by level id.
 */
public interface LevelDao : RecordStore<Level> {
    public fun getAllLevels(): List<Level>

    public fun getLevelCount(): Int

    public fun getLevelStars(levelId: Int): Int
}
