/*
 * Robolectric tests, under native graphics, of the coordinate game: the group pages, a group's
 * level list, playing a level by dragging between the points of each task, the result screen, and
 * undo and restart. Each test loads the shipped levels with initRepo and builds MainCoordActivity.
 * The helpers walk the view tree of the fragment in the activity frame and keep only shown views
 * with a given id. draw turns a task's two grid points into touch events on GeoCoordView, and idle
 * waits for a condition or throws, naming the screen it got stuck on. The database files are
 * deleted after each test.
 */
package com.velrifen.ropes.ui.screens.geocoords

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.database.DataLayer
import app.database.DataLayer.context
import app.database.DataLayer.io
import app.geocoords.GeoCoordLevelFragment
import app.welmemex.adapter.GeoCoordFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.local.geocoords.GeocoordDatabase
import com.velrifen.ropes.showsWhole
import com.velrifen.ropes.ui.MainActivity
import com.velrifen.ropes.ui.widgets.geocoords.GeoCoordView
import org.json.JSONObject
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

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GeoCoordsGameTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    /**
     * Set by openGame; a second call replaces it with a new activity on the same stored data.
     */
    private lateinit var game: MainCoordActivity

    /**
     * Up to 250 rounds of idling with 20 ms sleeps, then it throws. idle { true } runs just one
     * round of the tasks posted so far.
     */
    private fun idle(until: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not settle: ${screen().javaClass.simpleName}")
    }

    private fun screen() = game.supportFragmentManager.findFragmentById(R.id.flActivityFrame)!!

    /**
     * Depth first, with each parent before its children. Hidden subtrees are still walked, but
     * their views fail isShown, so the list holds only views on screen in layout order.
     */
    private fun views(id: Int, root: View = screen().requireView()): List<View> =
        (if (root.id == id && root.isShown) listOf(root) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(id, g.getChildAt(it)) } } ?: emptyList())

    private fun texts(id: Int) = views(id).map { (it as TextView).text.toString() }

    private fun shown(id: Int) = views(id).isNotEmpty()

    private fun openGame() {
        game = Robolectric.buildActivity(MainCoordActivity::class.java).setup().get()
        idle { shown(R.id.tv_level_title) }
    }

    private fun openGroup() {
        views(R.id.button_group).first().performClick()
        idle { screen() is GeoCoordLevelFragment && views(R.id.button_geocoord).isNotEmpty() }
    }

    private fun openLevel(number: Int) {
        openGroup()
        // Relies on the level buttons being listed in layout order, so index number - 1 is the
        // button of level number.
        views(R.id.button_geocoord)[number - 1].performClick()
        idle { screen() is GeoCoordFragment && shown(R.id.cardView) }
    }

    private fun tasks(level: Int): List<JSONObject> {
        val res = game.resources
        // The resource name pads the level to four digits, so level 1 reads gc_level0001.
        val id = res.getIdentifier("gc_level%04d".format(level), "raw", game.packageName)
        val tasks = JSONObject(res.openRawResource(id).bufferedReader().readText()).getJSONArray("tasks")
        return (0 until tasks.length()).map { tasks.getJSONObject(it) }
    }

    /** Picks the colour and drags over the grid from one point of the task to the other. */
    private fun draw(task: JSONObject, color: String = task.getString("color"), reversed: Boolean = false) {
        val field = views(R.id.geocoord_view).single() as GeoCoordView
        // A field that has never been drawn has viewWidth 0. Drawing it once onto an offscreen
        // bitmap of its size lets the coordinates below scale to real sizes.
        if (field.viewWidth == 0f) field.draw(Canvas(Bitmap.createBitmap(field.width, field.height, Bitmap.Config.ARGB_8888)))
        // The colour button is found by the id named btn_color_ plus the colour, for example
        // btn_color_red.
        views(game.resources.getIdentifier("btn_color_$color", "id", game.packageName)).single().performClick()
        val points = task.getJSONArray("points").let { listOf(it.getJSONObject(0), it.getJSONObject(1)) }
        // reversed swaps the two points, so the drag runs from the task's second point to its
        // first.
        val (from, to) = if (reversed) points.reversed() else points
        val time = SystemClock.uptimeMillis()
        // One gesture: down on the start point, a move to the end point, and up there, all with
        // the same time.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to).forEach { (action, p) ->
            val x = (55.5f + 25 * (p.getInt("x") + 5)) * field.viewWidth / 340
            val y = (55.5f + 25 * (5 - p.getInt("y"))) * field.viewHeight / 340
            field.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        }
        idle { true }
    }

    /**
     * A task row counts as done when its card background is light grey.
     */
    private fun doneRows() = views(R.id.cardView).count { (it as CardView).cardBackgroundColor.defaultColor == Color.LTGRAY }

    /**
     * Counts every stroke kept on the field, right or wrong, as the undo test shows.
     */
    private fun fieldLines() = (views(R.id.geocoord_view).single() as GeoCoordView).linesArray.size

    /** Taps [button], then gives the done rows and the lines on the field. */
    private fun tap(button: Int): Pair<Int, Int> {
        views(button).single().performClick()
        idle { true }
        return Pair(doneRows(), fieldLines())
    }

    /**
     * Draws every task in file order, in its own colour and direction.
     */
    private fun solve(level: Int) = tasks(level).forEach { draw(it) }

    @Test
    fun theGameOpensOnItsGroupsWithRangeAndProgress() {
        io { DataLayer.geoCoord().initRepo(context) }
        openGame()
        assertEquals(listOf("1 - 30", "31 - 35"), texts(R.id.tv_level_title))
        assertEquals(listOf("0/30", "0/5"), texts(R.id.tv_progress_bg))
    }

    /** The shipped levels and copies of the first up to level 660: 22 groups, the first two done. */
    private fun storeManyGroups() = io {
        DataLayer.geoCoord().initRepo(context)
        val dao = GeocoordDatabase.getDatabase(context).geocoordDao()
        val level = dao.getAll().first()
        (36..660).forEach { dao.insert(level.copy(title = "Level $it", group = (it - 1) / 30 + 1)) }
        // Marks every level of groups 1 and 2 as passed, so those two groups are complete.
        dao.getAll().filter { it.group!! <= 2 }.forEach { it.isPassed = true; dao.update(it) }
    }

    @Test
    fun moreGroupsThanAPageHoldsGoOnTheNextPage() {
        storeManyGroups()
        openGame()
        assertEquals(listOf("1 - 30", "31 - 60"), texts(R.id.tv_level_title).take(2))
        (views(R.id.vp_geocoord).single() as ViewPager2).setCurrentItem(1, false)
        idle { texts(R.id.tv_level_title) == listOf("601 - 630", "631 - 660") }
    }

    @Test
    fun aRowScrolledFromADoneGroupToAnOpenOneLosesItsGold() {
        storeManyGroups()
        openGame()
        val list = views(R.id.rv_list).single() as RecyclerView
        // Thirty scrolls of 40 px move past the done groups, so their recycled rows are bound to
        // open ones.
        repeat(30) { list.scrollBy(0, 40); idle { true } }
        assertEquals(listOf("0/30"), texts(R.id.tv_progress_bg).distinct())
        val golden = game.getDrawable(R.drawable.ic_bg_geocoord_selected)!!.constantState
        // No shown group row may keep the background of a done group once it shows an open group.
        assertTrue(views(R.id.button_group).none { it.background.constantState == golden })
    }

    @Test
    fun aGroupOpensItsLevelsAndPreviousAndNextGroupMoveBetweenTheTwoGroupsAndHomeLeavesForTheMenu() {
        io { DataLayer.geoCoord().initRepo(context) }
        openGame()
        openGroup()
        assertEquals(listOf("1", "2", "3", "4"), texts(R.id.text_geocoord_title).take(4))
        // On the first group there is no previous button, and the next button names the range of
        // the second group.
        idle { !shown(R.id.btn_previous_group) && texts(R.id.btn_next_group) == listOf("31 - 35") }
        views(R.id.btn_next_group).single().performClick()
        idle { texts(R.id.text_geocoord_title) == listOf("31", "32", "33", "34", "35") && shown(R.id.btn_previous_group) }
        assertFalse(shown(R.id.btn_next_group))
        views(R.id.btn_previous_group).single().performClick()
        idle { texts(R.id.text_geocoord_title).firstOrNull() == "1" && shown(R.id.btn_next_group) }

        views(R.id.btn_home).single().performClick()
        // Home starts the main menu.
        assertEquals(MainActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLevelPlayedToTheEndShowsTheResultAndIsStoredAsPassed() {
        io { DataLayer.geoCoord().initRepo(context) }
        openGame()
        openLevel(1)
        assertEquals("Level 1", texts(R.id.tv_title).single())
        val tasks = tasks(1)
        assertEquals(tasks.size, views(R.id.cardView).size)
        // The task cards and the next, turquoise and home buttons must fit whole on screen, clear
        // of the settings button.
        assertTrue((views(R.id.cardView) + listOf(R.id.btn_next, R.id.btn_color_turquoise, R.id.btn_home).map { views(it).single() }).all { it.showsWhole() })
        // Each correct task adds exactly one done row, and the result stays hidden until the last
        // one.
        tasks.forEachIndexed { i, task ->
            assertFalse(shown(R.id.result_screen))
            draw(task)
            assertEquals(i + 1, doneRows())
        }
        idle { shown(R.id.result_screen) }
        // The result can show before the pass is stored, so the test waits until the first group
        // counts one completed level.
        DataLayer.waitUntil { DataLayer.geoCoord().getGroups().first().completed == 1 }

        // A new start shows the progress, the level as passed, and the level can be played again afresh.
        openGame()
        assertEquals(listOf("1/30", "0/5"), texts(R.id.tv_progress_bg))
        openGroup()
        // A passed level shows its number in text_group_title instead of text_geocoord_title,
        // which is why the list below starts at 2.
        assertEquals(listOf("1"), texts(R.id.text_group_title))
        // The passed level shows the done art.
        assertEquals(game.getDrawable(R.drawable.ic_geocoord_done)!!.constantState, views(R.id.button_geocoord)[0].background.constantState)
        assertEquals(listOf("2", "3", "4"), texts(R.id.text_geocoord_title).take(3))
        views(R.id.button_geocoord)[0].performClick()
        idle { screen() is GeoCoordFragment && shown(R.id.cardView) }
        // Playing a passed level again starts with no task done.
        assertEquals(0, doneRows())
    }

    @Test
    fun theResultLeadsToTheNextLevelThatLevelBackToThePreviousAndBackToTheList() {
        io { DataLayer.geoCoord().initRepo(context) }
        openGame()
        openLevel(1)
        // Level 1 has no previous level.
        assertFalse(shown(R.id.btn_previous))
        solve(1)
        idle { shown(R.id.btn_result_next) }
        views(R.id.btn_result_next).single().performClick()
        idle { texts(R.id.tv_title) == listOf("Level 2") && shown(R.id.cardView) }
        assertEquals(0, doneRows())
        views(R.id.btn_previous).single().performClick()
        idle { texts(R.id.tv_title) == listOf("Level 1") }
        // The level was opened from the level list: Back returns to that list.
        game.onBackPressed()
        idle { screen() is GeoCoordLevelFragment && shown(R.id.button_geocoord) }
    }

    @Test
    fun onlyTheNextTaskInItsColourAndDirectionCountsAndUndoAndRestartTakeLinesBack() {
        io { DataLayer.geoCoord().initRepo(context) }
        openGame()
        openLevel(1)
        val (first, second) = tasks(1)
        // Draws the second task first, in the wrong colour, and reversed. None of these counts,
        // because only the next task, drawn in its own colour and direction, is accepted.
        draw(second)
        draw(first, color = if (first.getString("color") == "red") "green" else "red")
        draw(first, reversed = true)
        draw(first)
        // One task done, with all four strokes still on the field.
        assertEquals(Pair(1, 4), Pair(doneRows(), fieldLines()))
        // Each undo takes back the stroke drawn last, right or wrong.
        assertEquals(Pair(0, 3), tap(R.id.btn_undo))
        assertEquals(Pair(0, 2), tap(R.id.btn_undo))
        // Restart leaves no wrong move behind: undo then takes back the last done task.
        tap(R.id.btn_restart)
        draw(first)
        draw(second)
        // After the restart, both tasks are done and two lines drawn; undo takes back the second
        // task, leaving one done row and one line.
        assertEquals(Pair(1, 1), tap(R.id.btn_undo))

        draw(second, reversed = true)
        // Restart clears the wrong reversed stroke and the done task together.
        assertEquals(Pair(0, 0), tap(R.id.btn_restart))
        solve(1)
        idle { shown(R.id.result_screen) }
    }
}
