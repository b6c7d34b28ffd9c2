/*
 * Stores and serves puzzle figures, their size levels and per-figure records through three DAOs,
 * and on first start seeds levels and imports figure JSON bundled as raw resources. initRepo is
 * the entry point: it skips the import when enough levels and figures are already stored.
 * Otherwise seedLevels must run before readFiguresFromRaw, because addFigure reads the sizeCounts
 * entries that seeding creates. Reads such as levels, neighbors and counts go straight to the
 * DAOs, and levels fills in each level's totals as it reads.
 */
package app.data.local

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.FigureStorage
import app.data.repository.FigureDao
import app.data.repository.FigureRecordDao
import app.data.repository.LevelDao
import app.util2.getRawResourceId
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.valleno.FigureRecord
import com.velrifen.ropes.data.models.valleno.Level
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LocalBoardRepository(
    private val figureRecordDao: FigureRecordDao,
    private val geoFiguresDao: FigureDao,
    private val geoFigureLevelsDao: LevelDao
) : BoardRepository {

    /**
     * Number of figures added per size during the current import; only seedLevels creates keys,
     * starting each at zero.
     */
    private val sizeCounts = mutableMapOf<Int, Int>()

    private suspend fun isDbReady(): Boolean = withContext(Dispatchers.IO) {
        // True only when both thresholds hold, so at least 8 levels and 18 figures are stored.
        geoFigureLevelsDao.getLevelCount() >= TOTAL_LEVELS &&
                geoFiguresDao.getFigureCount() >= TOTAL_FIGURES
    }

    private suspend fun ensureLevelForFigure(figure: Figure) {
        figure.size?.let { insertLevel(it) }
    }

    private suspend fun insertLevel(figureSize: Int) {
        // Callers continue once the level row exists, and a failure reaches them.
        withContext(Dispatchers.IO) {
            // The level id equals its size, so size 5 gives id 5, title "5x5" and picture
            // "ic_5x5"; hasLevel looks levels up by that same id.
            geoFigureLevelsDao.saveAndGetId(
                Level(
                    id = figureSize.toLong(),
                    size = figureSize,
                    title = "${figureSize}x${figureSize}",
                    picture = "ic_${figureSize}x$figureSize"
                )
            )
        }
    }

    private suspend fun addFigure(figure: Figure) {
        // Requires that sizeCounts already holds an entry for this size.
        val count = sizeCounts[figure.size]!!

        figure.hasRecord = hasRecord(figure.filename)

        // addFigure returns once the row is stored.
        withContext(Dispatchers.IO) {
            geoFiguresDao.saveAndGetId(figure)
        }

        sizeCounts[figure.size!!] = count + 1
    }


    private fun hasLevel(figureSize: Int): Boolean {
        return geoFigureLevelsDao.countLevelsWithId(figureSize) > 0
    }

    override suspend fun saveFigure(figure: Figure): Long = withContext(Dispatchers.IO) {
        // An id of 0 marks a figure that was never stored, so the DAO's new id is returned;
        // otherwise the row is updated and its existing id is returned.
        if (figure.id == 0L) {
            geoFiguresDao.saveAndGetId(figure)
        } else {
            geoFiguresDao.save(figure)
            figure.id
        }
    }

    override suspend fun deleteFigure(figure: Figure) = withContext(Dispatchers.IO) {
        geoFiguresDao.remove(figure)
    }

    override suspend fun getNeighbors(
        size: Int,
        figureTitle: String
    ): Triple<Figure?, Figure, Figure?> {

        val levelFigures = geoFiguresDao.getFiguresForLevel(size)
        var current: Figure? = null
        var prev: Figure? = null
        var next: Figure? = null

        // The loop does not stop at the first match, so with duplicate titles the last match
        // decides all three values.
        levelFigures.forEachIndexed { index, figure ->
            if (figure.title == figureTitle) {
                current = figure
                if (index > 0) {
                    prev = levelFigures[index - 1]
                }
                if (index < levelFigures.size - 1) {
                    next = levelFigures[index + 1]
                }
            }
        }

        // When no title matches, current is a blank Figure() and both neighbors are null.
        return Triple(prev, current ?: Figure(), next)
    }

    /**
     * Records and figures are removed, but level rows stay.
     */
    override suspend fun clearDb() = withContext(Dispatchers.IO) {
        figureRecordDao.deleteAll()
        geoFiguresDao.deleteAll()
    }

    private fun parseFigure(context: Context, resourceName: String): Figure? {
        return try {
            val resId = context.getRawResourceId(resourceName)
            val figure = readFigureJson(context, resId, resourceName)

            // A figure without a title, size or lines to draw is skipped.
            if (
                figure.title == null ||
                figure.size == null ||
                figure.linesToDraw == null
            ) return null

            figure
        } catch (_: JsonSyntaxException) {
            null
        }
    }
    private suspend fun readFiguresFromRaw(context: Context) = withContext(Dispatchers.IO) {
        val files = FigureStorage.findRawResourceNames("board")
        files.forEach { filename ->
            val figure = parseFigure(context, filename) ?: return@forEach
            val size = figure.size ?: return@forEach

            // A level counts as present only when countLevelsWithId returns more than zero.
            if (!hasLevel(size)) {
                ensureLevelForFigure(figure)
            }

            addFigure(figure)
        }

    }

    private fun readFigureJson(context: Context, resId: Int, filename: String): Figure {
        val json = FigureStorage.readRawText(context, resId)
        return Gson().fromJson(json, Figure::class.java).apply {
            // The lowercased resource name is the key that hasRecord and getRecordLiveData use to
            // look up records.
            this.filename = filename.lowercase()
        }
    }

    private suspend fun seedLevels() {
        // Sizes 3 through 10 give eight levels, which matches TOTAL_LEVELS.
        for (i in 3..10) {
            insertLevel(i)
            sizeCounts[i] = 0
        }
    }

    override val figureCount: Int
        get() {

            return geoFiguresDao.getTotalCount()
        }

    override suspend fun initRepo(context: Context) {
        if (isDbReady()) {
            // The already-imported path still waits 500 ms before returning.
            delay(500)
            return
        }

        seedLevels()
        readFiguresFromRaw(context)
    }
    override val levels: List<Level>
        get() = geoFigureLevelsDao.getAllLevels().map {
            // Every stored level must have a size, or this read throws.
            val levelSize = it.size!!
            val total = geoFiguresDao.getFigureCountOfSize(levelSize)
            val completed = geoFiguresDao.getCompletedCountOfSize(levelSize)
            it.apply {
                this.total = total
                this.completed = completed
            }

        }

    override fun getFigures(size: Int): LiveData<List<Figure>> {
        return geoFiguresDao.observeFiguresForLevel(size)
    }

    fun hasRecord(figureName: String?): Boolean {
        // A null name is looked up as an empty string.
        return figureRecordDao.hasFigure(figureName.orEmpty())
    }

    override fun getRecordLiveData(figure: Figure?): LiveData<FigureRecord> {
        val name = figure?.filename.orEmpty()
        return figureRecordDao.observeFigure(name)
    }

    override suspend fun updateFigureRecord(record: FigureRecord, figure: Figure) =
        withContext(Dispatchers.IO) {
            // The record is stored first; then the figure gets hasRecord and the record value
            // copied in, and the figure row is saved.
            figureRecordDao.saveAndGetId(record)

            figure.apply {
                hasRecord = true
                this.record = record.record
            }

            geoFiguresDao.save(figure)
        }

    override fun getCompletedFigureCount(): Int {
        return geoFiguresDao.getCompletedCount()
    }

    companion object {
        // Minimum stored rows that mean the bundled levels and figures were already imported
        private const val TOTAL_LEVELS = 8
        /**
         * A figure count below this at startup triggers a full reseed and import.
         */
        private const val TOTAL_FIGURES = 18
    }
}
