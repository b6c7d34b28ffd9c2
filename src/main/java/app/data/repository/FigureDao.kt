package app.data.repository

import androidx.lifecycle.LiveData
import app.storage.RecordStore
import com.velrifen.ropes.data.models.valleno.Figure

/**
 * Storage for Figure entries grouped by level id, with figure and completion counts.
 */
public interface FigureDao : RecordStore<Figure> {

    public fun getFiguresForLevel(levelId: Int): List<Figure>

    public fun observeFiguresForLevel(levelId: Int): LiveData<List<Figure>>

    public fun getFigureCount(): Int

    public fun getFigureCountOfSize(size: Int): Int

    public fun getCompletedCountOfSize(size: Int): Int

    public fun getCompletedCount(): Int

    public fun getTotalCount(): Int

    public fun deleteAll()
}
