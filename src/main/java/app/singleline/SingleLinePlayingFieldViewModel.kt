/*
 * Holds the state of one single-line puzzle screen. setTaskSingleLine loads the task and its
 * neighbours from the repository, makes the middle one the current line and indexes its vertices.
 * Drawn board lines arrive through addLine as pairs of vertex indices, which buildSingleLine turns
 * into the SingleLine published through lineData. connectEdges replaces the selection. When its
 * size matches the current line's edge count, it fires the finished event and marks the line
 * passed in the repository. setTaskSingleLine must have built the vertex map before addLine is
 * called, since the edge lookup dereferences that map.
 */
package app.singleline

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SingleEvent
import app.data.local.SingleLineRepository
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.singleline.SingleLine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

class SingleLinePlayingFieldViewModel(val singleLineRepository: SingleLineRepository) : ViewModel() {

    private val isPassedMutable = MutableLiveData<Boolean>()
    val isPassed : LiveData<Boolean> = isPassedMutable

    private var currentLine : SingleLine? = null
    /**
     * Each pair holds two keys of the vertex map, and each drawn segment adds it in both
     * directions.
     */
    private val selectedEdges = mutableListOf<Pair<Int, Int>>()
    private var taskName: String = ""

    private val lineMutable = MutableLiveData<SingleLine>()
    val lineData: LiveData<SingleLine> = lineMutable

    /**
     * Holds the result of findNeighbors. The first entry supplies the passed flag and the second
     * is the current line; the third is not read here.
     */
    private val linesStateMutable = MutableLiveData<Triple<SingleLine?, SingleLine?, SingleLine?>>()
    val linesData: LiveData<Triple<SingleLine?, SingleLine?, SingleLine?>> = linesStateMutable

    private val verticesMutable = MutableLiveData<Map<Int, BoardCell>?>()
    val verticesData: LiveData<Map<Int, BoardCell>?> = verticesMutable

    private val finishedMutable = SingleEvent<Boolean>()
    val finished: LiveData<Boolean> = finishedMutable

    private val linePassedMutable =  MutableLiveData<Boolean>()
    private val linePassed: LiveData<Boolean> = linePassedMutable

    private val lastLevelNumberMutable =  MutableLiveData<Int>()
    val lastLevelNumber: LiveData<Int> = lastLevelNumberMutable

    /**
     * The name is stored at once, the neighbours are loaded on the IO dispatcher, and the vertex
     * map is built back on the main thread.
     */
    fun setTaskSingleLine(name: String) {
        taskName = name
        viewModelScope.launch(Dispatchers.IO) {
            val lines = singleLineRepository.findNeighbors(name)
            linesStateMutable.postValue(lines)
            withContext(Dispatchers.Main) {
                // Only the middle entry becomes the current line; if it is null, currentLine and
                // the vertex map keep their earlier values.
                if (linesStateMutable.value!!.second != null) {
                    currentLine = linesStateMutable.value!!.second
                    verticesMutable.value = buildVertexMap()
                }
                if (linesStateMutable.value!!.first != null) {
                    linePassedMutable.value = linesStateMutable.value!!.first!!.isPassed
                }
            }
        }
    }

    init {
        getLastLevel()
        finishedMutable.setValue(false)
        isPassedMutable.value = Random.nextBoolean()
    }

    fun addLine(line: BoardLine) {
        // For a segment from the cell at key 3 to the cell at key 5, this yields the pairs (3,5)
        // and (5,3).
        val edgesToAdd = getEdgesFromVertices(listOf(line.start, line.end))
        selectedEdges.addAll(edgesToAdd)
        lineMutable.value = buildSingleLine()
    }

    fun clearSelectedEdges() {
        if (selectedEdges.isNotEmpty()) {
            selectedEdges.clear()
            lineMutable.value = buildSingleLine()
        }
        // The level is played again, so it is no longer finished.
        finishedMutable.setValue(false)
    }

    fun buildSingleLine(): SingleLine {
        val edges = edgesToList(selectedEdges)
        // The vertices come from the loaded task, so they are null until the neighbours have been
        // stored.
        val vertices = linesStateMutable.value?.second?.vertices
        return SingleLine(vertices = vertices, edges = edges)
    }

    private fun getEdgesFromVertices(vertices: List<BoardCell>): MutableList<Pair<Int, Int>> {
        val edges = mutableListOf<Pair<Int, Int>>()
        // Each lookup scans the whole map for an equal cell and takes its first key; a cell
        // missing from the map makes first() throw NoSuchElementException.
        vertices.asSequence().windowed(2).forEach { window ->
            val edge = Pair(
                verticesData.value!!.filter { it.value == window[0] }.keys.first(),
                verticesData.value!!.filter { it.value == window[1] }.keys.first()
            )
            edges.add(edge)
            // The last segment also closes the loop back to the first vertex
            if (window.last() == vertices.last()) {
                val closingEdge = Pair(
                    verticesData.value!!.filter { it.value == window.last() }.keys.first(),
                    verticesData.value!!.filter { it.value == vertices.first() }.keys.first()
                )
                edges.add(closingEdge)
            }
        }
        return edges
    }

    private fun edgesToList(edges: MutableList<Pair<Int, Int>>): List<List<Int>> {
        val newEdges = mutableListOf<List<Int>>()
        edges.forEach { pair -> newEdges.add(listOf(pair.first, pair.second)) }
        return newEdges
    }

    private fun buildVertexMap(): Map<Int, BoardCell>? {
        var vertexMap: Map<Int, BoardCell>? = null
        if (currentLine != null && currentLine!!.vertices.isNullOrEmpty().not()) {
            val vertices = currentLine!!.vertices
            val indexedVertices = mutableMapOf<Int, BoardCell>()
            // Keys are list positions, so edges refer to vertices by their index in the current
            // line.
            vertices!!.forEachIndexed { index, cell -> indexedVertices[index] = cell }
            vertexMap = indexedVertices
        }
        return vertexMap
    }

    private fun getLastLevel() {
        viewModelScope.launch(Dispatchers.IO) {
            val line = singleLineRepository.getLastLine()
            withContext(Dispatchers.Main) {
                    // The last level number is the second space-separated word of the last line's
                    // title, so "Level 7" gives 7.
                    lastLevelNumberMutable.postValue(line.title!!.split(" ")[1].toInt())
                }
        }
    }

    fun connectEdges(connectedEdges: List<Pair<Int, Int>>) {
        selectedEdges.clear()
        selectedEdges.addAll(connectedEdges)
        // Completion is judged by edge count alone; for example, three selected pairs finish a
        // line that stores three edges.
        if (isGameFinished()) {
            finishedMutable.setValue(true)
            updateRecord()
        } else {
            // On failure the selection is dropped and a line with no edges is published, which
            // resets the drawing.
            selectedEdges.clear()
            lineMutable.value = buildSingleLine()
        }
    }

    private fun updateRecord() {
        val line = currentLine
        // Only a line that is not yet passed and has a filename is written, so winning it again
        // does not update the repository a second time.
        if (line != null
            && !line.isPassed
            && !line.filename.isNullOrEmpty()) {
            viewModelScope.launch {
                line.isPassed = true
                singleLineRepository.updateSingleLine(line)
            }
        }
    }

    private fun isGameFinished(): Boolean {
        val actualEdges = currentLine?.edges
        return actualEdges != null &&
                actualEdges.isNotEmpty() &&
                selectedEdges.size == actualEdges.size
    }
}
