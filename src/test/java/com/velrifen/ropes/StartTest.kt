/*
 * Robolectric tests of the first start: StartActivity hands over to MainActivity and finishes
 * itself. The menu then shows each game's solved and total level counts, and each game button
 * starts an activity whose frame shows that game's first screen. startToMainMenu runs the start,
 * checks where it leads, and builds the menu from the intent the start sent. The menu controller
 * is kept so that @After can take the menu through pause, stop and destroy before the database
 * files are deleted.
 */
package com.velrifen.ropes

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velrifen.ropes.ui.MainActivity
import com.velrifen.ropes.ui.StartActivity
import app.database.DataLayer
import app.core.AppPreferences
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun firstStart() {
        // Robolectric keeps AppPreferences (a static) from one test to the next.
        AppPreferences.savedScreenName = ""
    }

    /**
     * Stays null until startToMainMenu runs; the safe calls in closeDatabases also cover a test
     * that failed before the menu was built.
     */
    private var mainMenu: ActivityController<MainActivity>? = null

    @After
    fun closeDatabases() {
        // MainActivity.isRunning() is process-wide: the menu goes as a user's would.
        mainMenu?.pause()?.stop()?.destroy()
        DataLayer.closeDatabases(deleteFiles = true)
    }

    private fun startToMainMenu(): MainActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = AppLauncher.waitForStartedActivity(start)
        // The start must launch the main menu, not a saved game screen, because the saved screen
        // name was cleared before the test.
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)
        // The menu is built with the intent the start sent, so it sees any extras the start put on
        // it.
        mainMenu = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        return mainMenu!!.get()
    }

    /**
     * Up to 250 rounds of idling with 20 ms sleeps, about five seconds in all. It returns as soon
     * as the condition holds and does not throw, so the assertion that follows reports a timeout.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun startLoadsTheLevelsAndShowsEachGameCountOnTheMainMenu() {
        val main = startToMainMenu()
        val labels = listOf(R.id.firstLabel, R.id.secondLabel, R.id.thirdLabel, R.id.fourthLabel)
            .map { main.findViewById<TextView>(it) }
        // The labels are filled after the counts load, so the test waits until all four have text
        // before comparing them.
        idleUntil { labels.all { it.text.isNotEmpty() } }
        // Nothing is solved yet; the totals are the levels shipped.
        assertEquals(listOf("0/18", "0/60", "0/35", "0/35"), labels.map { it.text.toString() })
    }

    @Test
    fun eachGameButtonOpensItsGameOnItsFirstScreen() {
        val main = startToMainMenu()
        val firstScreens = mapOf(
            R.id.boardButton to "BoardFragment",
            R.id.flowsButton to "FlowsLevelsFragment",
            R.id.singleLineButton to "SingleLineGroupsFragment",
            R.id.coordButton to "CoordGroupFragment"
        )
        // nextStartedActivity removes the intent it returns, so each button's click is read on its
        // own.
        for ((button, screen) in firstScreens) {
            main.findViewById<android.view.View>(button).performClick()
            val intent = shadowOf(main).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val game = Robolectric.buildActivity(
                Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent
            ).setup().get()
            idleUntil { game.supportFragmentManager.findFragmentById(R.id.flActivityFrame)?.view != null }
            // Screens are compared by simple class name, which is enough to tell the four first
            // screens apart.
            assertEquals(screen, game.supportFragmentManager.findFragmentById(R.id.flActivityFrame)!!.javaClass.simpleName)
        }
    }
}
