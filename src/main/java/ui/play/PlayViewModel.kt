package ui.play

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.BoardRepository
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.valleno.FigureRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One valleno round: the target figure with its neighbours, the lines drawn so far and the score,
 * which counts the lines drawn since the last reset. The drawing succeeds when it covers the same
 * cells in the same colours as the target; a score below the stored record (or the first success)
 * is saved as the figure's new record.
 */
class PlayViewModel(
    val boardRepository: BoardRepository
) : ViewModel() {

    /**
     * Kept only in memory, so the drawing is lost with the view model.
     */
    private val lines: ArrayList<BoardLine> = ArrayList()
    private var score = 0

    private val lineColor = MutableLiveData<String>()
    private val figures = MutableLiveData<Triple<Figure?, Figure?, Figure?>>()
    private val currentScore = MutableLiveData(0)
    private val drawnFigure = MutableLiveData<Figure>()
    private val isNewRecord = MutableLiveData<Boolean>()
    private val isSuccess = MutableLiveData(false)

    // The record follows the current figure once it is loaded.
    private val record: LiveData<FigureRecord> = Transformations.switchMap(figures) {
        // Keyed on the middle of the triple, the current figure; a new triple switches to that
        // figure's record.
        boardRepository.getRecordLiveData(it.second)
    }

    fun getLineColor(): LiveData<String> = lineColor
    fun getFigures(): LiveData<Triple<Figure?, Figure?, Figure?>> = figures
    fun getCurrentScore(): LiveData<Int> = currentScore
    fun getDrawnFigure(): LiveData<Figure> = drawnFigure
    fun getRecord(): LiveData<FigureRecord> = record
    fun getIsNewRecord(): LiveData<Boolean> = isNewRecord
    fun getIsSuccess(): LiveData<Boolean> = isSuccess

    fun loadFigure(figureSize: Int, name: String) {
        viewModelScope.launch {
            // Read on IO; the assignment runs back on the main thread of viewModelScope, as
            // setValue requires.
            figures.value = withContext(Dispatchers.IO) {
                boardRepository.getNeighbors(figureSize, name)
            }
        }
    }

    fun selectColor(color: String) {
        lineColor.value = color
    }

    fun addLine(line: BoardLine) {
        lines.add(line)
        // Every added line counts and removeLastLine does not lower the score, so an undone line
        // still costs one.
        score++
        currentScore.value = score
        onLinesChanged()
    }

    fun removeLastLine() {
        if (lines.isNotEmpty()) {
            lines.removeAt(lines.size - 1)
            onLinesChanged()
        }
    }

    fun reset() {
        lines.clear()
        score = 0
        currentScore.value = score
        // Cleared before onLinesChanged, so the next matching drawing can succeed again.
        isSuccess.value = false
        onLinesChanged()
    }

    private fun onLinesChanged() {
        // Nothing is compared until the figures have loaded.
        val target = figures.value?.second ?: return
        val drawn = Figure(target.title, target.size, lines.toList())
        drawnFigure.value = drawn
        // An empty drawing never succeeds, and success fires once until reset clears the flag.
        if (lines.isNotEmpty() && isSuccess.value != true && drawn == target) {
            onSuccess(target)
        }
    }

    private fun onSuccess(target: Figure) {
        // Null when the figure has no record yet or it has not loaded, which counts as a new
        // record.
        val best: FigureRecord? = record.value
        // With a record of 7, a score of 5 is saved; a score of 7 ties and is not.
        val newRecord = best == null || score < best.record
        isNewRecord.value = newRecord
        isSuccess.value = true
        if (newRecord) {
            viewModelScope.launch {
                boardRepository.updateFigureRecord(FigureRecord(target.filename.orEmpty(), score), target)
            }
        }
    }
}
