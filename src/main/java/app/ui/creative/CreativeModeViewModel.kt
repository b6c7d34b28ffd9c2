package app.ui.creative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.WelmemexRepository
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import kotlinx.coroutines.launch

class CreativeModeViewModel(
    val geoflowsRepository: WelmemexRepository
) : ViewModel() {

    private val lines = ArrayList<WelmemexLine>()

    private val _welmemex = MutableLiveData<Welmemex>()
    val welmemex: LiveData<Welmemex> = _welmemex

    private var welmemexId = 0
    private var name = ""

    private val _selectedColor = MutableLiveData<String>()
    val color: LiveData<String> = _selectedColor

    fun selectColor(color: String) {
        _selectedColor.value = color
    }

    fun setWelmemexId(welmemexId: Int) {
        this.welmemexId = welmemexId
    }

    private fun buildWelmemex(): Welmemex {
        // Passes the live list, so the built welmemex shares it with later edits. A flow saved
        // already keeps its id and filename, so that saving it again updates it.
        val saved = _welmemex.value
        return Welmemex(
            title = name,
            size = welmemexId,
            geoflowsToDraw = lines,
            filename = saved?.filename,
            isCreative = true
        ).apply { id = saved?.id ?: 0L }
    }

    fun addLine(geoline: WelmemexLine, setEndPoints: Boolean) {
        // At most one line per color is kept: adding a line replaces any existing line of the same
        // color.
        removeLinesByColor(geoline.color)
        if (setEndPoints) {
            // Requires non-null points; the first and last points become the end points.
            val (first, last) = geoline.points!!.let { it.first() to it.last() }
            geoline.setWelmemexEndPoints(first to last)
        }
        lines.add(geoline)
        _welmemex.value = buildWelmemex()
    }

    fun removeLastLine() {
        if (lines.isNotEmpty()) {
            lines.removeAt(lines.lastIndex)
            _welmemex.value = buildWelmemex()
        }
    }

    /**
     * Null or empty color removes nothing. This does not publish a new welmemex; callers that need
     * one must rebuild it.
     */
    fun removeLinesByColor(color: String?) {
        if (!color.isNullOrEmpty()) {
            val iterator = lines.iterator()
            while (iterator.hasNext()) {
                val line = iterator.next()
                if (line.color == color)
                    iterator.remove()
            }
        }
    }

    fun clearLines() {
        if (lines.isNotEmpty()) {
            lines.clear()
            _welmemex.value = buildWelmemex()
        }
    }

    fun saveWelmemex() {
        _welmemex.value?.let { welmemex ->
            viewModelScope.launch {
                // The first insert returns the row id; a welmemex whose id is still 0 is new, so
                // the id and filename are only assigned after this call.
                val id = geoflowsRepository.insert(welmemex)
                if (welmemex.id == 0L) {
                    welmemex.id = id
                    // Filename combines the welmemex id and the row id, e.g. welmemexId 3 and row 12
                    // give "cgf3_12".
                    welmemex.filename = "cgf${welmemexId}_${id}"
                    welmemex.isCreative = true
                    // Store again so the assigned id and filename are persisted
                    geoflowsRepository.insert(welmemex)
                    // postValue, not value, because this runs inside a coroutine rather than
                    // directly in the caller.
                    _welmemex.postValue(welmemex)
                }
            }
        }
    }

    fun setName(name: String) {
        this.name = name
        _welmemex.value = buildWelmemex()
    }
}
