/*
 * Drives the flows game of MainFlowsActivity under Robolectric, from the levels list by size
 * through groups and flow pages to the play screen and the creative editor, and checks both the
 * views and what the repository stores. Each test starts from the six levels that loadLevels puts
 * in the repository, and closeDatabases deletes the files afterwards. Work that runs off the main
 * thread is awaited through idle, which advances the main looper until a condition holds. Strokes
 * go through draw as real touch events, and solution turns a bundled level file into the cell
 * paths to draw.
 */
package com.velrifen.ropes.ui.screens.welmemex

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.database.DataLayer
import app.records.RecordsFragment
import app.ui.creative.CreativeModeFragment
import app.ui.pager.WelmemexListFragment
import app.welmemex.completion.WelmemexCompletion
import app.welmemex.levels.FlowsLevelsFragment
import app.welmemex.ui.FlowsFragment
import com.google.gson.Gson
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.showsWhole
import com.velrifen.ropes.ui.MainActivity
import com.velrifen.ropes.ui.widgets.flows.WelmemexFieldView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import viewmodel.di.AppViewModel
import viewmodel.di.FlowViewModel
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlowsGameTest {

    /**
     * A getter, so DataLayer.welmemex() is called again on each use instead of the result being
     * kept in the test instance.
     */
    private val repo get() = DataLayer.welmemex()

    @Before
    fun loadLevels() {
        // Initialises the repository through DataLayer.io and then blocks until getAllLevels
        // reports six levels; the tests rely on this count, with the 7x7 size at position 2.
        DataLayer.io { repo.initRepo(DataLayer.context) }
        DataLayer.waitUntil { repo.getAllLevels().size == 6 }
    }

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    /**
     * Builds MainFlowsActivity through its lifecycle up to resumed, with the optional intent, and
     * lets queued main-thread work run before returning it.
     */
    private fun start(intent: Intent? = null) =
        Robolectric.buildActivity(MainFlowsActivity::class.java, intent).setup().get().also { idle() }

    /**
     * Advances the main looper's clock 20 ms at a time and returns as soon as until holds,
     * checking after each advance; between rounds the test thread sleeps 10 ms so work on other
     * threads can finish. After 200 rounds without success the test fails; the default condition
     * returns after the first round.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The fragment placed in the activity's main frame, or null before any is placed.
     */
    private fun MainFlowsActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.flActivityFrame)

    /**
     * Waits for a fragment of that type whose view exists, because a screen still being swapped or
     * not yet inflated would make find fail; once the wait returns, the cast cannot yield null.
     */
    private fun <T : Fragment> MainFlowsActivity.awaitScreen(type: Class<T>): T {
        idle { type.isInstance(screen()) && screen()!!.view != null }
        return type.cast(screen())!!
    }

    /**
     * A row exists only once the RecyclerView has laid it out, so the list scrolls there first and
     * waits for a view holder at that adapter position.
     */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Looks the id up in the fragment's view; requireView throws if that view has not been
     * created.
     */
    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    /**
     * Draws a line with one finger through the centres of [cells]: move events of [batch] cells each
     * (the last one the event's own position), and the finger lifts on the last cell (or, without
     * [lift], moves there and stays down).
     */
    private fun draw(field: WelmemexFieldView, cells: List<BoardCell>, batch: Int = 1, lift: Boolean = true) {
        // cells needs at least two entries: the first goes into ACTION_DOWN, the last into the
        // final event, and subList(1, size - 1) keeps those in between. Five cells with batch 3
        // give a DOWN on cell 1, one MOVE carrying cells 2 to 4, and the last event on cell 5.
        val points = cells.map { field.toPoint(it) }
        val t = SystemClock.uptimeMillis()
        // Every event uses t as both down time and event time, with meta state 0.
        fun event(action: Int, p: PointF) = MotionEvent.obtain(t, t, action, p.x, p.y, 0)
        field.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, points[0]))
        points.subList(1, points.size - 1).chunked(batch).forEach { chunk ->
            val move = event(MotionEvent.ACTION_MOVE, chunk[0])
            // Each addBatch moves the event's current position into its history, with pressure and
            // size 1, and makes the given point current.
            chunk.drop(1).forEach { move.addBatch(t, it.x, it.y, 1f, 1f, 0) }
            field.dispatchTouchEvent(move)
        }
        // With lift false the stroke ends on a MOVE, leaving the field mid-drag for tests that
        // inspect an unfinished line.
        field.dispatchTouchEvent(event(if (lift) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, points.last()))
        idle()
    }

    /**
     * Reads the lines from the FlowViewModel scoped to this play fragment and keys each line's
     * points by colour name; the value and its list must be set, and a colour found twice keeps
     * its last line.
     */
    private fun AppViewModel.drawn() =
        ViewModelProvider(this)[FlowViewModel::class.java].welmemex.value!!.geoflowsToDraw!!.associate { it.color to it.points }

    /** Stores a record for each flow whose raw file [done] picks. */
    private fun complete(done: (String) -> Boolean) = File("src/main/res/raw").list()!!.filter { it.startsWith("flow") && done(it) }.forEach {
        // Paths are relative to the test's working directory, the module root under which
        // src/main/res/raw lies. Each file's size and title select the stored record, which is
        // marked hasRecord and saved back, so later steps read that flow as done.
        val raw = Gson().fromJson(File("src/main/res/raw/$it").readText(), Welmemex::class.java)
        DataLayer.io { repo.saveWelmemex(repo.getTaskRecord(raw.size!!, raw.title!!).second!!.apply { hasRecord = true }) }
    }

    /** The raw level's lines, each widened from its turn points to every cell it passes. */
    private fun solution(file: String): List<List<BoardCell>> =
        Gson().fromJson(File("src/main/res/raw/$file.json").readText(), Welmemex::class.java).geoflowsToDraw!!.map { line ->
            line.points!!.zipWithNext { a, b ->
                if (a.column == b.column) (if (a.row < b.row) a.row..b.row else a.row downTo b.row).map { BoardCell(a.column, it) }
                else (if (a.column < b.column) a.column..b.column else a.column downTo b.column).map { BoardCell(it, a.row) }
            }.reduce { acc, next -> acc + next.drop(1) }
        }

    /**
     * Waits for the full levels list, checks that position 2 is the 7x7 size with progress
     * text_progress of 0 and 10, and opens it, returning the groups screen it leads to.
     */
    private fun openSevens(activity: MainFlowsActivity): RecordsFragment {
        val levels = activity.awaitScreen(FlowsLevelsFragment::class.java).find<RecyclerView>(R.id.rv_levels)
        idle { levels.adapter!!.itemCount == 6 }
        val sevens = row(levels, 2)
        assertEquals("7x7", sevens.findViewById<TextView>(R.id.level_title).text.toString())
        assertEquals(activity.getString(R.string.text_progress, 0, 10), sevens.findViewById<TextView>(R.id.text_progress_bg).text.toString())
        sevens.performClick()
        return activity.awaitScreen(RecordsFragment::class.java)
    }

    /**
     * Opens a 7x7 flow by title straight through the activity, skipping the lists, and treats
     * btn_next turning visible as the play screen being ready.
     */
    private fun openPlay(activity: MainFlowsActivity, title: String): AppViewModel {
        activity.openLevel(title, 7)
        val play = activity.awaitScreen(AppViewModel::class.java)
        idle { play.find<View>(R.id.btn_next).visibility == View.VISIBLE }
        return play
    }

    @Test
    fun levelsListShowsEachSizeWithProgressAndASizeOpensItsGroups() {
        // All 7x7 flows fall into a single group.
        val groups = openSevens(start()).find<RecyclerView>(R.id.rv_groups)
        idle { groups.adapter!!.itemCount == 1 }
        val group = row(groups, 0)
        assertEquals("18 - 156", group.findViewById<TextView>(R.id.tv_group_title).text.toString())
        assertEquals(group.context.getString(R.string.text_progress, 0, 10), group.findViewById<TextView>(R.id.tv_group_progress).text.toString())
    }

    @Test
    fun aGroupListsItsFlowsAndAFlowOpensThePlayScreen() {
        val activity = start()
        val groups = openSevens(activity).find<RecyclerView>(R.id.rv_groups)
        idle { groups.adapter!!.itemCount == 1 }
        row(groups, 0).performClick()
        val flows = activity.awaitScreen(FlowsFragment::class.java)
        // The only group of the size has neither a previous nor a next group.
        idle { flows.find<View>(R.id.btn_next_group).visibility == View.INVISIBLE }
        assertEquals(View.INVISIBLE, flows.find<View>(R.id.btn_previous_group).visibility)
        // Pages of the flows screen are child fragments created after the screen's own view, so
        // the test waits for a WelmemexListFragment with a view before reading its list.
        idle { flows.childFragmentManager.fragments.any { it is WelmemexListFragment && it.view != null } }
        val page = flows.childFragmentManager.fragments.first { it is WelmemexListFragment }
        val list = page.find<RecyclerView>(R.id.rv_list)
        idle { list.adapter!!.itemCount > 0 }
        val first = row(list, 0)
        // The first row of the only 7x7 group is flow 18, and opening it shows the play screen
        // titled Level 18.
        assertEquals("18", first.findViewById<TextView>(R.id.text_flow_title).text.toString())
        first.performClick()
        val play = activity.awaitScreen(AppViewModel::class.java)
        assertEquals("Level 18", play.find<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theFiveByFiveFlowsFillTwoGroupsAndPreviousAndNextGroupMoveBetweenThem() {
        val activity = start()
        val levels = activity.awaitScreen(FlowsLevelsFragment::class.java).find<RecyclerView>(R.id.rv_levels)
        idle { levels.adapter!!.itemCount == 6 }
        // Position 0 holds the 5x5 size, whose flows fill two groups.
        row(levels, 0).performClick()
        val groups = activity.awaitScreen(RecordsFragment::class.java).find<RecyclerView>(R.id.rv_groups)
        idle { groups.adapter!!.itemCount == 2 }
        assertEquals("31 - 34", row(groups, 1).findViewById<TextView>(R.id.tv_group_title).text.toString())
        row(groups, 0).performClick()
        // Reads the title of the first row of the first shown page, giving null at any missing
        // step, since the screen, its pages and its rows are replaced while the group changes.
        fun firstFlow() = (activity.screen() as? FlowsFragment)?.childFragmentManager?.fragments?.firstOrNull { it is WelmemexListFragment && it.view != null }
            ?.find<RecyclerView>(R.id.rv_list)?.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.text_flow_title)?.text?.toString()
        fun groupButton(id: Int) = activity.awaitScreen(FlowsFragment::class.java).find<TextView>(id)
        // The first group starts at flow 1 and has only a next group; the second starts at flow 31
        // and has only a previous one.
        idle { firstFlow() == "1" && groupButton(R.id.btn_next_group).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, groupButton(R.id.btn_previous_group).visibility)
        groupButton(R.id.btn_next_group).performClick()
        idle { firstFlow() == "31" && groupButton(R.id.btn_previous_group).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, groupButton(R.id.btn_next_group).visibility)
        groupButton(R.id.btn_previous_group).performClick()
        idle { firstFlow() == "1" }
    }

    @Test
    fun drawingTheSolutionShowsTheResultAndStoresTheRecord() {
        val play = openPlay(start(), "Level 18")
        // solution expands each line between its turn points: (1,1), (1,3), (3,3) give (1,1),
        // (1,2), (1,3) and (1,3), (2,3), (3,3), joined without the repeated (1,3) into five cells.
        // Each line needs at least two points for the reduce.
        val lines = solution("flow07_level018")
        // batch = 3 sends the middle cells as MOVE events carrying up to three positions each, so
        // part of each stroke reaches the field as history positions.
        lines.forEach { draw(play.find(R.id.welmemex_playing_field), it, batch = 3) }
        // A line over n cells takes n - 1 steps, so when the lines cover all 49 cells of the 7x7
        // board the steps total 49 less the number of lines; with 7 lines that would be 42.
        val steps = 49 - lines.size
        assertEquals(View.VISIBLE, play.find<View>(R.id.result_screen).visibility)
        assertEquals(View.VISIBLE, play.find<View>(R.id.tv_new_best).visibility)
        assertEquals("$steps", play.find<TextView>(R.id.tv_steps).text.toString())
        // The header's best follows the new record at once; the result shows the moves and the best.
        assertEquals("$steps", play.find<TextView>(R.id.tv_best).text.toString())
        assertEquals(play.getString(R.string.welmemex_result_steps, "$steps"), play.find<TextView>(R.id.tv_result_steps).text.toString())
        assertEquals(play.getString(R.string.welmemex_result_best, "$steps"), play.find<TextView>(R.id.tv_result_best).text.toString())
        // The record is written off the main thread, so the test waits for hasRecord before
        // reading the stored record count.
        DataLayer.waitUntil { repo.getTaskRecord(7, "Level 18").second!!.hasRecord }
        assertEquals(steps, DataLayer.io { repo.getTaskRecord(7, "Level 18").second!!.record })
    }

    @Test
    fun steppingBackKeepsTheLineWholeAndCrossingCutsTheOtherLineBeforeTheCrossing() {
        val play = openPlay(start(), "Level 18")
        val field = play.find<WelmemexFieldView>(R.id.welmemex_playing_field)
        val red = solution("flow07_level018")[0]
        // Red is the solution's first line, drawn whole.
        draw(field, red)
        val orange = listOf(BoardCell(6, 5), BoardCell(6, 6), BoardCell(6, 7))
        // Orange runs along column 6 from row 5 to row 7, back to row 6 and on to row 7 again;
        // only its three distinct cells are expected to remain.
        draw(field, orange + orange[1] + orange[2])
        // The yellow stroke from (6,2) to (6,1) is expected to cut red after its third cell while
        // leaving orange as it was.
        draw(field, listOf(BoardCell(6, 2), BoardCell(6, 1)))
        assertEquals(orange, play.drawn()["orange"])
        assertEquals(red.take(3), play.drawn()["red"])
        assertEquals(listOf(BoardCell(6, 2), BoardCell(6, 1)), play.drawn()["yellow"])
    }

    @Test
    fun previousAndNextButtonsOpenTheNeighbouringFlowsOfOneKind() {
        // A creative 7x7 flow is stored first, so the neighbours checked below have to come from
        // the levels and not from own flows.
        DataLayer.io { repo.insert(Welmemex("Mine 1", 7, listOf(), isCreative = true)) }
        val activity = start()
        val first = openPlay(activity, "Level 18")
        assertEquals(View.INVISIBLE, first.find<View>(R.id.btn_previous).visibility)
        assertTrue(listOf(R.id.btn_reset, R.id.btn_next).all { first.find<View>(it).showsWhole() })
        first.find<View>(R.id.btn_next).performClick()
        // Level 44 is expected as the flow after Level 18; the title is read null-safely because
        // the play screen is replaced while the next flow opens.
        idle { (activity.screen() as? AppViewModel)?.view?.findViewById<TextView>(R.id.tv_title)?.text == "Level 44" }
        idle { activity.awaitScreen(AppViewModel::class.java).find<View>(R.id.btn_previous).visibility == View.VISIBLE }
        activity.awaitScreen(AppViewModel::class.java).find<View>(R.id.btn_previous).performClick()
        idle { (activity.screen() as? AppViewModel)?.view?.findViewById<TextView>(R.id.tv_title)?.text == "Level 18" }
    }

    @Test
    fun ownFlowsBeyondOnePageAreSplitOverThePages() {
        // Nine creative 7x7 flows, one more than a page holds.
        DataLayer.io { (1..9).forEach { repo.insert(Welmemex("Mine $it", 7, listOf(), isCreative = true)) } }
        val activity = start()
        // Opens the size's own flows straight through the activity; ownList below reaches the
        // creative list with the same call.
        activity.onSelectionChanged(7, 0, 0, true)
        val flows = activity.awaitScreen(FlowsFragment::class.java)
        idle { flows.childFragmentManager.fragments.any { it is WelmemexListFragment && it.view != null } }
        val firstPage = flows.childFragmentManager.fragments.first { it is WelmemexListFragment }.find<RecyclerView>(R.id.rv_list)
        idle { firstPage.adapter!!.itemCount > 0 }
        // A page of the default screen holds eight flows.
        assertEquals(8, firstPage.adapter!!.itemCount)
    }

    @Test
    fun eachSizeRowShowsItsOwnTitleAndStateWhenTheListIsShownAgain() {
        // Marks done every flow whose raw file name starts with flow09, so that size's row counts
        // as completed while the others do not.
        complete { it.startsWith("flow09") }
        val activity = start()
        openSevens(activity)
        // Returning to the levels list makes its rows bind again, which is the case this test
        // covers.
        activity.onBackPressed()
        val levels = activity.awaitScreen(FlowsLevelsFragment::class.java).find<RecyclerView>(R.id.rv_levels)
        idle { levels.adapter!!.itemCount == 6 }
        // A level counts as done when completed equals total; a done row shows its title in
        // tv_completed_level_title together with the winner cup, and any other row shows it in
        // level_title with the cup gone.
        DataLayer.io { repo.getAllLevels() }.forEachIndexed { i, level ->
            val done = level.completed == level.total
            val row = row(levels, i)
            assertEquals("${level.size}x${level.size}", row.findViewById<TextView>(if (done) R.id.tv_completed_level_title else R.id.level_title).text.toString())
            assertEquals(if (done) View.VISIBLE else View.GONE, row.findViewById<View>(R.id.iv_winner_cup).visibility)
        }
    }

    @Test
    fun completingTheLastFlowStartsTheGameOverOnceWithItsProgressCleared() {
        // Every flow except Level 18 of 7x7 gets a record, so drawing that one completes the game.
        complete { it != "flow07_level018.json" }
        val activity = start()
        val play = openPlay(activity, "Level 18")
        solution("flow07_level018").forEach { draw(play.find(R.id.welmemex_playing_field), it) }
        // WelmemexCompletion is read through its shared instance; the test waits until it reports
        // every flow done.
        idle { WelmemexCompletion.instance.isAllCompleted }
        // Back then finishes the activity and starts MainFlowsActivity anew, with the completion
        // flag cleared, every level's completed count back at 0 and the flow count equal to the
        // bundled flow files.
        activity.onBackPressed()
        idle { activity.isFinishing }
        val again = shadowOf(activity).nextStartedActivity
        assertEquals(MainFlowsActivity::class.java.name, again.component!!.className)
        assertFalse(WelmemexCompletion.instance.isAllCompleted)
        DataLayer.io {
            assertEquals(0, repo.getAllLevels().sumOf { it.completed })
            assertEquals(DataLayer.rawCount("flow"), repo.countGeoflows())
        }
        // Starting the activity with that intent reaches the levels list without finishing again,
        // so the reset happens only once.
        val second = start(again)
        second.awaitScreen(FlowsLevelsFragment::class.java)
        assertFalse(second.isFinishing)
    }

    @Test
    fun homeButtonOfTheFlowsListGoesBackToTheMainMenu() {
        val activity = start()
        // Opens a flows list straight from the activity; its home button starts the main menu and
        // finishes this activity.
        activity.onSelectionChanged(7, 1, 1, false)
        activity.awaitScreen(FlowsFragment::class.java).find<View>(R.id.button_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnARestoredLevelsListOpensTheMainMenu() {
        // The tagRestoreFragment extra starts the activity as restored on its levels list, where
        // Back leads to MainActivity.
        val activity = start(Intent(DataLayer.context, MainFlowsActivity::class.java).putExtra("tagRestoreFragment", true))
        activity.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLineSteppedBackInTheEditorIsMarkedAtBothEnds() {
        val activity = start()
        // New flow on the 7x7 groups screen opens the creative editor.
        openSevens(activity).find<View>(R.id.btn_new_flow).performClick()
        val editor = activity.awaitScreen(CreativeModeFragment::class.java)
        // Back from the fourth cell to the third, the finger still down: the board shows the first two.
        draw(editor.find(R.id.welmemex_playing_field), listOf(BoardCell(1, 1), BoardCell(2, 1), BoardCell(3, 1), BoardCell(4, 1), BoardCell(3, 1)), lift = false)
        // welmemex_view is the drawn board, rendered to a bitmap for the pixel check.
        val board = editor.find<View>(R.id.welmemex_view)
        val picture = Bitmap.createBitmap(board.width, board.height, Bitmap.Config.ARGB_8888).also { board.draw(Canvas(it)) }
        // cell is one seventh of the board width; with a 700 pixel board the checked point is x =
        // 200 - 50 + 25 = 175 and y = 50, a quarter cell right of the second cell's centre in the
        // first row.
        val cell = board.width / 7
        // A little past the line's end in the second cell, inside the circle that marks that end.
        assertTrue(Color.alpha(picture.getPixel(cell * 2 - cell / 2 + cell / 4, cell / 2)) > 0)
    }

    @Test
    fun aCreatedFlowIsSavedAndListedAmongTheCreativeFlows() {
        val activity = start()
        openSevens(activity).find<View>(R.id.btn_new_flow).performClick()
        val editor = activity.awaitScreen(CreativeModeFragment::class.java)
        assertTrue(listOf(R.id.btn_remove_last_line, R.id.btn_reset, R.id.btn_save).all { editor.find<View>(it).showsWhole() })
        assertTrue(listOf("light_blue", "purple").all { editor.find<View>(R.id.radio_colors).findViewWithTag<View>(it).showsWhole() })
        // rows[i] holds the seven cells of row i + 1 from column 1 to 7, one row per colour, so
        // the seven lines cover the board.
        val rows = (1..7).map { row -> (1..7).map { BoardCell(it, row) } }
        listOf("red", "pink", "orange", "grey", "white", "light_blue", "yellow").forEachIndexed { i, color ->
            editor.find<View>(R.id.radio_colors).findViewWithTag<View>(color).performClick()
            // The first row steps back one cell on the way.
            draw(editor.find(R.id.welmemex_playing_field), if (i == 0) rows[0].take(3) + rows[0].drop(1) else rows[i])
        }
        editor.find<EditText>(R.id.et_welmemex_name).setText("Mine 1")
        editor.find<View>(R.id.btn_save).performClick()
        idle()
        assertEquals(View.VISIBLE, editor.find<View>(R.id.result_screen).visibility)
        // Saving runs off the main thread; a filename on the stored creative record shows it has
        // been written.
        idle { DataLayer.io { repo.getTaskRecord(7, "Mine 1", true).second!!.filename } != null }
        // The stored first line equals rows[0], so the step back from cell 3 to cell 2 left no
        // repeated cells in it.
        assertEquals(rows[0], DataLayer.io { repo.getTaskRecord(7, "Mine 1", true).second!!.geoflowsToDraw!![0].points })
        // The creative group comes first among the 7x7 groups.
        assertTrue(DataLayer.io { repo.getGeoGroups(7) }.first().isCreative)

        // Saved again after Cancel, with its last line drawn again and under a level's name, the
        // flow is updated, not copied.
        editor.find<View>(R.id.btn_cancel).performClick()
        // Remove last line takes away the seventh row, which is drawn again before the second
        // save.
        editor.find<View>(R.id.btn_remove_last_line).performClick()
        draw(editor.find(R.id.welmemex_playing_field), rows[6])
        editor.find<EditText>(R.id.et_welmemex_name).setText("Level 18")
        editor.find<View>(R.id.btn_save).performClick()
        idle()
        // The record found under the new name has an id, and with one creative flow in all, the
        // first one was renamed rather than a second one stored.
        DataLayer.waitUntil { repo.getTaskRecord(7, "Level 18", true).second!!.id != 0L }
        assertEquals(1, DataLayer.io { repo.countCreativeGeoflows() })

        // The creative group opens the creative list, without neighbour groups; its flow opens as
        // itself, without neighbours among the levels; a long press deletes it.
        fun ownList(): RecyclerView {
            // Reopens the 7x7 creative list on each call, checks that both group buttons are
            // hidden, and waits for its single row.
            activity.onSelectionChanged(7, 0, 0, true)
            val flows = activity.awaitScreen(FlowsFragment::class.java)
            assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(R.id.btn_previous_group, R.id.btn_next_group).map { flows.find<View>(it).visibility })
            idle { flows.childFragmentManager.fragments.any { it is WelmemexListFragment && it.view != null } }
            val list = flows.childFragmentManager.fragments.first { it is WelmemexListFragment }.find<RecyclerView>(R.id.rv_list)
            idle { list.adapter!!.itemCount == 1 }
            return list
        }
        row(ownList(), 0).performClick()
        val play = activity.awaitScreen(AppViewModel::class.java)
        // taskGeoflows is filled asynchronously; its second element is the opened flow.
        idle { ViewModelProvider(play)[FlowViewModel::class.java].taskGeoflows.value != null }
        assertTrue(ViewModelProvider(play)[FlowViewModel::class.java].taskGeoflows.value!!.second!!.isCreative)
        assertEquals(View.INVISIBLE, play.find<View>(R.id.btn_next).visibility)
        row(ownList(), 0).performLongClick()
        // Confirms the delete dialog that the long press shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle() // the dialog hands the click to its handler
        // Deletion runs off the main thread, so the test waits on the stored count.
        DataLayer.waitUntil { repo.countCreativeGeoflows() == 0 }
    }
}
