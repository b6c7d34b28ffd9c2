package base

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.core.AdManager
import app.core.AppPreferences
import app.settings.SettingsFragment
import app.ui.listeners.BooleanListener
import app.ui.listeners.NavigationListener
import app.ui.listeners.SelectionListener
import app.util2.replaceFragment
import app.util2.returnToMain
import com.velrifen.ropes.R

/**
 * Base of the four game activities: they show their screens in R.id.flActivityFrame, and this
 * class shows the ads between levels, opens the settings and remembers the last screen.
 */
abstract class GameActivity : BaseActivity(), SelectionListener, NavigationListener {

    /** True when the activity was started to restore the last screen (LaunchIntents). */
    var onRestore = false

    private lateinit var adManager: AdManager
    private var pendingAction: (() -> Unit)? = null
    private var toggleListener: BooleanListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adManager = AdManager(this)
        adManager.setRewardListener(object : AdManager.RewardCallback {
            // The pending action runs whether or not the video was rewarded.
            override fun onAdClosed(isRewarded: Boolean) {
                val action = pendingAction
                // Cleared before running, so an action that calls runDelayed again keeps its new
                // pending action.
                pendingAction = null
                action?.invoke()
            }
        })
        adManager.setLoadingListener(object : AdManager.LoadingListener {
            override fun onLoadingChanged(isLoading: Boolean) {
                // Only the last fragment passed to attachFragment hears this; nothing happens if
                // it was not a BooleanListener.
                toggleListener?.onToggled(isLoading)
            }
        })
        adManager.initialize(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<View>(R.id.btn_settings)?.setOnClickListener {
            // Tapping settings while they are shown does not add a second copy.
            if (supportFragmentManager.findFragmentById(R.id.flActivityFrame) !is SettingsFragment)
                replaceFragment(SettingsFragment.create(), R.id.flActivityFrame)
        }
    }

    /** Shows the game's first screen off the back stack, so that Back from it leaves the game. */
    fun showFirstScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.flActivityFrame, fragment, fragment::class.java.simpleName)
            .commit()
    }

    /**
     * Saves the screen shown as "<screen>.<details>", which LaunchIntents reads at the next start.
     */
    fun logLevel(screen: String, details: String = "") {
        // logLevel("levels", "5") saves "levels.5"; with no details it saves "levels." with a
        // trailing dot.
        AppPreferences.savedScreenName = "$screen.$details"
    }

    /**
     * Runs [action] once an ad chosen with the two percentages has closed, or at once for the
     * full version.
     */
    fun runDelayed(action: () -> Unit, videoPercent: Int, adPercent: Int = 100) {
        // The full version skips the ad and runs the action at once, on this call.
        if (AppPreferences.premium) {
            action()
            return
        }
        // Only one action is kept: a second call before the ad closes replaces the first.
        pendingAction = action
        adManager.showRewardVideo(this, videoPercent, adPercent)
    }

    /** Starts the game over from its first screen. */
    fun resetGame() {
        // Starts a new instance of the same activity class, then finishes this one so Back cannot
        // return to it.
        startActivity(Intent(this, javaClass))
        finish()
    }

    /** The fragment is told while an ad is loading (BooleanListener.onToggled). */
    fun attachFragment(fragment: Fragment) {
        // A fragment that is not a BooleanListener clears the one attached before.
        toggleListener = fragment as? BooleanListener
    }

    open fun runAction(action: () -> Unit) {
        runDelayed(action, 0, 100)
    }

    override fun submitAction(action: () -> Unit) {
        runDelayed(action, 100)
    }

    open fun onReset() {
        resetGame()
    }

    override fun navigateHome() {
        returnToMain()
    }

    override fun navigateBack() {
        onBackPressed()
    }
}
