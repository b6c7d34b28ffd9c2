package app.data.local

import android.content.Context
import androidx.lifecycle.LiveData
import app.core.FigureStorage
import app.util2.getRawResourceId
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import geocoords.dao.GeoCoordDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalGeoCoordRepository(
    private val dao: GeoCoordDao
) : GeoCoordRepository {

    private val groupSize = 30

    private var insertedCount = 0

    private fun saveCoord(coord: GeoCoord) {
        // With 30 per group, the 0th to 29th saved coords go to group 1 and the 30th to group 2;
        // clearDb sets the counter back, so a reload after a reset starts at group 1 again.
        val group = (insertedCount / groupSize) + 1 // groups are numbered from 1
        coord.group = group
        dao.insert(coord)
        insertedCount++
    }
    private fun totalGroupsCount(coordCount: Int): Int =
        (coordCount / groupSize) + if (coordCount - (coordCount / groupSize) * groupSize > 0) 1 else 0

    /**
     * Собирает список всех объектов GeoGroup на основании данных, хранящихся в БД.
     * Берет все группы по номерам с возрастанием и составляет из них список.
     */
    private fun buildGroups(coordTotal: Int): List<GeoGroup> {
        val groups = mutableListOf<GeoGroup>()
        val totalGroupsCount = totalGroupsCount(coordTotal)
        for (groupNumber in 1..totalGroupsCount) {
            val lines = dao.getGroupLines(groupNumber)
            // Stops at the first group with no lines, so a gap in group numbering hides every
            // later group.
            if (lines.isNullOrEmpty()) return groups
            val completed = dao.getGroupPassedCount(groupNumber)
            groups.add(
                GeoGroup(
                    id = groupNumber,
                    range = lines.toIntPair(),
                    completed = completed,
                    total = lines.size,
                )
            )
        }
        return groups
    }

    /**
     * Считывает json-файл по названию ресурсного файла,
     * получает строку и разбирает ее.
     */
    private fun loadGeoCoord(context: Context, filename: String): GeoCoord? {
        val geoCoord = try {
            parseGeoCoord(
                context = context,
                resId = context.getRawResourceId(filename),
                filename = filename,
            )
        } catch (e: JsonSyntaxException) {
            // A malformed file yields null and is skipped by the caller instead of failing the
            // whole load.
            return null
        }
        val result = geoCoord.takeIf {
            // A coord missing title, size or tasks is dropped rather than stored.
            it.title != null && it.size != null && it.tasks != null
        }
        return result
    }

    /**
     * Takes the last space-separated token of the first and last line as the group's range, e.g.
     * "line 31" and "line 60" give 31 to 60; a non-positive value yields -1 to -1, and a
     * non-numeric token or an empty list throws.
     */
    private fun List<String>.toIntPair() = (first().split(" ").last().toInt() to last().split(" ").last().toInt())
        .takeIf {
            it.first > 0 && it.second > 0
        } ?: (-1 to -1)

    private suspend fun isDbReady() = withContext(Dispatchers.IO) {
        // The table counts as loaded once it holds at least 35 rows (the level files shipped); below that the raw files are
        // read again.
        dao.count() >= 35
    }

    override suspend fun initRepo(context: Context) {
        if (!isDbReady()) {
            // The job is joined, so initRepo returns only after every raw file has been read and
            // saved.
            CoroutineScope(Dispatchers.Default).launch {
                readGeoCoordsFromRaw(context)
            }.join()
        } else {
            delay(500)
        }
    }

    private fun parseGeoCoord(context: Context, resId: Int, filename: String): GeoCoord {
        val json = FigureStorage.readRawText(context, resId)
        val geoCoord = Gson().fromJson(json, GeoCoord::class.java)
        // Stored in lower case regardless of how the resource name was passed in.
        geoCoord.filename = filename.lowercase()
        return geoCoord
    }

    /**
     * Проходится по всем ресурсным json-файлам "gc..."
     * Считывает файл конкретно по названию ресурсного файла.
     * Если все считано и проверено, сбрасывает в БД.
     * Если ошибка/неполный файл, то пропускает его.
     */
    private suspend fun readGeoCoordsFromRaw(context: Context) = withContext(Dispatchers.IO) {
        val namesAllRawFiles = FigureStorage.findRawResourceNames("gc")
        namesAllRawFiles.forEach { filename ->
            val coord = loadGeoCoord(context, filename) ?: return@forEach
            withContext(Dispatchers.IO) { saveCoord(coord) }
        }
    }

    override fun getGeoCoords(group: Int): LiveData<List<GeoCoord>> =
        dao.observe(group)

    override suspend fun getGroups(): List<GeoGroup> =
        mutableListOf<GeoGroup>().apply {
            val coordTotal = dao.count()
            addAll(buildGroups(coordTotal))
        }

    override suspend fun getPrevNextGroups(groupsNumbers: Pair<Int?, Int?>): Pair<GeoGroup?, GeoGroup?> {
        // The queries run on IO: the caller launches this on the main thread.
        return withContext(Dispatchers.IO) { (
            groupsNumbers.first?.let {
                val numbers = dao.getGroupLines(it).toIntPair()
                // Only the range is filled here, not the total or drawn counts.
                GeoGroup(it, numbers)
            } to groupsNumbers.second?.let {
                val numbers = dao.getGroupLines(it).toIntPair()
                GeoGroup(it, numbers)
            }
            )
        }
    }


    /**
     * If several coords share the title, the last match wins; if none match, the middle value is a
     * fresh empty GeoCoord and both neighbours are null.
     */
    override suspend fun findNeighbours(title: String, group: Int): Triple<GeoCoord?, GeoCoord, GeoCoord?> {
        var rightNeighbour: GeoCoord? = null
        var leftNeighbour: GeoCoord? = null
        var coord = GeoCoord()
        val allCoords = dao.getAll()
        allCoords.forEachIndexed { index, geoCoord ->
            if (geoCoord.title == title
            ) {
                val rightIndex = index + 1
                // The first and last coords have no left or right neighbour respectively.
                if (index > 0) {
                    leftNeighbour = allCoords[index - 1]
                }
                if (rightIndex < allCoords.size) {
                    rightNeighbour = allCoords[rightIndex]
                }
                coord = geoCoord
            }
        }
        return Triple(leftNeighbour, coord, rightNeighbour)
    }

    override fun getGroupCount(): Int = dao.count()

    override fun getCoordCount(): Int = dao.coordCount()

    override suspend fun getLastCoord(): GeoCoord = dao.getLast()

    override suspend fun clearDb() = withContext(Dispatchers.IO) {
        dao.clear()
        insertedCount = 0
    }

    override suspend fun updateGeoCoord(geoCoord: GeoCoord) = withContext(Dispatchers.IO) {
        dao.update(geoCoord)
    }
}
