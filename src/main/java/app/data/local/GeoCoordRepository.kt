package app.data.local

import androidx.lifecycle.LiveData
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.geocoords.GeoCoord

/**
 * Read and update access to geocoords, which are stored in numbered groups.
 */
interface GeoCoordRepository : RepositoryInitializer {
    fun getGeoCoords(group: Int): LiveData<List<GeoCoord>>
    suspend fun getGroups(): List<GeoGroup>
    suspend fun getPrevNextGroups(groupsNumbers: Pair<Int?, Int?>): Pair<GeoGroup?, GeoGroup?>
    /**
     * Returns the previous, matching and next coords by title in stored order; ends without a
     * neighbour yield null.
     */
    suspend fun findNeighbours(title: String, group: Int): Triple<GeoCoord?, GeoCoord, GeoCoord?>
    /**
     * Returns a non-null coord, so an empty store cannot be signalled with null.
     */
    suspend fun getLastCoord(): GeoCoord
    suspend fun updateGeoCoord(geoCoord: GeoCoord)
    /**
     * These counts are plain functions and run on the caller's thread, unlike the suspending
     * calls.
     */
    fun getGroupCount(): Int
    fun getCoordCount(): Int
}
