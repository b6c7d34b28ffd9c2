package app.welmemex.levels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.WelmemexRepository
import app.welmemex.completion.WelmemexCompletion
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FlowsLevelsViewModel(val geoflowsRepository: WelmemexRepository): ViewModel() {

    private var mutableLevels = MutableLiveData<List<WelmemexLevel>>()

    val levels: LiveData<List<WelmemexLevel>> = mutableLevels

    private var mutableCompletedFlag = MutableLiveData<Boolean>()

    val completedFlag: LiveData<Boolean> = mutableCompletedFlag

    fun refreshCompletedFlag() {
        // setValue runs synchronously, so this must be called on the main thread.
        mutableCompletedFlag.value = WelmemexCompletion.instance.isAllCompleted
    }

    fun loadLevels() {
        // The repository is read off the main thread, so the result goes through postValue, which
        // can be called from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            mutableLevels.postValue(geoflowsRepository.getAllLevels())
        }
    }
}
