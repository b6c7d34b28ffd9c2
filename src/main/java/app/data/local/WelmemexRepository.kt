package app.data.local

import androidx.lifecycle.LiveData
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel

/**
 * The welmemex flows of each board size, in groups of 30, with the creative flows apart.
 */
interface WelmemexRepository : RepositoryInitializer {
    suspend fun getAllLevels(): List<WelmemexLevel>
    suspend fun getGeoGroups(size: Int): List<GeoGroup>
    fun getFlowsForGroup(levelId: Int, group: Int): LiveData<List<Welmemex>>
    fun getCreativeFlows(size: Int): LiveData<List<Welmemex>>
    /**
     * Like GeoCoordRepository.getPrevNextGroups, but limited to the groups of one board size.
     */
    suspend fun getPreviousNextGroups(size: Int, groupsNumbers: Pair<Int?, Int?>): Pair<GeoGroup?, GeoGroup?>
    /**
     * Returns the previous, matching and next flows of a size by title, among its own flows when
     * [creative] is set and among its levels otherwise; ends without a neighbour yield null.
     */
    suspend fun getTaskRecord(size: Int, title: String, creative: Boolean = false): Triple<Welmemex?, Welmemex?, Welmemex?>
    /**
     * insert returns a Long while saveWelmemex returns nothing, so only insert reports a result.
     */
    suspend fun insert(welmemex: Welmemex): Long
    suspend fun saveWelmemex(welmemex: Welmemex)
    suspend fun removeCreativeFlow(welmemex: Welmemex)
    /**
     * Both counts are plain functions, so they run on the caller's thread.
     */
    fun countGeoflows(): Int
    fun countCreativeGeoflows(): Int
}
