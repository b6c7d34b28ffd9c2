package app.welmemex.levels

import android.content.Context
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

    /**
     * With every flow completed, clears the game's progress and loads its levels again, as the
     * settings' reset does, then clears the flag and tells the screen to start the game over.
     */
    fun refreshCompletedFlag(context: Context) {
        if (!WelmemexCompletion.instance.isAllCompleted) return
        viewModelScope.launch {
            geoflowsRepository.clearDb()
            geoflowsRepository.initRepo(context)
            WelmemexCompletion.instance.isAllCompleted = false
            // setValue runs synchronously, so this must run on the main thread.
            mutableCompletedFlag.value = true
        }
    }

    fun loadLevels() {
        // The repository is read off the main thread, so the result goes through postValue, which
        // can be called from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            mutableLevels.postValue(geoflowsRepository.getAllLevels())
        }
    }
}
