package app.valleno.board

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.BoardRepository
import com.velrifen.ropes.data.models.valleno.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The board sizes of the valleno menu, each with its count of figures and of completed ones.
 */
class BoardViewModel(val boardRepository: BoardRepository) : ViewModel() {

    private val mutableLevels = MutableLiveData<List<Level>>()

    val levels: LiveData<List<Level>> = mutableLevels

    fun loadLevels() {
        // The repository reads the database, so the list is built off the main thread and posted.
        viewModelScope.launch(Dispatchers.IO) {
            // Sorted by size in ascending order, so the menu starts with the smallest board.
            // Levels with a null size sort first.
            mutableLevels.postValue(boardRepository.levels.sortedBy { it.size })
        }
    }
}
