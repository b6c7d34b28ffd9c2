/*
 * Read and update operations over stored single lines and their numbered groups, plus the fill and
 * clear steps inherited from RepositoryInitializer.
 */
package app.data.local

import androidx.lifecycle.LiveData
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.singleline.SingleLine

interface SingleLineRepository : RepositoryInitializer {
    fun getLineCount(): Int
    suspend fun getLastLine(): SingleLine
    suspend fun getGroupPair(groupsNumbers: Pair<Int?, Int?>): Pair<GeoGroup?, GeoGroup?>
    suspend fun getAllGroups(): List<GeoGroup>
    fun getLinesByGroup(group: Int): LiveData<List<SingleLine>>
    suspend fun updateSingleLine(singleLine: SingleLine)
    fun getGroupCount(): Int
    /**
     * Returns the previous, matching and next lines around the given title.
     */
    suspend fun findNeighbors(title: String): Triple<SingleLine?, SingleLine?, SingleLine?>
}
