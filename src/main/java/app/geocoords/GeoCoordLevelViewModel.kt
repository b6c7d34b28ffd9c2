/*
 * Holds the screen's state for GeoCoordLevelFragment and keeps it across the fragment's
 * recreation. It holds the coordinate LiveData from the repository, the previous and next group
 * pair, a loading flag and the last page shown.
 */
package app.geocoords

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.GeoCoordRepository
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeoCoordLevelViewModel(val repository: GeoCoordRepository) : ViewModel() {

    /**
     * Replaced, not updated, by loadGeoCoords; it stays null until that call, and observers of an
     * earlier LiveData do not see the new one.
     */
    private var geoCoordsData: LiveData<List<GeoCoord>>? = null
    val geoCoords get() = geoCoordsData

    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingMutable

    private val prevNextMutable = MutableLiveData<Pair<GeoGroup?, GeoGroup?>>()
    val prevNextGroups: LiveData<Pair<GeoGroup?, GeoGroup?>> get() = prevNextMutable

    init {
        loadingMutable.value = false
    }

    fun loadGeoCoords(groupId: Int) {
        geoCoordsData = repository.getGeoCoords(groupId)
    }

    fun loadPrevNextGroups(geoGroupIds: Pair<Int?, Int?>) {
        // Runs in viewModelScope on the main dispatcher, so setting value directly is allowed, and
        // the work is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Main) {
            prevNextMutable.value = repository.getPrevNextGroups(geoGroupIds)
        }
    }

    var currentPosition = 0

    fun setLoading(loading: Boolean) {
        loadingMutable.value = loading
    }
}
