/*
 * Holds the figures screen's state: a one-shot loading flag starting at false, the remembered
 * pager page, and figure LiveData taken from BoardRepository by offset.
 */
package app.valleno.figures

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.BoardRepository
import com.velrifen.ropes.data.models.valleno.Figure
import kotlinx.coroutines.launch

class FiguresViewModel(
    val boardRepository: BoardRepository
) : ViewModel() {

    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingState

    /**
     * Null until loadFigures runs; getFigures returns a separate LiveData without touching this
     * field.
     */
    var figuresLiveData: LiveData<List<Figure>>? = null
        private set
    var currentPage = 0


    init {
        loadingState.value = false
    }

    fun getFigures(offset: Int): LiveData<List<Figure>> {

        return boardRepository.getFigures(offset)
    }

    fun loadFigures(offset: Int) {
        figuresLiveData = boardRepository.getFigures(offset)
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun removeCreativeFigure(figure: Figure) {
        // Runs in viewModelScope, so the deletion is cancelled if the view model is cleared first.
        viewModelScope.launch {
            boardRepository.deleteFigure(figure)
        }
    }
}
