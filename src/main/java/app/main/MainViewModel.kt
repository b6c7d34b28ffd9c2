package app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.BoardRepository
import app.data.local.GeoCoordRepository
import app.data.local.SingleLineRepository
import app.data.local.WelmemexRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main menu's four labels, one a game in button order (valleno, flows, single line,
 * geocoords): how many levels each game holds.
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

    fun refreshFirstLabel() = refresh(firstLabel) { boardRepository.getTotalFigureCount() }
    fun refreshSecondLabel() = refresh(secondLabel) { welmemexRepository.countGeoflows() }
    fun refreshThirdLabel() = refresh(thirdLabel) { singleLineRepository.getLineCount() }
    fun refreshFourthLabel() = refresh(fourthLabel) { geoCoordRepository.getCoordCount() }

    private fun refresh(label: MutableLiveData<String?>, count: () -> Int) {
        viewModelScope.launch(Dispatchers.IO) { label.postValue(count().toString()) }
    }
}
