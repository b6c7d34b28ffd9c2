/*
 * Drives the board game of MainBoardActivity under Robolectric: the size menu, the paged figure
 * lists, the play screen with its scores and records, and the figure editor. Each test calls
 * openGame first, which loads the bundled figures and sets act, on which every view lookup
 * depends; closeDatabases deletes the database files after each test. Strokes are single drags
 * from a line's start cell to its end cell at cell centres, and solution reads a bundled figure's
 * lines from its raw resource.
 */
package ui.play

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.database.DataLayer
import app.database.DataLayer.await
import app.database.DataLayer.context
import app.database.DataLayer.io
import app.valleno.creative.FigureEditorFragment
import app.valleno.figures.FiguresFragment
import com.google.gson.Gson
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.ui.MainActivity
import com.velrifen.ropes.ui.screens.valleno.MainBoardActivity
import com.velrifen.ropes.showsWhole
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VallenoJobsTest {

    /**
     * Deletes the database files after each test, so figures and records saved by one test are
     * gone before the next.
     */
    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    /**
     * DataLayer.board() is called on first access and the result kept for the rest of the test.
     */
    private val board by lazy { DataLayer.board() }
    /**
     * Set by openGame; screen, find and text all read it.
     */
    private lateinit var act: MainBoardActivity

    /**
     * Runs all due main-looper work, checks condition, then sleeps 20 ms for work on other
     * threads, for up to 250 rounds before failing the test.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private fun screen(): Fragment? = act.supportFragmentManager.findFragmentById(R.id.flActivityFrame)
    /**
     * Looks up a view in the current screen's view; throws if no screen is shown.
     */
    private fun <T : View> find(id: Int): T = screen()!!.requireView().findViewById(id)
    private fun text(id: Int) = find<TextView>(id).text.toString()

    /** Opens the game on its board menu with the bundled figures loaded. */
    private fun openGame(intent: Intent? = null) {
        // The repository holds every bundled board figure and all 8 levels before the activity
        // starts, so the menu is built from complete data.
        io { board.initRepo(context) }
        DataLayer.waitUntil { board.figureCount == DataLayer.rawCount("board") && board.levels.size == 8 }
        act = Robolectric.buildActivity(MainBoardActivity::class.java, intent).setup().get()
        // The menu counts as ready once its levels list has laid out a row.
        idleUntil { (screen()?.view?.findViewById<RecyclerView>(R.id.rv_levels)?.childCount ?: 0) > 0 }
    }

    /** The first page of the figures list of [size], chosen on the board menu. */
    private fun openFigures(size: Int): RecyclerView {
        val levels = find<RecyclerView>(R.id.rv_levels)
        // The menu starts at size 3, so size 3 is row 0 and size 4 row 1.
        levels.findViewHolderForAdapterPosition(size - 3)!!.itemView.performClick()
        // page() gives null until the figures screen and its first page exist.
        idleUntil { screen() is FiguresFragment && page()?.childCount ?: 0 > 0 }
        return page()!!
    }

    /**
     * The list inside the figures pager; findViewById returns the first rv_list it finds, taken
     * here as the first page.
     */
    private fun page() = screen()?.view?.findViewById<View>(R.id.vp_figures)?.findViewById<RecyclerView>(R.id.rv_list)

    /**
     * Titles of the laid-out rows in order; a row without text_figure_title, such as the creative
     * tile, gives null.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView?>(R.id.text_figure_title)?.text?.toString()
    }

    private fun play(size: Int, title: String) {
        val list = openFigures(size)
        // Titles match ignoring case; the play screen shows the title with its first letter
        // capitalised, so "my kite" is expected as "My kite".
        list.getChildAt(titles(list).indexOfFirst { it.equals(title, true) }).performClick()
        idleUntil { screen() is PlayFragment && text(R.id.tv_title) == title.replaceFirstChar { it.uppercase() } }
    }

    private fun touch(field: View, action: Int, cell: BoardCell, size: Int) {
        // Cells are 1-based and step is the field width over size in whole pixels; with a 300
        // pixel field of size 3, column 2 row 3 is touched at x = 150, y = 250.
        val step = field.measuredWidth / size
        val x = (cell.column - 1) * step + step / 2f
        val y = (cell.row - 1) * step + step / 2f
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    }

    /** Picks the line's colour on the palette (unless [pick] is false) and drags it across the field. */
    private fun draw(line: BoardLine, size: Int, fieldId: Int = R.id.ropes_playing_field, pick: Boolean = true) {
        if (pick) find<View>(R.id.radio_colors).findViewWithTag<View>(line.color).performClick()
        val field = find<View>(fieldId)
        // One drag straight from start to end: DOWN, a single MOVE and UP on the end cell, with no
        // cells in between.
        touch(field, MotionEvent.ACTION_DOWN, line.start, size)
        touch(field, MotionEvent.ACTION_MOVE, line.end, size)
        touch(field, MotionEvent.ACTION_UP, line.end, size)
        // Lets the main thread handle the stroke before the next step reads the views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The raw resource is looked up by name at run time, such as board3_1, and its linesToDraw
     * must not be null.
     */
    private fun solution(file: String): List<BoardLine> = context.resources.openRawResource(
        context.resources.getIdentifier(file, "raw", context.packageName)
    ).reader().use { Gson().fromJson(it, Figure::class.java).linesToDraw!! }

    /**
     * The stored figure of that size with that exact title; fails if there is none.
     */
    private fun stored(size: Int, title: String) = board.getFigures(size).await()!!.first { it.title == title }

    @Test
    fun theBoardMenuShowsEachSizeWithItsProgressAndOpensItsFigures() {
        openGame()
        val first = find<RecyclerView>(R.id.rv_levels).getChildAt(0)
        assertEquals("3x3", first.findViewById<TextView>(R.id.tv_level_title).text.toString())
        // The first row is 3x3 with none of its three figures done.
        assertEquals("0/3", first.findViewById<TextView>(R.id.tv_level_progress).text.toString())

        val list = openFigures(3)
        // The "Creative Mode" tile comes first, then the figures of the chosen size.
        assertEquals(listOf(null) + board.getFigures(3).await()!!.map { it.title }, titles(list))
        // All 3x3 figures fit one page, so the indicator shows a single entry.
        assertEquals(1, find<RecyclerView>(R.id.rv_indicator).adapter!!.itemCount)
    }

    @Test
    fun homeOnTheFiguresListGoesBackToTheMainMenu() {
        openGame()
        openFigures(4)
        find<View>(R.id.button_home).performClick()
        val intent = shadowOf(act).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // As Home on the result does: the main menu replaces the task, so only one is open.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        assertTrue(act.isFinishing)
    }

    @Test
    fun drawingTheSolutionShowsTheResultAndStoresTheRecord() {
        openGame()
        play(3, "1")
        val palette = find<View>(R.id.radio_colors)
        // Every control and the palette's last colours are fully in view on a 3x3 board.
        assertTrue((listOf(R.id.btn_next, R.id.btn_remove_last_line, R.id.btn_reset, R.id.button_share).map { find<View>(it) } +
            listOf("fuchsia", "violet").map { palette.findViewWithTag<View>(it) }).all { it.showsWhole() })
        // The solution has two lines, taken here in order as first and second.
        val (blue, red) = solution("board3_1")
        // The palette shows red checked, and a line is drawn red before any colour is picked.
        assertTrue(palette.findViewWithTag<RadioButton>(red.color).isChecked)
        draw(red, 3, pick = false)
        // One line alone does not solve the figure.
        assertEquals(View.GONE, find<View>(R.id.result_screen).visibility)
        // No record yet: the best reads as a first try until the record is stored.
        assertEquals(context.getString(R.string.dialog_title_first_attempt), text(R.id.tv_best))
        draw(blue, 3)

        assertEquals(View.VISIBLE, find<View>(R.id.result_screen).visibility)
        // The score counts the strokes drawn: two.
        assertEquals("2", text(R.id.tv_score))
        // The record is saved off the main thread; waiting for the level's completed count makes
        // sure it is stored before it is read.
        DataLayer.waitUntil { board.levels.first { it.size == 3 }.completed == 1 }
        assertEquals(2, stored(3, "1").record)
        // Back on the list, the figure's thumbnail is marked completed.
        act.onBackPressed()
        // The list is back with more than the creative tile laid out.
        idleUntil { screen() is FiguresFragment && page()?.childCount ?: 0 > 1 }
        val tile = page()!!.getChildAt(titles(page()!!).indexOf("1"))
        // The tile binds again after the list reappears, so its completed mark is awaited.
        idleUntil { tile.findViewById<View>(R.id.group_levels_completed).visibility == View.VISIBLE }
    }

    @Test
    fun aReplayWithMoreStrokesKeepsTheBestRecord() {
        openGame()
        play(3, "4")
        val lines = solution("board3_4")
        lines.forEach { draw(it, 3) }
        // After the first full solve one figure counts as completed, and the best shows the number
        // of lines.
        DataLayer.waitUntil { board.getCompletedFigureCount() == 1 }
        idleUntil { text(R.id.tv_best) == "${lines.size}" }

        // Replay hides the result and resets the current score.
        find<View>(R.id.ib_btn_replay).performClick()
        assertFalse(find<View>(R.id.result_screen).isShown)
        assertEquals("0", text(R.id.tv_current_score))
        // A wrong stroke taken back still counts.
        draw(BoardLine(BoardCell(1, 1), BoardCell(3, 3), "red"), 3)
        find<View>(R.id.btn_remove_last_line).performClick()
        lines.forEach { draw(it, 3) }

        assertEquals(View.VISIBLE, find<View>(R.id.result_screen).visibility)
        // lines.size + 1 strokes, counting the one taken back, is more than the record, so the
        // best stays at lines.size and is shown in specialActionColor.
        assertEquals("${lines.size + 1}", text(R.id.tv_score))
        assertEquals("${lines.size}", text(R.id.tv_best))
        assertEquals(context.getColor(R.color.specialActionColor), find<TextView>(R.id.tv_highscore).currentTextColor)
        // The stored record keeps the lower count.
        assertEquals(lines.size, stored(3, "4").record)
    }

    @Test
    fun previousAndNextOpenTheNeighbouringFigures() {
        openGame()
        // Titles of the stored 4x4 figures, in the order the list shows them.
        val figures = board.getFigures(4).await()!!.map { it.title!! }
        play(4, figures[0])
        // The first figure has no previous one, so its button is gone.
        assertEquals(View.GONE, find<View>(R.id.btn_previous).visibility)
        find<View>(R.id.btn_next).performClick()
        // Titles on the play screen differ in case from the stored ones, so they are compared
        // ignoring case.
        idleUntil { screen()?.view != null && text(R.id.tv_title).equals(figures[1], ignoreCase = true) }
        find<View>(R.id.btn_previous).performClick()
        idleUntil { screen()?.view != null && text(R.id.tv_title).equals(figures[0], ignoreCase = true) }
        // Neighbours replace the level on the back stack: Back returns to the list.
        act.onBackPressed()
        idleUntil { screen() is FiguresFragment }
    }

    @Test
    fun aFigureDrawnInCreativeModeIsSavedAndListedFirst() {
        openGame()
        // Child 0 of a figure list is the Creative Mode tile, which opens the editor.
        openFigures(4).getChildAt(0).performClick()
        idleUntil { screen() is FigureEditorFragment && screen()!!.view != null }
        assertTrue(listOf(find<View>(R.id.btn_save), find<View>(R.id.radio_colors).findViewWithTag("violet")).all { it.showsWhole() })
        val name = find<EditText>(R.id.et_figure_name)
        name.setText("my kite")
        // Saving before any line is drawn leaves valleno_editor_name_error on the name field.
        find<View>(R.id.btn_save).performClick()
        assertEquals(context.getString(R.string.valleno_editor_name_error), name.error)

        // Drawn before any colour is picked: in the one the palette shows checked.
        draw(BoardLine(BoardCell(1, 1), BoardCell(4, 4), "red"), 4, R.id.ropes_creative_field, pick = false)
        assertTrue(find<View>(R.id.radio_colors).findViewWithTag<RadioButton>("red").isChecked)
        // The name of a bundled figure of this size is taken.
        name.setText("arrow")
        find<View>(R.id.btn_save).performClick()
        assertEquals(context.getString(R.string.valleno_editor_name_used), name.error)

        name.setText("my kite")
        // Two quick taps store one figure.
        repeat(2) { find<View>(R.id.btn_save).performClick() }
        // The list returns with the new figure right after the creative tile, its title
        // capitalised.
        idleUntil { screen() is FiguresFragment && page()?.childCount ?: 0 > 1 }
        assertEquals("My kite", titles(page()!!)[1])
        // Exactly one creative 4x4 figure exists, holding a single red line.
        assertEquals(listOf("red"), board.getFigures(4).await()!!.filter { it.isCreative }.map { it.linesToDraw!!.single().color })
    }

    @Test
    fun anOwnFigureIsDeletedAfterConfirmingTheLongPress() {
        openGame()
        // A creative 4x4 figure stored straight in the repository, listed right after the creative
        // tile with its title capitalised.
        io { board.saveFigure(Figure("mine", 4, listOf(BoardLine(BoardCell(1, 1), BoardCell(2, 2), "red")), true)) }
        val list = openFigures(4)
        assertEquals("Mine", titles(list)[1])
        list.getChildAt(1).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { "Mine" !in titles(page()!!) }
        // No creative 4x4 figure remains in the repository.
        assertEquals(0, board.getFigures(4).await()!!.count { it.isCreative })
    }

    @Test
    fun backOnTheMenuOfARestoredLaunchOpensTheMainMenu() {
        // The restore extra opens the activity as a restored launch on its menu, where Back starts
        // MainActivity.
        openGame(Intent(context, MainBoardActivity::class.java).putExtra("tagRestoreFragment", true))
        act.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        assertTrue(act.isFinishing)
    }
}
