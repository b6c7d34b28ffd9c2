package app.valleno.creative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.BoardRepository
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.valleno.Figure
import kotlinx.coroutines.launch

/**
 * Holds one creative-mode drawing session; every edit rebuilds the figure from the current name,
 * figure size and line list and pushes it to observers.
 */
class FigureEditorViewModel(
    val boardRepository: BoardRepository
) : ViewModel() {

    /**
     * Stays 0 until setFigureSize is called. getFigures and the saved filename use whatever value
     * it holds at that time.
     */
    private var figureSize: Int = 0
    private var figureName = ""
    private val lines: ArrayList<BoardLine> = ArrayList()

    private val mutableColor = MutableLiveData<String>()
    val color: LiveData<String> = mutableColor

    /**
     * Each call makes a new Figure over the same mutable list, so later edits to lines are visible
     * through earlier figures too. A figure already saved keeps its id and filename, so saving it
     * again updates it.
     */
    private fun buildFigure() = Figure(figureName, figureSize, lines, true).apply {
        mutableFigure.value?.let { id = it.id; filename = it.filename }
    }

    private val mutableFigure = MutableLiveData<Figure>()
    val figure: LiveData<Figure> = mutableFigure

    /**
     * Removes only the most recent line; an empty list is a no-op and emits nothing.
     */
    fun undo() {
        if (lines.isNotEmpty()) {
            lines.removeAt(lines.size - 1)
            mutableFigure.value = buildFigure()
        }
    }

    fun clear() {
        // Like undo: an empty list leaves the figure untouched and emits nothing.
        if (lines.isNotEmpty()) {
            lines.clear()
            mutableFigure.value = buildFigure()
        }
    }

    fun saveFigure() {
        // Nothing is saved until at least one edit has published a figure.
        mutableFigure.value?.run {
            viewModelScope.launch {
                // This saves the figure published when saveFigure was called. A name typed during
                // the save goes into a new figure, not this one.
                val id = boardRepository.saveFigure(this@run)
                // The new figure gets its id from the first save; the filename built from it is stored with a second save.
                this@run.id = id
                // Example: a figure of size 5 that gets id 12 is stored with filename cf5_12.
                this@run.filename = "cf${figureSize}_$id"
                boardRepository.saveFigure(this@run)
                // postValue because this runs inside a coroutine rather than directly on the
                // caller.
                mutableFigure.postValue(this@run)
            }
        }
    }

    /** The figures of the editor's size, whose names a new figure may not take. */
    fun getFigures(): LiveData<List<Figure>> = boardRepository.getFigures(figureSize)

    fun updateColor(color: String) {
        // This only publishes the choice. Lines already drawn keep their own colour.
        mutableColor.value = color
    }

    fun setFigureSize(size: Int) {
        figureSize = size
    }

    fun addLine(line: BoardLine) {
        // Lines are appended, so undo removes them newest first.
        lines.add(line)
        mutableFigure.value = buildFigure()
    }

    fun setFigureName(name: String) {
        figureName = name
        mutableFigure.value = buildFigure()
    }
}
