/*
 * Checks GeoCoordRepository against real databases. The raw coord files load once, groups and
 * neighbours match the stored coords, and a passed coord counts as completed in its group. Every
 * test deletes the database files at its end.
 */
package app.data.local

import android.app.Application
import app.database.DataLayer
import app.database.DataLayer.await
import app.database.DataLayer.context
import app.database.DataLayer.io
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalGeoCoordRepositoryTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    @Test
    fun theFirstStartLoadsEveryCoordAndTheSecondAddsNothing() {
        val files = DataLayer.rawCount("gc")
        assertTrue(files > 0)
        io { DataLayer.geoCoord().initRepo(context) }
        // The files stay, so the second initRepo below finds a filled database and must add
        // nothing.
        DataLayer.closeDatabases()

        val coords = DataLayer.geoCoord()
        io {
            coords.initRepo(context)
            assertEquals(files, coords.getCoordCount())
        }
    }

    @Test
    fun groupsNeighboursAndProgressFollowTheStoredCoords() {
        val coords = DataLayer.geoCoord()
        val group = io {
            coords.initRepo(context)
            coords.getGroups().first()
        }
        val inGroup = coords.getGeoCoords(group.id).await()!!
        // Titles end in their number. For example, a first title ending in 11 means the group's
        // range starts at 11.
        assertEquals(inGroup.first().title!!.split(" ").last().toInt(), group.range.first)
        // A fresh group has none completed, and its total is every coord it holds.
        assertEquals(Pair(0, inGroup.size), Pair(group.completed, group.total))
        // The levels screen asks for the neighbouring groups from the main thread.
        assertEquals(group.range, runBlocking { coords.getPrevNextGroups(Pair(group.id, null)) }.first!!.range)

        io {
            // inGroup[1] is used so that there is a previous coord in the same group.
            val (previous, current, next) = coords.findNeighbours(inGroup[1].title!!, group.id)
            assertEquals(inGroup[0], previous)
            assertEquals(inGroup.getOrNull(2), next)
            // The last coord's number equals the count of raw files.
            assertEquals("Level ${DataLayer.rawCount("gc")}", coords.getLastCoord().title)

            current.isPassed = true
            // Saving the passed flag raises the first group's completed count from 0 to 1.
            coords.updateGeoCoord(current)
            assertEquals(1, coords.getGroups().first().completed)
        }
    }
}
