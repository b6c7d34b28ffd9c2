/*
 * Tests WelmemexRepository on real databases. The raw flow files load once into six level sizes, 5
 * to 10, and a second start must add nothing. Groups and neighbours follow the stored flows, a
 * flow with a record counts as completed in both its group and its level, and a creative flow can
 * be inserted, updated and removed. Every test deletes the database files at its end.
 */
package app.data.local

import android.app.Application
import app.database.DataLayer
import app.database.DataLayer.await
import app.database.DataLayer.context
import app.database.DataLayer.io
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalGeoflowsRepositoryTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    private fun loadedFlows(): WelmemexRepository {
        val flows = DataLayer.welmemex()
        io { flows.initRepo(context) }
        // This polls because initRepo returns before its writes end; the loop stops once all six
        // levels exist.
        DataLayer.waitUntil { flows.getAllLevels().size == 6 }
        return flows
    }

    @Test
    fun theFirstStartLoadsEveryFlowAndTheSecondAddsNothing() {
        val files = DataLayer.rawCount("flow")
        assertTrue(files > 0)
        val loaded = loadedFlows()
        io { assertEquals(files, loaded.countGeoflows()) }
        // The files stay, so the second start below reopens the same data and must not load the
        // raw files again.
        DataLayer.closeDatabases()

        val flows = DataLayer.welmemex()
        io {
            flows.initRepo(context)
            assertEquals(files, flows.countGeoflows())
            // Levels come back ordered by size.
            assertEquals(listOf(5, 6, 7, 8, 9, 10), flows.getAllLevels().map { it.size })
        }
    }

    @Test
    fun groupsNeighboursAndRecordsFollowTheStoredFlows() {
        val flows = loadedFlows()
        // Size 7 holds exactly one group, and its total is the number of raw files whose names
        // start with flow07.
        val group = io { flows.getGeoGroups(7) }.single()
        assertEquals(DataLayer.rawCount("flow07"), group.total)
        val inGroup = flows.getFlowsForGroup(7, group.id).await()!!
        assertEquals(inGroup.first().title!!.split(" ").last().toInt(), group.range.first)

        // Returns the flows before and after the given title along with that flow itself, so
        // inGroup[1] has both neighbours when the group holds three.
        val (previous, current, next) = io { flows.getTaskRecord(7, inGroup[1].title!!) }
        assertEquals(inGroup[0], previous)
        assertEquals(inGroup.getOrNull(2), next)

        current!!.hasRecord = true
        io {
            // Saving with hasRecord set counts this flow once as completed, both in its group and
            // in its level.
            flows.saveWelmemex(current)
            assertEquals(1, flows.getGeoGroups(7).single().completed)
            assertEquals(1, flows.getAllLevels().first { it.size == 7 }.completed)
        }
    }

    @Test
    fun aCreativeFlowIsSavedUpdatedAndRemoved() {
        val flows = DataLayer.welmemex()
        val line = WelmemexLine("red", listOf(BoardCell(1, 1), BoardCell(5, 1)))
        val flow = Welmemex("Mine 1", 5, listOf(line), isCreative = true)

        flow.id = io { flows.insert(flow) }
        // Inserting again with the id set returns the same id, so the row is replaced rather than
        // added.
        assertEquals(flow.id, io { flows.insert(flow) })
        assertEquals(listOf(flow), flows.getCreativeFlows(5).await())
        io {
            assertEquals(1, flows.countCreativeGeoflows())
            // Size 5's only group is a creative one here, because no raw flows were loaded in this
            // test.
            assertTrue(flows.getGeoGroups(5).single().isCreative)
            flows.removeCreativeFlow(flow)
            assertEquals(0, flows.countCreativeGeoflows())
        }
    }
}
