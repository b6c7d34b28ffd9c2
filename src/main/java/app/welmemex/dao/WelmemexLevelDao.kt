package app.welmemex.dao

import app.storage.RecordStore
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel

/**
 * Level records are stored through RecordStore; the other members here are level-specific queries.
 */
interface WelmemexLevelDao : RecordStore<WelmemexLevel> {


    fun getLevelCount() : Int
    // to return list of all levels
    fun getLevels() : List<WelmemexLevel>

    fun countLevelsByFlow(flowCount: Int) : Int
}
