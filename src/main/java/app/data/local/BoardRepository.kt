package app.data.local

import androidx.lifecycle.LiveData
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.valleno.FigureRecord
import com.velrifen.ropes.data.models.valleno.Level

/**
 * The valleno figures and their board-size levels, with the records of finished figures.
 */
interface BoardRepository : RepositoryInitializer {
    val figureCount: Int
    val levels: List<Level>
    suspend fun saveFigure(figure: Figure): Long
    suspend fun deleteFigure(figure: Figure)
    /**
     * Returns the previous, matching and next figures of a size by title; ends without a
     * neighbour yield null.
     */
    suspend fun getNeighbors(size: Int, figureTitle: String): Triple<Figure?, Figure, Figure?>
    /**
     * getFigures and getRecordLiveData return LiveData, so values arrive to observers instead of
     * on return.
     */
    fun getFigures(size: Int): LiveData<List<Figure>>
    fun getRecordLiveData(figure: Figure?): LiveData<FigureRecord>
    suspend fun updateFigureRecord(record: FigureRecord, figure: Figure)
    /**
     * A plain function, so unlike the suspending calls it runs on the caller's thread.
     */
    fun getCompletedFigureCount(): Int
}
