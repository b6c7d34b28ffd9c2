package app.inject2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.SingleLineRepository
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.singleline.SingleLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The single lines of one group, and the groups before and after it.
 */
class SingleLinesViewModel(val repository: SingleLineRepository) : ViewModel() {

    /**
     * Stays null until getLinesByGroup runs.
     */
    var lines: LiveData<List<SingleLine>>? = null
        /**
         * Only getLinesByGroup replaces it.
         */
        private set

    private val mutableGroupPair = MutableLiveData<Pair<GeoGroup?, GeoGroup?>>()
    val groupPair: LiveData<Pair<GeoGroup?, GeoGroup?>> = mutableGroupPair

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Survives view recreation, so the pager can return to the last settled page.
     */
    var selectedPage = 0

    fun getLinesByGroup(groupId: Int) {
        // Each call swaps in a new LiveData. Observers of the earlier one are not moved over.
        lines = repository.getLinesByGroup(groupId)
    }

    /**
     * A null id in the pair gives a null group.
     */
    fun getGroupPair(groupIds: Pair<Int?, Int?>) {
        // The repository is read on the IO thread, and the value is set on Main, because setValue
        // must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val pair = repository.getGroupPair(groupIds)
            withContext(Dispatchers.Main) {
                mutableGroupPair.value = pair
            }
        }
    }

    fun setLoading(loading: Boolean) {
        // This uses setValue, so it must be called from the main thread.
        mutableLoading.value = loading
    }
}
