package com.velrifen.ropes.ui.screens.welmemex

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.database.DataLayer
import app.records.RecordsFragment
import app.ui.creative.CreativeModeFragment
import app.ui.pager.WelmemexListFragment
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FlowsGameTest {

    private val repo get() = DataLayer.welmemex()

    @Before
    fun loadLevels() {
        DataLayer.io { repo.initRepo(DataLayer.context) }
        DataLayer.waitUntil { repo.getAllLevels().size == 6 }
    }

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    private fun start(intent: Intent? = null) =
        Robolectric.buildActivity(MainFlowsActivity::class.java, intent).setup().get().also { idle() }

    private fun idle(until: () -> Boolean = { true }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (until()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun MainFlowsActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.flActivityFrame)

    private fun <T : Fragment> MainFlowsActivity.awaitScreen(type: Class<T>): T {
        idle { type.isInstance(screen()) && screen()!!.view != null }
        return type.cast(screen())!!
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun <T : View> Fragment.find(id: Int): T = requireView().findViewById(id)

    /** Draws a line with one finger through the centres of [cells]. */
    private fun draw(field: WelmemexFieldView, cells: List<BoardCell>) {
        val points = cells.map { field.toPoint(it) }
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, x: Float, y: Float) = MotionEvent.obtain(t, t, action, x, y, 0)
        field.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, points[0].x, points[0].y))
        val move = event(MotionEvent.ACTION_MOVE, points[0].x, points[0].y)
        (List(10) { points[0] } + points + points.last()).forEach { move.addBatch(t, it.x, it.y, 1f, 1f, 0) }
        field.dispatchTouchEvent(move)
        field.dispatchTouchEvent(event(MotionEvent.ACTION_UP, points.last().x, points.last().y))
        idle()
    }

    /** The raw level's lines, each widened from its turn points to every cell it passes. */
    private fun solution(file: String): List<List<BoardCell>> =
        Gson().fromJson(File("src/main/res/raw/$file.json").readText(), Welmemex::class.java).geoflowsToDraw!!.map { line ->
            line.points!!.zipWithNext { a, b ->
                if (a.column == b.column) (if (a.row < b.row) a.row..b.row else a.row downTo b.row).map { BoardCell(a.column, it) }
                else (if (a.column < b.column) a.column..b.column else a.column downTo b.column).map { BoardCell(it, a.row) }
            }.reduce { acc, next -> acc + next.drop(1) }
        }

    private fun openSevens(activity: MainFlowsActivity): RecordsFragment {
        val levels = activity.awaitScreen(FlowsLevelsFragment::class.java).find<RecyclerView>(R.id.rv_levels)
        idle { levels.adapter!!.itemCount == 6 }
        val sevens = row(levels, 2)
        assertEquals("7x7", sevens.findViewById<TextView>(R.id.level_title).text.toString())
        assertEquals(activity.getString(R.string.text_progress, 0, 10), sevens.findViewById<TextView>(R.id.text_progress_bg).text.toString())
        sevens.performClick()
        return activity.awaitScreen(RecordsFragment::class.java)
    }

    private fun openPlay(activity: MainFlowsActivity, title: String): AppViewModel {
        activity.openLevel(title, 7)
        val play = activity.awaitScreen(AppViewModel::class.java)
        idle { play.find<View>(R.id.btn_next).visibility == View.VISIBLE }
        return play
    }

    @Test
    fun levelsListShowsEachSizeWithProgressAndASizeOpensItsGroups() {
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
        idle { flows.childFragmentManager.fragments.any { it is WelmemexListFragment && it.view != null } }
        val page = flows.childFragmentManager.fragments.first { it is WelmemexListFragment }
        val list = page.find<RecyclerView>(R.id.rv_list)
        idle { list.adapter!!.itemCount > 0 }
        val first = row(list, 0)
        assertEquals("18", first.findViewById<TextView>(R.id.text_flow_title).text.toString())
        first.performClick()
        val play = activity.awaitScreen(AppViewModel::class.java)
        assertEquals("Level 18", play.find<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun drawingTheSolutionShowsTheResultAndStoresTheRecord() {
        val play = openPlay(start(), "Level 18")
        val lines = solution("flow07_level018")
        lines.forEach { draw(play.find(R.id.welmemex_playing_field), it) }
        val steps = 49 - lines.size
        assertEquals(View.VISIBLE, play.find<View>(R.id.result_screen).visibility)
        assertEquals(View.VISIBLE, play.find<View>(R.id.tv_new_best).visibility)
        assertEquals("$steps", play.find<TextView>(R.id.tv_steps).text.toString())
        DataLayer.waitUntil { repo.getTaskRecord(7, "Level 18").second!!.hasRecord }
        assertEquals(steps, DataLayer.io { repo.getTaskRecord(7, "Level 18").second!!.record })
    }

    @Test
    fun previousAndNextButtonsOpenTheNeighbouringFlows() {
        val activity = start()
        val first = openPlay(activity, "Level 18")
        assertEquals(View.INVISIBLE, first.find<View>(R.id.btn_previous).visibility)
        assertTrue(listOf(R.id.btn_reset, R.id.btn_next).all { first.find<View>(it).showsWhole() })
        first.find<View>(R.id.btn_next).performClick()
        idle { (activity.screen() as? AppViewModel)?.view?.findViewById<TextView>(R.id.tv_title)?.text == "Level 44" }
        idle { activity.awaitScreen(AppViewModel::class.java).find<View>(R.id.btn_previous).visibility == View.VISIBLE }
        activity.awaitScreen(AppViewModel::class.java).find<View>(R.id.btn_previous).performClick()
        idle { (activity.screen() as? AppViewModel)?.view?.findViewById<TextView>(R.id.tv_title)?.text == "Level 18" }
    }

    @Test
    fun homeButtonOfTheFlowsListGoesBackToTheMainMenu() {
        val activity = start()
        activity.onSelectionChanged(7, 1, 1, false)
        activity.awaitScreen(FlowsFragment::class.java).find<View>(R.id.button_home).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnARestoredLevelsListOpensTheMainMenu() {
        val activity = start(Intent(DataLayer.context, MainFlowsActivity::class.java).putExtra("tagRestoreFragment", true))
        activity.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCreatedFlowIsSavedAndListedAmongTheCreativeFlows() {
        val activity = start()
        openSevens(activity).find<View>(R.id.btn_new_flow).performClick()
        val editor = activity.awaitScreen(CreativeModeFragment::class.java)
        assertTrue(listOf(R.id.btn_remove_last_line, R.id.btn_reset, R.id.btn_save).all { editor.find<View>(it).showsWhole() })
        assertTrue(listOf("light_blue", "purple").all { editor.find<View>(R.id.radio_colors).findViewWithTag<View>(it).showsWhole() })
        listOf("red", "pink", "orange", "grey", "white", "light_blue", "yellow").forEachIndexed { i, color ->
            editor.find<View>(R.id.radio_colors).findViewWithTag<View>(color).performClick()
            draw(editor.find(R.id.welmemex_playing_field), (1..7).map { BoardCell(it, i + 1) })
        }
        editor.find<EditText>(R.id.et_welmemex_name).setText("Mine 1")
        editor.find<View>(R.id.btn_save).performClick()
        idle()
        assertEquals(View.VISIBLE, editor.find<View>(R.id.result_screen).visibility)
        DataLayer.waitUntil { repo.countCreativeGeoflows() == 1 }
        val saved = DataLayer.io { repo.getGeoGroups(7) }.first()
        assertTrue(saved.isCreative)

        // The creative group opens the creative list; a long press deletes the flow.
        activity.onSelectionChanged(7, 0, 0, true)
        val flows = activity.awaitScreen(FlowsFragment::class.java)
        // Own flows have no neighbour groups.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), listOf(R.id.btn_previous_group, R.id.btn_next_group).map { flows.find<View>(it).visibility })
        idle { flows.childFragmentManager.fragments.any { it is WelmemexListFragment && it.view != null } }
        val list = flows.childFragmentManager.fragments.first { it is WelmemexListFragment }.find<RecyclerView>(R.id.rv_list)
        idle { list.adapter!!.itemCount == 1 }
        row(list, 0).performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle() // the dialog hands the click to its handler
        DataLayer.waitUntil { repo.countCreativeGeoflows() == 0 }
    }
}
