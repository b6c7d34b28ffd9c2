/*
 * Loads all groups from the repository off the main thread and publishes them as LiveData. It also
 * keeps a plain copy and the last selected page for callers that read synchronously, and it holds
 * a loading flag that the fragment raises and clears.
 */
package ui.singleline

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.local.SingleLineRepository
import com.velrifen.ropes.data.models.GeoGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SingleLineGroupViewModel(val singleLineRepository: SingleLineRepository): ViewModel() {
    private val mutableGroups = MutableLiveData<List<GeoGroup>>()
    val groupsLiveData: LiveData<List<GeoGroup>> = mutableGroups
    private var mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading
    var loadedGroups: List<GeoGroup>? = null
        private set
    var selectedPage = 0

    fun getGroups() {
        viewModelScope.launch(Dispatchers.IO) {
            val groups = singleLineRepository.getAllGroups()
            // Both the LiveData value and loadedGroups are set on the main thread, so main-thread
            // readers see them change together.
            withContext(Dispatchers.Main) {
                mutableGroups.value = groups
                loadedGroups = groups
            }
        }
    }

    fun setLoading(loading: Boolean) {
        mutableLoading.value = loading
    }

}
