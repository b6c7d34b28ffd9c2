package app.data.repository

import androidx.lifecycle.LiveData
import app.storage.RecordStore
import com.velrifen.ropes.data.models.valleno.FigureRecord

/**
 * Storage for FigureRecord entries looked up by name.
 */
public interface FigureRecordDao : RecordStore<FigureRecord> {
    public fun observeFigure(name: String): LiveData<FigureRecord?>

    public fun hasFigure(name: String): Boolean

    public fun deleteAll()
}
