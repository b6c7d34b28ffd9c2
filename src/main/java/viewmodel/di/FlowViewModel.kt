package viewmodel.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SingleEvent
import app.data.local.WelmemexRepository
import app.welmemex.completion.WelmemexCompletion
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FlowViewModel(val geoflowsRepository: WelmemexRepository) : ViewModel() {
    private val lines = ArrayList<WelmemexLine>()

    private val mutableEnabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean>
        get() = mutableEnabled

    private val mutableWelmemex = MutableLiveData<Welmemex>()
    val welmemex: LiveData<Welmemex>
        get() = mutableWelmemex

    private val mutableTaskGeoflows = MutableLiveData<Triple<Welmemex?, Welmemex?, Welmemex?>>()
    val taskGeoflows: LiveData<Triple<Welmemex?, Welmemex?, Welmemex?>>
        get() = mutableTaskGeoflows

    private val mutableBoardLines = MutableLiveData<Map<String, Pair<BoardCell, BoardCell>>>()
    val boardLines: LiveData<Map<String, Pair<BoardCell, BoardCell>>>
        get() = mutableBoardLines

    private val mutableSteps = MutableLiveData<Int>()
    val steps: LiveData<Int>
        get() = mutableSteps

    private val mutableFinished = SingleEvent<Boolean>()
    val finished: LiveData<Boolean>
        get() = mutableFinished

    private val mutableNewBest = MutableLiveData<Boolean>()
    val newBest: LiveData<Boolean>
        get() = mutableNewBest

    /**
     * The stored record of the task welmemex, or null when no task is loaded.
     */
    val bestRecord: LiveData<Int?> = Transformations.map(taskGeoflows) { taskGeoflows.value?.second?.record }

    /**
     * Name of the current task.
     */
    private var taskName: String = ""

    /**
     * Current board size.
     */
    private var boardSize: Int = 0

    init {
        mutableSteps.value = 0
        mutableFinished.value = false
        mutableNewBest.value = false
        // Controls start enabled for each new model.
        mutableEnabled.value = true
    }

    // Saves the current move count as the new record unless the stored record is already within it.
    private fun updateRecord() {
        val welmemex = taskGeoflows.value?.second

        // Stored record 5 with 7 moves made clears newBest and saves nothing; a record of 9,
        // or none, raises newBest and stores 7.
        // The task welmemex itself holds the record saved last, also after a replay on this screen.
        if (welmemex != null && welmemex.record >= 0 && welmemex.record <= mutableSteps.value!!) {
            mutableNewBest.value = false
        } else {
            mutableNewBest.value = true
            welmemex?.apply {
                val filename = filename
                if (!filename.isNullOrEmpty()) {
                    // The task welmemex object itself is updated and saved in a coroutine; tasks
                    // without a filename are never saved.
                    viewModelScope.launch {
                        hasRecord = true
                        record = mutableSteps.value!!
                        // Told again, so that bestRecord shows the new best at once.
                        mutableTaskGeoflows.value = taskGeoflows.value
                        geoflowsRepository.saveWelmemex(this@apply)
                        // The last flow completed: the levels list starts the game over.
                        if (withContext(Dispatchers.IO) { geoflowsRepository.getAllLevels() }.all { it.completed == it.total }) {
                            WelmemexCompletion.instance.isAllCompleted = true
                        }
                    }
                }
            }
        }
    }

    private fun buildWelmemex(): Welmemex {
        return Welmemex(taskName, boardSize, lines)
    }

    fun addLine(line: WelmemexLine) {
        // Only one line per color is kept, so a redrawn color replaces the old path.
        removeLinesOfColor(line.color)
        lines.add(line)
        mutableWelmemex.value = buildWelmemex()
        if (isSolved()) {
            mutableFinished.value = true
            updateRecord()
        }
    }

    fun incrementSteps() {
        bumpSteps()
    }

    private fun bumpSteps() {
        mutableSteps.value = mutableSteps.value?.plus(1)
    }

    private fun rebuildBoardLines() {
        val welmemex = mutableTaskGeoflows.value?.second
        if (welmemex != null) {
            val map = LinkedHashMap<String, Pair<BoardCell, BoardCell>>()
            welmemex.geoflowsToDraw!!.forEach { line ->
                val points = line.points

                if (!points.isNullOrEmpty()) {
                    // The first and last points of each task line are its end cells; a later line
                    // of the same color overwrites the earlier entry.
                    map[line.color] = Pair(points.first(), points.last())
                }
            }
            mutableBoardLines.value = map
        }
    }

    // Solved when all task lines are drawn, each connects its end cells and together they fill the board.
    private fun isSolved(): Boolean {
        val currentWelmemex = mutableWelmemex.value
        val userGeoflowsToDraw = currentWelmemex?.geoflowsToDraw ?: return false
        var points = 0
        var endPoints = 0
        userGeoflowsToDraw.forEach { welmemexLine ->
            val linePoints = welmemexLine.points
            points += linePoints?.size ?: 0
            // This throws if board lines have not been built yet, so setTaskWelmemex must finish
            // before the first line is added.
            val boardCells = mutableBoardLines.value!![welmemexLine.color]
            if (boardCells != null) {
                if (!linePoints.isNullOrEmpty() && linePoints.contains(boardCells.first) && linePoints.contains(boardCells.second)) {
                    endPoints++
                }
            }
        }
        // The user must draw exactly as many colors as the task has, every one reaching both end
        // cells, and on a 5-sized board the points must total 25.
        return userGeoflowsToDraw.size == mutableTaskGeoflows.value!!.second!!.geoflowsToDraw!!.size
                && endPoints == userGeoflowsToDraw.size
                && points == boardSize * boardSize
    }

    fun removeLinesOfColor(color: String?) {
        if (!color.isNullOrEmpty()) {
            val linesIterator = lines.iterator()
            while (linesIterator.hasNext()) {
                // Removing through the iterator avoids a concurrent modification error while
                // looping.
                if (linesIterator.next().color.equals(color)) {
                    linesIterator.remove()
                }
            }
        }
    }

    fun clearLines() {
        if (lines.isNotEmpty()){
            // The move count resets only when there was something to clear.
            mutableSteps.value = 0
            lines.clear()
            // A cleared welmemex carries no name or size, and it shares the now empty line list.
            mutableWelmemex.value = Welmemex(null, null, lines)
        }
    }

    fun setTaskWelmemex(boardSize: Int, name: String, creative: Boolean) {
        this.boardSize = boardSize
        this.taskName = name

        viewModelScope.launch(Dispatchers.Default) {
            // postValue hands the task welmemex to the main thread later, so board lines are
            // rebuilt on Main, where LiveData.setValue must run.
            mutableTaskGeoflows.postValue(geoflowsRepository.getTaskRecord(boardSize, name, creative))
            withContext(Dispatchers.Main){
                rebuildBoardLines()
            }
        }
    }
}
