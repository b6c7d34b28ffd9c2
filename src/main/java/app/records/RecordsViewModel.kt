package app.records

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.WelmemexRepository
import com.velrifen.ropes.data.models.GeoGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The groups of one flow size: the creative groups first, then the groups of 30 flows.
 */
class RecordsViewModel(val welmemexRepository: WelmemexRepository) : ViewModel() {

    private val mutableGroups = MutableLiveData<List<GeoGroup>>()

    val groups: LiveData<List<GeoGroup>> = mutableGroups

    /**
     * Each call starts its own load. Overlapping loads post in the order they finish, and the last
     * one posted wins.
     */
    fun loadGroups(size: Int) {
        // The repository is read off the main thread, so the result goes through postValue.
        viewModelScope.launch(Dispatchers.IO) {
            mutableGroups.postValue(welmemexRepository.getGeoGroups(size))
        }
    }
}
