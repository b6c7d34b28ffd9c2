package app.data.local

import com.velrifen.ropes.data.models.welmemex.Welmemex
import kotlinx.coroutines.CoroutineScope

/** Inserts a new welmemex or updates an existing one and yields its id. */
internal class SaveCreativeWelmemexJob(
    private val welmemex: Welmemex,
    private val repository: LocalGeoflowsRepository
) : suspend (CoroutineScope) -> Long {

    override suspend fun invoke(scope: CoroutineScope): Long {
        // An id of 0 marks a welmemex not yet stored; any other id is treated as an existing row
        // and updated in place.
        val id = if (welmemex.id == 0L) {
            repository.geoFlowsDao.saveAndGetId(welmemex)
        } else {
            repository.geoFlowsDao.save(welmemex)
            welmemex.id
        }

        return id
    }
}
