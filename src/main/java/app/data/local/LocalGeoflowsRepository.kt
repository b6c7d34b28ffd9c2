/*
 * Keeps board puzzles ("welmemex" records) and their size levels in two DAOs, and fills them on
 * first start from JSON raw resources. initRepo decides whether an import is needed; if so,
 * initLevels first creates levels 5..10 and sets their counters to zero, and then
 * readGeoflowsFromRaw parses each resource and stores it through assignGroupAndStore. The counters
 * in groupCounts decide each stored record's group number, so initLevels must run before any
 * record is stored. The query methods later read those group numbers back to build GeoGroup pages,
 * find neighbouring records by title, and add totals to each level.
 */
package app.data.local

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.FigureStorage
import app.welmemex.dao.WelmemexDao
import app.welmemex.dao.WelmemexLevelDao
import app.util2.getRawResourceId
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.Locale

class LocalGeoflowsRepository(
    private val welmemexLevelsDao: WelmemexLevelDao,
    internal val geoFlowsDao: WelmemexDao
) : WelmemexRepository {

    /**
     * Number of records stored so far for each size during the current import, kept in memory
     * only. An entry exists only for sizes that initLevels has seeded, which are 5..10.
     */
    private val groupCounts = LinkedHashMap<Int, Int>()

    private fun assignGroupAndStore(welmemex: Welmemex) {
        // Both `!!` throw if the record has no size or if groupCounts has no entry for that size.
        // So any size outside 5..10, or a call made before initLevels, fails here.
        val size = welmemex.size!!
        val prev = groupCounts[size]!!
        // geoflows of one size are split into groups of 30
        welmemex.group = prev / 30 + 1
        geoFlowsDao.saveAndGetId(welmemex)
        // The count moves up only after the save, so the group number is taken from the count
        // before this welmemex. With 30 already stored, prev is 30 and the group is 30 / 30 + 1 =
        // 2.
        groupCounts[size] = prev + 1
    }

    private fun ensureLevel(welmemex: Welmemex) {
        // A null size is skipped silently. No level row is created for it.
        val size = welmemex.size
        if (size != null) {
            insertLevel(size)
        }
    }

    private fun buildGroups(
        size: Int,
        total: Int,
        completed: Boolean
    ): List<GeoGroup> {
        val groups = mutableListOf<GeoGroup>()
        val divider = 30

        // Completed mode does no DAO lookups. It only cuts the count into full groups of 30 plus a
        // remainder, and every group gets id 0 and bounds (-1, -1). For example, a total of 65
        // gives two groups of 30 and one group of 5.
        if (completed) {
            val wholeGroups = total / divider
            val remainder = total - wholeGroups * divider

            for (i in 1..wholeGroups) {
                groups.add(
                    GeoGroup(
                        0,
                        Pair(-1, -1),
                        0,
                        divider,
                        listOf(),
                        true
                    )
                )
            }

            if (remainder > 0) {
                groups.add(
                    GeoGroup(
                        0,
                        Pair(-1, -1),
                        0,
                        remainder,
                        listOf(),
                        true
                    )
                )
            }

        } else {

            // This rounds up: 65 gives 3 groups and 60 gives 2.
            val groupsCount =
                if (total % divider > 0)
                    total / divider + 1
                else total / divider

            for (i in 1..groupsCount) {

                val titles =
                    geoFlowsDao.getFlowTitles(size, i)

                // The loop stops at the first group that has no titles. Any groups after a gap are
                // never reached, even when the count says they exist.
                if (titles.isNullOrEmpty()) break

                val completedCount =
                    geoFlowsDao.countFlowsInRange(size, i)

                val numbers =
                    parseGroupBounds(titles)

                groups.add(
                    GeoGroup(
                        i,
                        numbers,
                        completedCount,
                        titles.size
                    )
                )
            }
        }

        return groups
    }

    private fun initLevels() {
        // The level id and the size are the same number, so these six inserts define the levels
        // that isDbReady counts.
        for (i in 5..10) {
            insertLevel(i)
            groupCounts[i] = 0
        }
    }

    private suspend fun isDbReady(): Boolean =
        withContext(Dispatchers.IO) {
            // Ready means at least 6 levels (sizes 5..10) and at least 60 stored geoflows; below
            // either bound the whole import runs again.
            welmemexLevelsDao.getLevelCount() >= 6 &&
                geoFlowsDao.countLevelFlows() >= 60
        }

    private suspend fun readGeoflowsFromRaw(context: Context) {
        withContext(Dispatchers.IO) {
            // Only resources whose names match "flow" are imported. A file that loadWelmemex
            // rejects is skipped, and the import carries on.
            val resources =
                FigureStorage.findRawResourceNames("flow")
            for (resource in resources) {
                val welmemex =
                    loadWelmemex(context, resource) ?: continue
                val size = welmemex.size!!
                // A level row is requested only when none exists yet for this size. insertLevel
                // does not wait for the save to finish, so this check can miss a level row that is
                // still being written.
                if (!hasGeoflowsOfSize(size)) {
                    ensureLevel(welmemex)
                }

                withContext(Dispatchers.IO) {
                    assignGroupAndStore(welmemex)
                }
            }
        }
    }

    private fun hasGeoflowsOfSize(size: Int): Boolean =
        welmemexLevelsDao.countLevelsByFlow(size) > 0

    private fun loadWelmemex(
        context: Context,
        entryName: String
    ): Welmemex? {
        val welmemex = try {
            // Only JsonSyntaxException is caught. A missing resource or a read error still
            // propagates to the caller.
            val resourceId = context.getRawResourceId(entryName)
            parseWelmemexFile(context, resourceId, entryName)
        } catch (jsonExc: JsonSyntaxException) {
            return null
        }
        // A record missing a title, a size or geoflowsToDraw is dropped. Because of this check,
        // the later `size!!` calls on imported records do not fail.
        if (welmemex.title == null || welmemex.size == null || welmemex.geoflowsToDraw == null) return null
        return welmemex
    }

    private fun parseWelmemexFile(
        context: Context,
        resourceId: Int,
        entryName: String
    ): Welmemex {
        val json = FigureStorage.readRawText(context, resourceId)
        val welmemex = Gson().fromJson(json, Welmemex::class.java)
        // Locale.ROOT keeps the lowercasing the same on every device locale.
        welmemex.filename = entryName.lowercase(Locale.ROOT)
        return welmemex
    }

    private fun parseGroupBounds(titles: List<String>): Pair<Int, Int> {
        // The bound is the last space-separated word of each title. For titles "Flow 31" … "Flow
        // 60" the result is (31, 60). The list must not be empty, because first() throws
        // NoSuchElementException on an empty list. A last word that is not an integer throws
        // NumberFormatException.
        val start = titles.first().split(" ").last().toInt()
        val end = titles.last().split(" ").last().toInt()

        // If either number is zero or negative, the result is the same (-1, -1) marker that
        // buildGroups uses for completed groups.
        return if (start > 0 && end > 0) {
            Pair(start, end)
        } else {
            Pair(-1, -1)
        }
    }

    private fun insertLevel(size: Int) {
        // The save runs in a new coroutine that is not awaited, so the level row may not exist yet
        // when this function returns. Size 7 gives id 7, name "7x7" and icon "ic_7x7".
        CoroutineScope(Dispatchers.IO).launch {
            welmemexLevelsDao.saveAndGetId(
                WelmemexLevel(
                    size.toLong(),
                    size,
                    "${size}x$size",
                    "ic_${size}x$size"
                )
            )
        }
    }

    override fun getFlowsForGroup(
        levelId: Int,
        group: Int
    ): LiveData<List<Welmemex>> {

        val result =
            geoFlowsDao.observeFlowsPage(levelId, group)

        return result
    }

    override suspend fun getGeoGroups(size: Int): List<GeoGroup> {

        // The creative count goes through completed mode, so its groups have no lookups or bounds.
        // Those groups come first in the list, followed by the numbered groups taken from the
        // stored titles.
        val completed =
            geoFlowsDao.countCreativeFlowsOfSize(size)

        val total =
            geoFlowsDao.countLevelFlowsOfSize(size)

        val groups =
            mutableListOf<GeoGroup>()

        groups.addAll(
            buildGroups(size, completed, true)
        )

        groups.addAll(
            buildGroups(size, total, false)
        )

        return groups
    }

    override fun countGeoflows(): Int =
        geoFlowsDao.countLevelFlows()

    override suspend fun insert(welmemex: Welmemex): Long =
        withContext(
            Dispatchers.IO,
            SaveCreativeWelmemexJob(
                welmemex,
                this
            )
        )

    override suspend fun saveWelmemex(welmemex: Welmemex) =
        withContext(Dispatchers.IO) {
            geoFlowsDao.save(welmemex)
        }

    override fun countCreativeGeoflows(): Int =
        geoFlowsDao.countCreativeFlows()

    override suspend fun removeCreativeFlow(welmemex: Welmemex) =
        withContext(Dispatchers.IO) {
            geoFlowsDao.remove(welmemex)
        }

    override suspend fun getAllLevels(): List<WelmemexLevel> {

        val levels =
            welmemexLevelsDao.getLevels()

        val result =
            mutableListOf<WelmemexLevel>()

        for (welmemexLevel in levels) {

            // Throws if a stored level has no size. The total and completed fields are written
            // onto the objects that the DAO returned.
            val size =
                welmemexLevel.size!!

            val total =
                geoFlowsDao.countLevelFlowsOfSize(size)

            welmemexLevel.total = total

            val completed =
                geoFlowsDao.countFlowsByLevel(size)

            welmemexLevel.completed = completed

            result.add(welmemexLevel)
        }

        return result
    }

    override suspend fun initRepo(context: Context) {
        // A ready database still waits half a second before returning. Otherwise the code seeds
        // the levels and counters, then joins the import, so initRepo returns only after every
        // resource has been processed.
        if (isDbReady()) {
            delay(500L)
            return
        }
        initLevels()
        CoroutineScope(Dispatchers.Default).launch {
            readGeoflowsFromRaw(context)
        }.join()
    }

    override suspend fun clearDb() =
        withContext(Dispatchers.IO) {
            geoFlowsDao.clearCache()
        }

    override suspend fun getTaskRecord(
        size: Int,
        title: String,
        creative: Boolean
    ): Triple<Welmemex?, Welmemex?, Welmemex?> {

        // When no title matches, a new empty Welmemex is returned rather than null. Previous and
        // next are then null.
        var currentWelmemex: Welmemex? = Welmemex()
        var previousWelmemex: Welmemex? = null
        var nextWelmemex: Welmemex? = null

        // Only records whose isCreative flag matches the request are searched, in the order the
        // DAO returns them.
        val welmemexList =
            geoFlowsDao.getFlowsByLevel(size).filter { it.isCreative == creative }

        var currentIdx = 0

        // The whole list is scanned without stopping at a match. If titles repeat, the last match
        // and its neighbours win. For [A, B, C], asking for B gives (A, B, C), and asking for A
        // gives (null, A, B).
        for (welmemex in welmemexList) {

            if (welmemex.title == title) {

                if (currentIdx > 0)
                    previousWelmemex =
                        welmemexList[currentIdx - 1]

                if (currentIdx < welmemexList.size - 1)
                    nextWelmemex =
                        welmemexList[currentIdx + 1]

                currentWelmemex = welmemex
            }

            currentIdx++
        }

        return Triple(
            previousWelmemex,
            currentWelmemex,
            nextWelmemex
        )
    }

    override suspend fun getPreviousNextGroups(
        size: Int,
        groupsNumbers: Pair<Int?, Int?>
    ): Pair<GeoGroup?, GeoGroup?> {

        val prevGroupInx =
            groupsNumbers.first

        val nextGroupInx =
            groupsNumbers.second

        // A null index gives a null group without any DAO call. A non-null index with no stored
        // titles fails in parseGroupBounds.
        val prevGroup =
            if (prevGroupInx != null) {

                val titles =
                    geoFlowsDao.getFlowTitles(
                        size,
                        prevGroupInx
                    )

                val bounds =
                    parseGroupBounds(titles)

                GeoGroup(
                    prevGroupInx,
                    bounds
                )

            } else {
                null
            }

        val nextGroup =
            if (nextGroupInx != null) {

                val titles =
                    geoFlowsDao.getFlowTitles(
                        size,
                        nextGroupInx
                    )

                val bounds =
                    parseGroupBounds(titles)

                GeoGroup(
                    nextGroupInx,
                    bounds
                )

            } else {
                null
            }

        return Pair(
            prevGroup,
            nextGroup
        )
    }

    /**
     * Unlike getTaskRecord, this returns the DAO's observed list for the size without filtering it
     * by isCreative here.
     */
    override fun getCreativeFlows(size: Int): LiveData<List<Welmemex>> {
        val result =
            geoFlowsDao.observeFlowsByLevel(size)
        return result
    }

}
