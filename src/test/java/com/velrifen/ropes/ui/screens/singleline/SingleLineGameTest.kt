/*
 * Robolectric tests, under native graphics, of the single-line game: group cards and paging, the
 * level list and moving between groups, solving a level with one stroke over every edge, and
 * replay, home, share, hint and moving between levels. openGame loads the levels and builds
 * MainSingleLineActivity, then waits until the first group card shows its progress. The helpers
 * find views in the fragment in the activity frame, read a level's JSON from raw resources with
 * Gson, and send touch events at the centres of board cells. idleUntil moves the looper clock 50
 * ms a round, so delayed tasks also run, and throws after 250 rounds. The database files are
 * deleted after each test.
 */
package com.velrifen.ropes.ui.screens.singleline

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.DataLayer
import app.database.DataLayer.context
import app.database.DataLayer.io
import app.inject2.SingleLinesFragment
import app.pages2.GeoGroupListFragment
import app.singleline.SinglelineFragment
import com.google.gson.Gson
import com.velrifen.ropes.R
import com.velrifen.ropes.data.local.singleline.SingleLineDatabase
import com.velrifen.ropes.data.models.Line
import com.velrifen.ropes.data.models.singleline.SingleLine
import com.velrifen.ropes.showsWhole
import com.velrifen.ropes.ui.MainActivity
import com.velrifen.ropes.ui.widgets.singleline.SingleLineField
import com.velrifen.ropes.ui.widgets.singleline.SingleLineView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import ui.singleline.SingleLineGroupsFragment
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SingleLineGameTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    private lateinit var game: MainSingleLineActivity

    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not come")
    }

    private fun screen() = game.supportFragmentManager.findFragmentById(R.id.flActivityFrame)

    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    /**
     * Every view under the root, the root first and hidden ones included.
     */
    private fun views(root: View = screen()!!.requireView()): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The button of level [number] in the level list, found by the number it shows. */
    private fun levelButton(number: Int): View? = views().firstOrNull {
        // The level number can sit in either title view; the button is then taken from the same
        // parent as that title.
        it is TextView && it.id in listOf(R.id.text_group_title, R.id.text_singleline_title) && it.text == "$number"
    }?.let { (it.parent as View).findViewById(R.id.button_singleline) }

    private fun title() = view<TextView>(R.id.tv_title).text.toString()

    private fun openGame() {
        io { DataLayer.singleLine().initRepo(context) }
        game = Robolectric.buildActivity(MainSingleLineActivity::class.java).setup().get()
        idleUntil { screen()?.view?.findViewById<TextView>(R.id.tv_progress_bg)?.text?.isNotEmpty() == true }
    }

    private fun openLevel(number: Int) {
        openGame()
        view<View>(R.id.button_group).performClick()
        idleUntil { screen() is SingleLinesFragment && screen()!!.view != null && levelButton(number) != null }
        levelButton(number)!!.performClick()
        idleUntil { screen() is SinglelineFragment && screen()!!.view != null && title().isNotEmpty() }
    }

    /**
     * Parses a level's raw JSON with Gson. The name is built by prefixing 00, so level 3 reads
     * sl_level003.
     */
    private fun level(number: Int): SingleLine = Gson().fromJson(
        context.resources.openRawResource(context.resources.getIdentifier("sl_level00$number", "raw", context.packageName))
            .reader().readText(), SingleLine::class.java
    )

    /** One gesture over the board through [vertexIndices] of [line]: down, a move to each, up (if [lift]). */
    private fun stroke(line: SingleLine, vertexIndices: List<Int>, lift: Boolean = true) {
        // Touches go to the parent of the playing field, the view that receives the player's
        // gestures.
        val field = view<View>(R.id.singleline_playing_field).parent as View
        // Integer cell size, a tenth of the width. Column c lands at c × cell - cell / 2, the
        // centre of the c-th cell counting from 1. For example, a width of 1000 gives cell 100,
        // and column 3 gives x = 250.
        val cell = field.measuredWidth / 10
        vertexIndices.forEachIndexed { i, index ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            val vertex = line.vertices!![index]
            val x = (vertex.column * cell - cell / 2).toFloat()
            val y = (vertex.row * cell - cell / 2).toFloat()
            field.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            // With lift false, the finger stays down on the last vertex, leaving the stroke open.
            if (lift && i == vertexIndices.lastIndex) field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The level's edges as written chain into one stroke (levels 1 and 2): the vertices along it. */
    private fun solution(line: SingleLine): List<Int> {
        val edges = line.edges!!
        // Fails unless each edge starts where the one before it ends.
        assertTrue(edges.zipWithNext().all { (a, b) -> a[1] == b[0] })
        // Edges [[0,1],[1,2],[2,3]] give the vertices [0,1,2,3].
        return edges.map { it[0] } + edges.last()[1]
    }

    private fun resultShown() = view<View>(R.id.result_screen).visibility == View.VISIBLE

    private fun solve(number: Int) {
        val line = level(number)
        stroke(line, solution(line))
        idleUntil { resultShown() }
    }

    @Test
    fun theGroupCardShowsProgressAndOpensTheLevelsOfItsGroup() {
        openGame()
        assertTrue(screen() is SingleLineGroupsFragment)
        // At a first start the first group shows 0 of 30 for levels 1 to 30.
        assertEquals("0/30", view<TextView>(R.id.tv_progress_bg).text.toString())
        assertEquals("1 - 30", view<TextView>(R.id.tv_level_title).text.toString())

        view<View>(R.id.button_group).performClick()
        idleUntil { screen() is SingleLinesFragment && screen()!!.view != null && levelButton(4) != null }
        assertTrue(screen() is SingleLinesFragment)
        assertTrue((1..4).all { levelButton(it) != null })
        assertEquals(View.GONE, view<View>(R.id.btn_previous_group).visibility)

        levelButton(2)!!.performClick()
        idleUntil { screen() is SinglelineFragment && screen()!!.view != null && title().isNotEmpty() }
        assertEquals("Level 2/35", title())
    }

    @Test
    fun aCardOfACompleteGroupReboundToAnIncompleteGroupLosesTheCompleteLook() {
        io { DataLayer.singleLine().initRepo(context) }
        // Marks levels 31 to 35 as passed, which completes group 2 at 5 of 5.
        io { DataLayer.singleLine().run { (31..35).forEach { updateSingleLine(findNeighbors("Level $it").second!!.apply { isPassed = true }) } } }
        openGame()
        val list = views().first { it.id == R.id.rv_list } as RecyclerView
        val card = list.findViewHolderForAdapterPosition(1)!!
        fun look() = listOf(R.id.button_group, R.id.tv_progress_bg).map { (card.itemView.findViewById<View>(it).background as? ColorDrawable)?.color }
        // Before the rebind, neither view of the group 2 card has a ColorDrawable background.
        assertEquals(listOf(null, null), look())
        // Scrolling binds a recycled card to another group: here the card of group 2 (5/5) to group 1 (0/30).
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(card, 0)
        // Bound to the open first group, the card takes the button_normal and white colours.
        assertEquals(listOf(R.color.button_normal, R.color.white).map { context.getColor(it) }, look())
    }

    @Test
    fun previousAndNextGroupMoveBetweenTheTwoGroupsAndTheLastLevelHasNoNext() {
        openGame()
        view<View>(R.id.button_group).performClick()
        idleUntil { screen() is SingleLinesFragment && screen()!!.view != null && view<View>(R.id.btn_next_group).isShown }
        assertEquals("31 - 35", view<TextView>(R.id.btn_next_group).text.toString())
        view<View>(R.id.btn_next_group).performClick()
        idleUntil { screen()?.view != null && levelButton(35) != null && view<View>(R.id.btn_previous_group).isShown }
        // The second group's list has no level 1 and no next-group button.
        assertEquals(listOf(null, View.GONE), listOf(levelButton(1), view<View>(R.id.btn_next_group).visibility))
        levelButton(35)!!.performClick()
        idleUntil { screen() is SinglelineFragment && screen()!!.view != null && title() == "Level 35/35" }
        // The last level has neither a next nor a skip button.
        assertEquals(listOf(View.GONE, View.GONE), listOf(R.id.btn_next, R.id.button_skip).map { view<View>(it).visibility })

        game.onBackPressed()
        idleUntil { screen() is SingleLinesFragment && screen()!!.view != null && view<View>(R.id.btn_previous_group).isShown }
        view<View>(R.id.btn_previous_group).performClick()
        idleUntil { screen()?.view != null && levelButton(1) != null && view<View>(R.id.btn_next_group).isShown }
    }

    @Test
    fun groupsBeyondOnePageAreSplitOverThePages() {
        // Levels in groups of 30 up to 660 make 22 groups; a page of the default screen holds 20.
        io { DataLayer.singleLine().initRepo(context) }
        io { (36..660).forEach { SingleLineDatabase.getDatabase(context).singleLineDao().insert(SingleLine(title = "Level $it", group = (it - 1) / 30 + 1)) } }
        openGame()
        val groups = screen()!!.childFragmentManager.fragments.filterIsInstance<GeoGroupListFragment>()
        assertEquals(listOf(20, 2), groups.map { it.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount })
    }

    @Test
    fun onlyOneStrokeOverEveryEdgeSolvesTheLevelAndTheSolvedLevelIsStored() {
        openLevel(2)
        val line = level(2)
        val path = solution(line)
        // The figure drawn in two strokes: each stroke is judged alone and dropped.
        stroke(line, path.take(4))
        stroke(line, path.drop(3))
        assertTrue(!resultShown())
        // The stored count of the first group stays 0 of 30.
        assertEquals("0/30", io { DataLayer.singleLine().getAllGroups().first() }.let { "${it.completed}/${it.total}" })
        // A stroke that the parent cancels is dropped too, and the rest drawn after it is judged alone.
        val field = view<View>(R.id.singleline_playing_field).parent as View
        stroke(line, path.take(4), lift = false)
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        stroke(line, path.drop(3))
        // Runs a full second of the looper clock, so a delayed result would have time to appear
        // before the check that it did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(!resultShown())

        stroke(line, path)
        idleUntil { resultShown() }
        // The pass is stored apart from the result screen, so the test waits until the store shows
        // level 2 as passed.
        DataLayer.waitUntil { DataLayer.singleLine().findNeighbors("Level 2").second!!.isPassed }

        // The level list shows the level as passed, the group card counts it.
        game.onBackPressed()
        idleUntil { screen() is SingleLinesFragment && screen()!!.view?.findViewById<View>(R.id.text_singleline_title) != null }
        assertEquals("2", view<TextView>(R.id.text_singleline_title).text.toString())
        game.onBackPressed()
        // After a second Back, the group card counts the passed level as 1 of 30.
        idleUntil { screen() is SingleLineGroupsFragment && screen()!!.view?.findViewById<TextView>(R.id.tv_progress_bg)?.text == "1/30" }
    }

    @Test
    fun theStrokeGoesOnFromEachVertexItReaches() {
        openLevel(1)
        val line = level(1)
        // Stops on the second vertex with the finger still down.
        stroke(line, solution(line).take(2), lift = false)
        // The new segment starts and ends at the vertex reached: no line runs from it to a corner.
        val segment = SingleLineField::class.java.getDeclaredField("currentLine").apply { isAccessible = true }
            .get(view(R.id.singleline_playing_field)) as Line
        assertEquals(segment.start, segment.end)
    }

    @Test
    fun replayHidesTheResultAndTheLevelCanBeSolvedAgain() {
        openLevel(1)
        solve(1)
        view<View>(R.id.ib_btn_replay).performClick()
        assertTrue(!resultShown())
        solve(1)
    }

    @Test
    fun homeOnTheResultReturnsToTheMainMenu() {
        openLevel(1)
        solve(1)
        view<View>(R.id.ib_btn_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
        assertTrue(game.isFinishing)
    }

    @Test
    fun shareOffersAPngPictureOfTheScreen() {
        openLevel(1)
        view<View>(R.id.button_share).performClick()
        idleUntil { shadowOf(game).peekNextStartedActivity() != null }
        // The share opens a chooser, and the send intent is wrapped in the chooser's EXTRA_INTENT.
        val send = shadowOf(game).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The picture's address names the file in the app's files (file_paths.xml: "screenshots" is that folder).
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("screenshots", uri.pathSegments.first())
        // The file is read under filesDir by the last segment of the address.
        val png = File(game.filesDir, uri.lastPathSegment!!).readBytes()
        // Reads the first four bytes as Latin-1 and compares them with the first four bytes of the
        // PNG signature.
        assertEquals("\u0089PNG", String(png, 0, 4, Charsets.ISO_8859_1))
    }

    @Test
    fun previousNextAndSkipOpenTheNeighbouringLevelsAndStopAtTheEnds() {
        openLevel(1)
        assertEquals(View.GONE, view<View>(R.id.btn_previous).visibility)
        fun go(button: Int, title: String) {
            view<View>(button).performClick()
            // Waits until the new level's view exists and its title matches.
            idleUntil { screen()?.view != null && title() == title }
        }
        go(R.id.btn_next, "Level 2/35")
        // Skip also moves on to the next level.
        go(R.id.button_skip, "Level 3/35")
        go(R.id.btn_next, "Level 4/35")
        go(R.id.btn_previous, "Level 3/35")
        // The levels replace each other: Back leads to the level list.
        game.onBackPressed()
        idleUntil { screen() is SingleLinesFragment }
    }

    @Test
    fun hintNumbersTheFirstVerticesOfAOneStrokePath() {
        openLevel(3)
        // These buttons must fit whole on screen and stay clear of the settings button.
        assertTrue(listOf(R.id.btn_previous, R.id.btn_next, R.id.btn_hint, R.id.button_skip, R.id.button_share).all { view<View>(it).showsWhole() })
        // The numbers are drawn over the field's dots.
        val board = view<View>(R.id.singleline_view).parent as ViewGroup
        // A later child is drawn over an earlier one, so the hint view must come after the playing
        // field.
        assertTrue(board.indexOfChild(view(R.id.singleline_view)) > board.indexOfChild(view(R.id.singleline_playing_field)))
        view<View>(R.id.btn_hint).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val hints = SingleLineView::class.java.getDeclaredField("hints").apply { isAccessible = true }
            .get(view(R.id.singleline_view)) as List<Int>
        // Edges are compared as sets, so a hint step may run either way along an edge.
        val edges = level(3).edges!!.map { it.toSet() }
        // The hint numbers four vertices, and each pair next to each other must be joined by an
        // edge of level 3.
        assertEquals(4, hints.size)
        assertTrue(hints.zipWithNext().all { (a, b) -> setOf(a, b) in edges })
    }

    @Test
    fun backFromTheGroupsLeavesTheGame() {
        openGame()
        // Back on the group screen finishes the game activity.
        game.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(game.isFinishing)
    }
}
