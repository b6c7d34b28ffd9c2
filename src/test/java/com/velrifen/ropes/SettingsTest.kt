/*
 * Robolectric tests of the board game's settings screen: the vibration toggle, switching language,
 * resetting progress, removing ads through a purchase, and reopening the last game screen at the
 * next start. Before each test, known preference values are set and the start activity is run, so
 * the levels are in the databases. After each test, the owned product, the language and the
 * activity-context property are reset, and the database files are deleted. Most tests begin with
 * openSettings, which builds MainBoardActivity, clicks the settings button and returns the
 * SettingsFragment. The activity controller is kept in a field so that later helpers can reach the
 * activity that replaces it when it is recreated.
 */
package com.velrifen.ropes

import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.billing.BillingProcessor
import app.config.LanguageCodes
import app.core.AppPreferences
import app.database.DataLayer
import app.database.DataLayer.io
import app.settings.SettingsFragment
import com.velrifen.ropes.data.models.valleno.FigureRecord
import com.velrifen.ropes.ui.StartActivity
import com.velrifen.ropes.ui.screens.valleno.MainBoardActivity
import com.velrifen.ropes.ui.screens.welmemex.MainFlowsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Preferences are written before StartActivity is built, so the start reads these values and
     * not the ones an earlier test left behind.
     */
    @Before
    fun loadLevels() {
        // Robolectric keeps AppPreferences (a static) from one test to the next.
        AppPreferences.savedScreenName = ""
        // The ad-removal test expects premium to stay false until the store confirms a purchase.
        AppPreferences.premium = false
        // The vibration test expects the button to show vibrate_from first and a click to turn
        // vibration off.
        AppPreferences.vibrate = true
        // The reset tests read level counts straight after this, so the start has to run through
        // setup and hand over to the activity it launches first.
        AppLauncher.waitForStartedActivity(Robolectric.buildActivity(StartActivity::class.java).setup().get())
    }

    @After
    fun closeDatabases() {
        // Clears the product that the ad-removal test marks as owned, so the next test starts with
        // nothing owned.
        BillingProcessor.setOwnedForTest(null)
        // The language test leaves German chosen; this puts English back for the next test.
        AppPreferences.language = "en"
        // Only the language test sets this property; clearing it gives the other tests
        // Robolectric's default context again.
        System.clearProperty("robolectric.createActivityContexts")
        // Deleting the files makes each test start from freshly loaded levels with no records.
        DataLayer.closeDatabases(deleteFiles = true)
    }

    /**
     * Twenty rounds of running the main looper's tasks, with 10 ms sleeps between them, give work
     * finished on other threads time to post its results back.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * Kept so that languageDialog and resetFromSettings reach the current activity after
     * controller.recreate() or a language change has replaced the first one.
     */
    private lateinit var controller: ActivityController<MainBoardActivity>

    /**
     * The cast throws if the frame holds anything other than the settings screen after the click,
     * so a test fails right here if settings did not open.
     */
    private fun openSettings(): Pair<MainBoardActivity, SettingsFragment> {
        controller = Robolectric.buildActivity(MainBoardActivity::class.java).setup()
        val game = controller.get()
        game.findViewById<View>(R.id.btn_settings).performClick()
        idle()
        return game to game.supportFragmentManager.findFragmentById(R.id.flActivityFrame) as SettingsFragment
    }

    @Test
    fun theSettingsButtonOpensSettingsWhereVibrationIsToggled() {
        val (game, _) = openSettings()
        val vibrate = game.findViewById<Button>(R.id.btn_vibrate)
        // The label shows what a click does, so it flips from vibrate_from to vibrate_to once
        // vibration is off.
        assertEquals(game.getString(R.string.vibrate_from), vibrate.text)
        vibrate.performClick()
        assertFalse(AppPreferences.vibrate)
        assertEquals(game.getString(R.string.vibrate_to), vibrate.text)
    }

    /** The language dialog of the game's settings, as the game stands now (a language recreates it). */
    private fun languageDialog() = (controller.get().supportFragmentManager.findFragmentById(R.id.flActivityFrame) as SettingsFragment)
        .childFragmentManager.findFragmentByTag("language") as DialogFragment?

    @Test
    fun aLanguageChosenAndConfirmedShowsTheGameInThatLanguageOnItsOwnContext() {
        // Each activity given a context of its own, as on a device (Robolectric gives the application's by default).
        System.setProperty("robolectric.createActivityContexts", "true")
        val (game, _) = openSettings()
        // Built on that context: the activity's display, and (below) its files folder, not the first start's.
        assertNotNull(game.display)
        // Opens the language dialog, which is looked up by its "language" tag in the settings
        // fragment's child fragment manager.
        game.findViewById<View>(R.id.btn_language).performClick()
        idle()
        val rows = languageDialog()!!.dialog!!.findViewById<RecyclerView>(R.id.languages)
        // The row is found by the position of "de" in LanguageCodes.arrayLanguages. The !! fails
        // if that row has not been laid out.
        rows.findViewHolderForAdapterPosition(LanguageCodes.arrayLanguages.indexOf("de"))!!.itemView.performClick()
        idle()
        // The dialog is looked up again instead of reusing the earlier reference, because choosing
        // the row may already have recreated the activity.
        languageDialog()!!.dialog!!.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        // After confirming, the recreated settings screen has no language dialog left.
        assertNull(languageDialog())
        val german = controller.get()
        // "Sprache" is read from the activity the controller now holds, which shows the German
        // strings.
        assertEquals("Sprache", german.findViewById<Button>(R.id.btn_language).text)
        // Even with a context of its own, the activity must use the application's files folder.
        assertEquals(german.application.filesDir, german.filesDir)
    }

    @Test
    fun theSettingsButtonOnTheSettingsOpensNoSecondSettingsScreen() {
        // A click on the settings button while settings is open, followed by a single Back, must
        // leave settings, so only one settings screen was ever added.
        val (game, _) = openSettings()
        game.findViewById<View>(R.id.btn_settings).performClick()
        idle()
        game.onBackPressed()
        idle()
        assertFalse(game.supportFragmentManager.findFragmentById(R.id.flActivityFrame) is SettingsFragment)
    }

    @Test
    fun resetClearsTheRecordsReloadsTheLevelsAndClosesTheGame() {
        // Records a result of 5 on a figure returned by getNeighbors(3, "1"), which makes exactly
        // one figure count as completed before the reset.
        val board = DataLayer.board()
        val figure = io { board.getNeighbors(3, "1") }.second
        io { board.updateFigureRecord(FigureRecord(figure.filename!!, 5), figure) }
        assertEquals(1, io { board.getCompletedFigureCount() })

        assertTrue(resetFromSettings().isFinishing)
        assertEquals(0, io { board.getCompletedFigureCount() })
        // After the reset, the same 18 figures are loaded again, matching the "0/18" the main menu
        // shows at a first start.
        assertEquals(18, io { board.figureCount })
    }

    @Test
    fun theResetDialogRecreatedWithTheGameStillResets() {
        assertTrue(resetFromSettings(recreate = true).isFinishing)
    }

    private fun resetFromSettings(recreate: Boolean = false): MainBoardActivity {
        // Declared with var so that the recreate branch can swap in the new activity and its new
        // settings fragment.
        var (game, settings) = openSettings()
        game.findViewById<View>(R.id.btn_reset_progress).performClick()
        idle()
        if (recreate) {
            game = controller.recreate().get()
            idle()
            settings = game.supportFragmentManager.findFragmentById(R.id.flActivityFrame) as SettingsFragment
        }
        // The reset dialog is found by its "reset" tag; after a recreation it must have come back
        // under the new settings fragment.
        val dialog = (settings.childFragmentManager.findFragmentByTag("reset") as DialogFragment).dialog!!
        dialog.findViewById<View>(R.id.btn_ok_reset).performClick()
        // Runs up to 100 rounds of idle, stopping once the activity is finishing, since the reset
        // ends by closing the game.
        repeat(100) { if (!game.isFinishing) idle() }
        return game
    }

    @Test
    fun afterAResetTheLevelsStandInTheGroupsOfAFirstStart() {
        // Collects, for each of three games, every group as (range, total), so the first-start
        // groups can be compared with those after a reset.
        fun groups() = io {
            listOf(DataLayer.singleLine().getAllGroups(), DataLayer.geoCoord().getGroups(), DataLayer.welmemex().getGeoGroups(5))
                .map { game -> game.map { it.range to it.total } }
        }
        val firstStart = groups()
        // At a first start the single-line game has two groups: 1 to 30 holding 30 levels and 31
        // to 35 holding 5.
        assertEquals(listOf((1 to 30) to 30, (31 to 35) to 5), firstStart[0])
        assertTrue(resetFromSettings().isFinishing)
        assertEquals(firstStart, groups())
    }

    @Test
    fun removingAdsNeedsAPurchaseThatTheStoreConfirms() {
        val (game, _) = openSettings()
        game.findViewById<View>(R.id.btn_remove_ad).performClick()
        idle()
        // With nothing owned, the click leaves exactly one BillingProcessor log entry and does not
        // grant premium.
        assertEquals(1, ShadowLog.getLogsForTag("BillingProcessor").size)
        assertFalse(AppPreferences.premium)

        // Marks the full-version product as owned, so the restore below finds it and turns premium
        // on.
        BillingProcessor.setOwnedForTest("upgrade_to_full_version")
        game.findViewById<View>(R.id.btn_restore_purchases).performClick()
        idle()
        assertTrue(AppPreferences.premium)
    }

    @Test
    fun theLastGameScreenIsOpenedAgainAtTheNextStart() {
        // Building the flows activity is the only step needed before the next start opens it
        // again.
        Robolectric.buildActivity(MainFlowsActivity::class.java).setup()
        val next = AppLauncher.waitForStartedActivity(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        assertEquals(MainFlowsActivity::class.java.name, next.component!!.className)
        // The restarted activity gets tagRestoreFragment set to true, asking it to restore its
        // last screen.
        assertTrue(next.getBooleanExtra("tagRestoreFragment", false))
    }
}
