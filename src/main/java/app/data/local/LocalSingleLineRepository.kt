/*
 * Loads single-line level data from JSON raw resources into the DAO and serves it in groups of 30.
 * initRepo imports the resources only when fewer than 35 rows are stored. Each resource is parsed
 * and checked for title, size and vertices, then given a group number from an in-memory counter
 * and inserted in order. Group queries turn the DAO's range strings into numeric start/end pairs
 * through parseGroupRange.
 */
package app.data.local

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.FigureStorage
import app.util2.getRawResourceId
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.singleline.SingleLine
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import singleline.dao.SingleLineDao

class LocalSingleLineRepository constructor(
    private val singleLineDao: SingleLineDao
) : SingleLineRepository {

    /**
     * Scans every row in DAO order, and the last row whose title matches becomes the middle
     * element. Its list neighbours sit on each side, with null at either end; with no match the
     * middle is a new default SingleLine and both neighbours are null.
     */
    override suspend fun findNeighbors(title: String): Triple<SingleLine?, SingleLine?, SingleLine?> {
        val neighborList = singleLineDao.getAll()
        var current: SingleLine? = SingleLine()
        var prevNeighbor: SingleLine? = null
        var nextNeighbor: SingleLine? = null

        neighborList.forEachIndexed { index, singleLine ->
            if (singleLine.title == title) {
                current = singleLine
                if (index > 0) prevNeighbor = neighborList[index - 1]
                if (index < neighborList.size - 1) nextNeighbor = neighborList[index + 1]
            }
        }

        return Triple(prevNeighbor, current, nextNeighbor)
    }

    override fun getLineCount(): Int {
        return singleLineDao.count()
    }

    /**
     * Each group number is resolved on its own, and a null number yields a null GeoGroup.
     * parseGroupRange calls first() on the DAO list, so a group with no range strings throws.
     */
    override suspend fun getGroupPair(groupsNumbers: Pair<Int?, Int?>): Pair<GeoGroup?, GeoGroup?> {
        var group1: GeoGroup? = null
        var range: Pair<Int, Int>

        groupsNumbers.first?.let { group ->
            singleLineDao.getGroupRanges(group).let { groupRange ->
                range = parseGroupRange(groupRange)
                group1 = GeoGroup(group, range)
            }
        }

        var group2: GeoGroup? = null
        groupsNumbers.second?.let { group ->
            singleLineDao.getGroupRanges(group).let { groupRange ->
                range = parseGroupRange(groupRange)
                group2 = GeoGroup(group, range)
            }
        }

        return Pair(group1, group2)
    }

    override suspend fun getAllGroups(): List<GeoGroup> {
        val allGroups: ArrayList<GeoGroup> = ArrayList()
        // The group list is derived from the row total, not from getGroupCount.
        val linesCount = singleLineDao.count()
        allGroups.addAll(buildGroups(linesCount))
        return allGroups
    }

    /** The whole group count */
    override fun getGroupCount(): Int {
        return singleLineDao.getGroupCount()
    }

    override fun getLinesByGroup(group: Int): LiveData<List<SingleLine>> {
        return singleLineDao.getLinesByGroup(group)
    }

    // from Repository
    override suspend fun initRepo(context: Context) {
        // When an import is needed, the launched job is joined, so the caller resumes only after
        // every resource has been inserted; otherwise it just suspends for 500 ms.
        if (!isDbReady()) {
            CoroutineScope(Dispatchers.Default).launch {
                readSingleLinesFromRaw(context)
            }.join()
        } else {
            delay(500L)
        }
    }

    override suspend fun clearDb() {
        withContext(Dispatchers.IO) {
            singleLineDao.clear()
            lineCount = 0
        }
    }

    // from SingleLineRepository
    override suspend fun getLastLine(): SingleLine {
        return singleLineDao.getLast()
    }

    // from SingleLineRepository
    override suspend fun updateSingleLine(singleLine: SingleLine) {
        withContext(Dispatchers.IO) { singleLineDao.update(singleLine) }
    }

    private suspend fun isDbReady(): Boolean = withContext(Dispatchers.IO) {
        // Fewer than 35 stored lines (the level files shipped) counts as not ready and triggers a reload from raw resources.
        singleLineDao.count() >= 35
    }

    private fun parseJsonFile(context: Context, resourceId: Int, fileName: String): SingleLine {
        val jsonText = FigureStorage.readRawText(context, resourceId)
        val singleLine = Gson().fromJson(jsonText, SingleLine::class.java)
        // Locale.ROOT keeps the lowercased name independent of the device locale.
        singleLine.filename = fileName.lowercase(Locale.ROOT)
        return singleLine
    }

    /** Called only once during the first DB creating.  */
    private suspend fun readSingleLinesFromRaw(context: Context) {
        withContext(Dispatchers.IO) {
            // Lines are inserted in the order of the names returned here, and that order fixes
            // each line's group number.
            val names = FigureStorage.findRawResourceNames("sl")
            for (name in names) {
                // Resources that fail to parse or validate are skipped and do not advance
                // lineCount.
                getSingleLineFromJsonFile(context, name)?.let {
                    withContext(Dispatchers.IO) { insertWithGroup(it) }
                }
            }
        }
    }

    private fun getSingleLineFromJsonFile(context: Context, name: String): SingleLine? {
        var singleLine: SingleLine? = null
        // Only JsonSyntaxException is caught here; a parsed object missing title, size or vertices
        // is also reported as null.
        try {
            val resourceId = context.getRawResourceId(name)
            singleLine = parseJsonFile(context, resourceId, name)
            if (singleLine.title == null || singleLine.size == null || singleLine.vertices == null) {
                singleLine = null
            }
        } catch (ex: JsonSyntaxException) {
            return null
        }
        return singleLine
    }

    /**
     * Lives only in memory and starts at 0 for each repository instance; it is not restored from
     * the stored rows.
     */
    private var lineCount = 0
    private fun insertWithGroup(singleLine: SingleLine) {
        // Groups hold 30 lines each, numbered from 1: lines 0..29 get group 1, line 30 gets group
        // 2. clearDb sets the counter back, so an import after a reset starts at group 1 again.
        singleLine.group = lineCount / 30 + 1
        singleLineDao.insert(singleLine)
        lineCount++
    }

    private fun buildGroups(linesCount: Int): MutableList<GeoGroup> {
        val groupList = mutableListOf<GeoGroup>()
        // Ceiling division: 61 lines gives 61/30 = 2, and since 2*30 = 60 < 61 the count rises to
        // 3 groups.
        var lastGroupNumber = linesCount / 30
        if (lastGroupNumber * 30 < linesCount) lastGroupNumber++
        for (groupNumber in 1 .. lastGroupNumber) {
            val rawRanges = singleLineDao.getGroupRanges(groupNumber)
            // Stops at the first group with no range strings, so any later groups are left out.
            if (rawRanges.isNullOrEmpty()) break
            val completed = singleLineDao.countPassedInGroup(groupNumber)
            // Each entry also carries the group's passed count and its number of range strings.
            parseGroupRange(rawRanges).let { range ->
                groupList.add(GeoGroup(groupNumber, range, completed, rawRanges.size))
            }
        }
        return groupList
    }

    /**
     * Reads the last space-separated token of the first and last strings as integers, so "x 31"
     * and "y 60" give (31, 60). If either value is zero or negative, the result is (-1, -1).
     */
    private fun parseGroupRange(rawRanges: List<String>): Pair<Int, Int> {
        val startRange = rawRanges.first().split(" ").last().toInt()
        val finishRange = rawRanges.last().split(" ").last().toInt()
        return if (startRange > 0 && finishRange > 0) Pair(startRange, finishRange) else Pair(-1, -1)
    }
}
