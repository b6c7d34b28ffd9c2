/*
 * Runs BoardRepository against real Room databases under Robolectric. The first initRepo fills
 * them from the raw board files, and a second start must add nothing. Neighbours, records, level
 * progress and creative figures must follow what is stored. Each test ends by closing the
 * databases and deleting their files, so every test starts from empty storage.
 */
package app.data.local

import android.app.Application
import app.database.DataLayer
import app.database.DataLayer.await
import app.database.DataLayer.context
import app.database.DataLayer.io
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.valleno.FigureRecord
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalBoardRepositoryTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    /**
     * initRepo returns before its writes end, so this polls until every raw file is stored as a
     * figure and all eight levels exist.
     */
    private fun loadedBoard(): BoardRepository {
        val board = DataLayer.board()
        io { board.initRepo(context) }
        DataLayer.waitUntil { board.figureCount == DataLayer.rawCount("board") && board.levels.size == 8 }
        return board
    }

    @Test
    fun theFirstStartLoadsEveryFigureAndTheSecondAddsNothing() {
        val files = DataLayer.rawCount("board")
        assertTrue(files > 0)
        loadedBoard()
        // Closing without deleting keeps the files, so the next build reopens the same data, as a
        // new app start would.
        DataLayer.closeDatabases()

        val board = DataLayer.board()
        // The second start is checked without waiting: it must leave the figure and level counts
        // as they were.
        io { board.initRepo(context) }
        io {
            assertEquals(files, board.figureCount)
            assertEquals(8, board.levels.size)
        }
    }

    @Test
    fun neighboursLevelsAndRecordsFollowTheStoredFigures() {
        val board = loadedBoard()
        // Takes the first level with at least two figures, so figures[1] exists and has a previous
        // figure.
        val size = io { board.levels.first { it.total >= 2 }.size!! }
        val figures = board.getFigures(size).await()!!

        val (previous, current, next) = io { board.getNeighbors(size, figures[1].title!!) }
        assertEquals(figures[0].filename, previous?.filename)
        // When the level holds only two figures, there is no third, and next must be null.
        assertEquals(figures.getOrNull(2)?.filename, next?.filename)

        // A stored record of 7 must be read back and must count the figure as completed in its
        // level.
        io { board.updateFigureRecord(FigureRecord(current.filename!!, 7), current) }
        assertEquals(7, board.getRecordLiveData(current).await()?.record)
        io {
            assertEquals(1, board.getCompletedFigureCount())
            assertEquals(1, board.levels.first { it.size == size }.completed)
        }
    }

    @Test
    fun aCreativeFigureIsSavedUpdatedAndDeleted() {
        val board = DataLayer.board()
        val figure = Figure("mine", 4, listOf(BoardLine(BoardCell(1, 1), BoardCell(3, 3), "red")), true)

        // The first save returns the new id. Saving again with that id must update the same figure
        // rather than add one.
        figure.id = io { board.saveFigure(figure) }
        figure.hasRecord = true
        assertEquals(figure.id, io { board.saveFigure(figure) })
        assertEquals(listOf(true), board.getFigures(4).await()!!.map { it.hasRecord })

        io { board.deleteFigure(figure) }
        assertEquals(0, board.getFigures(4).await()!!.size)
        // The count drops to zero because nothing else was loaded in this test.
        io { assertEquals(0, board.figureCount) }
    }
}
