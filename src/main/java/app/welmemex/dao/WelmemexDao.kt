package app.welmemex.dao

import androidx.lifecycle.LiveData
import app.storage.RecordStore
import com.velrifen.ropes.data.models.welmemex.Welmemex

/**
 * Flow records belong to levels; the observe variants return LiveData, the get variants read once.
 */
interface WelmemexDao : RecordStore<Welmemex> {

    fun observeFlowsByLevel(levelId: Int): LiveData<List<Welmemex>>
    fun getFlowsByLevel(levelId: Int): List<Welmemex>
    /**
     * offset and limit page through flows, so offset counts rows skipped before the page starts.
     */
    fun observeFlowsPage(offset: Int, limit: Int) : LiveData<List<Welmemex>>
    fun getFlowTitles(offset: Int, limit: Int) : List<String>

    fun getFlowCount() : Int
    fun getLevelTotal() : Int
    fun countFlowsBeforeLevel(level: Int) : Int
    fun countFlowsByLevel(levelId: Int) : Int

    fun countFlowsInRange(min: Int, max: Int):  Int

    fun clearCache(): Unit

    fun getFlowRecord(id: Int) : Int
}
