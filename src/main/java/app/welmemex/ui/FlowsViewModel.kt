/*
 * Holds the state that FlowsFragment reads: the current item list, the neighbouring groups, a
 * loading flag and the current page. All of it comes from WelmemexRepository. The list LiveData is
 * null until loadFlowsOnly or loadFlowsForGroup replaces it. Neighbour lookups and removals run on
 * the IO dispatcher, and their results are delivered with postValue.
 */
package app.welmemex.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.WelmemexRepository
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.welmemex.Welmemex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FlowsViewModel(private val geoflowsRepository: WelmemexRepository) : ViewModel() {
    private var flowsLiveData: LiveData<List<Welmemex>>? = null
    private var mutableLoading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = mutableLoading
    private var mutableGroups = MutableLiveData<Pair<GeoGroup?, GeoGroup?>>()
    val groupsLiveData: LiveData<Pair<GeoGroup?, GeoGroup?>> = mutableGroups
    //Sets the default position to the first page of pages
    var currentPage: Int = 0

    init {
        // Starts as false, so an observer attaching to a new view model does not remove any
        // fragments.
        mutableLoading.value = false
    }

    fun getFlows(): LiveData<List<Welmemex>>? {
        return flowsLiveData
    }

    fun getRepository(): WelmemexRepository {
        return geoflowsRepository
    }

    fun loadFlowsOnly(flowsSize: Int) {
        flowsLiveData = geoflowsRepository.getCreativeFlows(flowsSize)
    }

    fun loadFlowsForGroup(flowsSize: Int, geoGroupId: Int) {
        flowsLiveData = geoflowsRepository.getFlowsForGroup(flowsSize, geoGroupId)
    }

    /**
     * Unlike the load methods, this builds a new LiveData on each call and does not store it.
     */
    fun getFlowsFor(flowsSize: Int, geoGroupId: Int, isCreative: Boolean): LiveData<List<Welmemex>> {
        return if (isCreative) {
            geoflowsRepository.getCreativeFlows(flowsSize)
        } else geoflowsRepository.getFlowsForGroup(flowsSize, geoGroupId)
    }

    fun getPreviousNextGroups(flowsSize: Int, geoGroupIds: Pair<Int?, Int?>) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, and the pair reaches observers
            // on the main thread.
            mutableGroups.postValue(
                geoflowsRepository.getPreviousNextGroups(flowsSize, geoGroupIds)
            )
        }
    }

    fun removeCreativeFlow(flow: Welmemex) {
        viewModelScope.launch(Dispatchers.IO) {
            geoflowsRepository.removeCreativeFlow(flow)
        }
    }

    /**
     * Sets the value directly, so it must be called on the main thread; both callers in
     * FlowsFragment are.
     */
    fun setLoading(isLoading: Boolean) {
        mutableLoading.value = isLoading
    }
}
