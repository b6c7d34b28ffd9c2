/*
 * Each refresh runs its count query on the IO dispatcher and posts the result as text to its own
 * LiveData, which the matching LabelText getter exposes read-only. The refreshes are independent,
 * so they can run in any order or be repeated, and a label holds null until its first refresh
 * finishes.
 */
package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.BoardRepository
import app.data.local.GeoCoordRepository
import app.data.local.SingleLineRepository
import app.data.local.WelmemexRepository
import com.velrifen.ropes.data.models.GeoGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main menu's four labels, one a game in button order (valleno, flows, single line,
 * geocoords): the game's progress as "completed/total" levels.
 */
class MainViewModel(
    private val boardRepository: BoardRepository,
    private val welmemexRepository: WelmemexRepository,
    private val singleLineRepository: SingleLineRepository,
    private val geoCoordRepository: GeoCoordRepository
) : ViewModel() {

    private val firstLabel = MutableLiveData<String?>()
    private val secondLabel = MutableLiveData<String?>()
    private val thirdLabel = MutableLiveData<String?>()
    private val fourthLabel = MutableLiveData<String?>()

    fun firstLabelText(): LiveData<String?> = firstLabel
    fun secondLabelText(): LiveData<String?> = secondLabel
    fun thirdLabelText(): LiveData<String?> = thirdLabel
    fun fourthLabelText(): LiveData<String?> = fourthLabel

    fun refreshFirstLabel() = refresh(firstLabel) {
        // The board game takes both numbers straight from the repository's counters.
        boardRepository.getCompletedFigureCount() to boardRepository.figureCount
    }

    fun refreshSecondLabel() = refresh(secondLabel) {
        // Sums over every level, so levels at 3/10 and 5/20 give 8/30.
        welmemexRepository.getAllLevels().let { levels -> levels.sumOf { it.completed } to levels.sumOf { it.total } }
    }

    fun refreshThirdLabel() = refresh(thirdLabel) { progress(singleLineRepository.getAllGroups()) }

    fun refreshFourthLabel() = refresh(fourthLabel) { progress(geoCoordRepository.getGroups()) }

    /**
     * Shared by the single line and geocoord labels; an empty group list gives 0/0.
     */
    private fun progress(groups: List<GeoGroup>) = groups.sumOf { it.completed } to groups.sumOf { it.total }

    private fun refresh(label: MutableLiveData<String?>, progress: suspend () -> Pair<Int, Int>) {
        viewModelScope.launch(Dispatchers.IO) {
            val (completed, total) = progress()
            // postValue is needed because this runs on an IO thread, not the main one; 12
            // completed of 40 shows as "12/40".
            label.postValue("$completed/$total")
        }
    }
}
