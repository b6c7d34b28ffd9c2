/*
 * Tests SingleLineRepository on real databases. The raw line files load once, and the first
 * group's range, totals and neighbours follow its stored lines. A line marked passed counts as
 * completed in its group. Every test deletes the database files at its end.
 */
package app.data.local

import android.app.Application
import app.database.DataLayer
import app.database.DataLayer.await
import app.database.DataLayer.context
import app.database.DataLayer.io
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalSingleLineRepositoryTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    @Test
    fun theFirstStartLoadsEveryLineAndTheSecondAddsNothing() {
        val files = DataLayer.rawCount("sl")
        assertTrue(files > 0)
        io { DataLayer.singleLine().initRepo(context) }
        // Closing keeps the files, so the second initRepo below must find the lines already stored
        // and add none.
        DataLayer.closeDatabases()

        val lines = DataLayer.singleLine()
        io {
            lines.initRepo(context)
            assertEquals(files, lines.getLineCount())
        }
    }

    @Test
    fun groupsNeighboursAndProgressFollowTheStoredLines() {
        val lines = DataLayer.singleLine()
        val group = io {
            lines.initRepo(context)
            lines.getAllGroups().first()
        }
        val inGroup = lines.getLinesByGroup(group.id).await()!!
        // A title's last word is its number, and the first line's number is where the group's
        // range starts.
        assertEquals(inGroup.first().title!!.split(" ").last().toInt(), group.range.first)
        assertEquals(Pair(0, inGroup.size), Pair(group.completed, group.total))

        io {
            // Asking for the pair with only this group's id gives back the same group as the first
            // of the pair.
            assertEquals(group.range, lines.getGroupPair(Pair(group.id, null)).first!!.range)
            val (previous, current, next) = lines.findNeighbors(inGroup[1].title!!)
            assertEquals(inGroup[0], previous)
            assertEquals(inGroup.getOrNull(2), next)
            assertEquals("Level ${DataLayer.rawCount("sl")}", lines.getLastLine().title)

            current!!.isPassed = true
            // The update raises the first group's completed count from 0 to 1.
            lines.updateSingleLine(current)
            assertEquals(1, lines.getAllGroups().first().completed)
        }
    }
}
