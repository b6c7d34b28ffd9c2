package app.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdType
import app.data.local.BoardRepository
import app.data.local.GeoCoordRepository
import app.data.local.SingleLineRepository
import app.data.local.WelmemexRepository
import kotlinx.coroutines.launch

/**
 * The settings screen's state: a confirmed reset clears the four games' progress and loads their
 * levels again, then asks the screen to close.
 */
class SettingsViewModel(
    private val boardRepository: BoardRepository,
    private val welmemexRepository: WelmemexRepository,
    private val singleLineRepository: SingleLineRepository,
    private val geoCoordRepository: GeoCoordRepository
) : ViewModel() {

    private val mutableResetRequested = MutableLiveData(false)
    val resetRequested: LiveData<Boolean> = mutableResetRequested

    private val mutableFinishRequested = MutableLiveData(false)
    val finishRequested: LiveData<Boolean> = mutableFinishRequested

    /** The cross-promotion banner shows one of the advertised apps, chosen at random. */
    val adType: LiveData<AdType> = MutableLiveData(AdType.RANDOM)

    fun confirmReset() {
        mutableResetRequested.value = true
    }

    /**
     * Clears the request flag before resetting so the confirmation is not shown again. The
     * repositories are cleared and reloaded one at a time, in the listed order.
     */
    fun resetProgress(context: Context) {
        mutableResetRequested.value = false
        viewModelScope.launch {
            for (repository in listOf(boardRepository, welmemexRepository, singleLineRepository, geoCoordRepository)) {
                repository.clearDb()
                repository.initRepo(context.applicationContext)
            }
            // Set only after all four repositories have reloaded. viewModelScope runs on the main
            // dispatcher, so value can be set directly here.
            mutableFinishRequested.value = true
        }
    }
}
