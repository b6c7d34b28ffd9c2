/*
 * Hosts the single-line screens in the frame R.id.flActivityFrame, where each listener callback
 * builds a fragment and hands it to replaceFragment. onCreate shows SingleLineGroupsFragment
 * first, but only on a first start with an empty back stack. The restore flag it reads from the
 * launch intent later decides whether Back opens MainActivity.
 */
package com.velrifen.ropes.ui.screens.singleline

import android.content.Intent
import android.os.Bundle
import app.inject2.SingleLinesFragment
import listeners.RangeCallback
import listeners.ValueCallback
import app.singleline.SinglelineFragment
import app.ui.listeners.GameTypeListener
import app.ui.listeners.SelectionListener
import com.velrifen.ropes.R
import com.velrifen.ropes.ui.MainActivity
import ui.singleline.SingleLineGroupsFragment
import app.util2.isFragmentVisible
import app.util2.replaceFragment
import base.GameActivity

class MainSingleLineActivity : GameActivity(), ValueCallback, GameTypeListener,
    SelectionListener, RangeCallback {

    override fun onGameTypeChanged(gameType: String) {
        // gameType is ignored, and the two-argument form leaves the back-stack choice to
        // replaceFragment's default.
        replaceFragment(SingleLineGroupsFragment.create(), R.id.flActivityFrame)
    }

    override fun onMessage(levelTitle: String) {
        replaceFragment(SinglelineFragment.newInstance(levelTitle), R.id.flActivityFrame)
    }


    override fun openLevel(name: String, level: Int, addToBackStack: Boolean,
        animate: Boolean) {
        // Only the name picks the fragment, while level is used just in the log text.
        val fragment = SinglelineFragment.newInstance(name)
        logLevel(SinglelineFragment::class.simpleName.toString(), "Level $level, SingleLine $name")
        replaceFragment(fragment, R.id.flActivityFrame, addToBackStack)
    }


    override fun onSelection(name: String, level: Int, animate: Boolean) {
        // Opens the level with no back-stack entry, and animate has no effect because openLevel
        // does not use it.
        openLevel(name, level, false, animate)
    }


    override fun runAction(action: () -> Unit) {
        runDelayed(action, 0, 100)
    }


    /**
     * onRangeChanged and onPair build the same fragment from start and end, each on a new
     * back-stack entry.
     */
    override fun onRangeChanged(start: Int, end: Int) {
        replaceFragment(SingleLinesFragment.newInstance(start, end), R.id.flActivityFrame)
    }

    override fun onPair(start: Int, end: Int) {
        replaceFragment(SingleLinesFragment.newInstance(start, end), R.id.flActivityFrame)
    }


    /**
     * Redirects to MainActivity only for a restored launch showing the start screen while
     * MainActivity is not running.
     */
    override fun onBackPressed() {
        if (onRestore) {
            if (isFragmentVisible(SingleLineGroupsFragment::class.simpleName!!) &&
                !MainActivity.isRunning()) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_singleline)

        // A launch without this extra reads false, so it never takes the redirect branch in
        // onBackPressed.
        onRestore = intent.getBooleanExtra("tagRestoreFragment", false)

        // A restored activity already has its fragments back, and adding the first screen again
        // would put a second copy in the frame.
        if (savedInstanceState == null) {

            val fragment = SingleLineGroupsFragment.create()

            logLevel(SingleLineGroupsFragment::class.simpleName.toString())
            // A non-empty back stack means fragments are already present, so the first screen is
            // not shown again.
            if (supportFragmentManager.backStackEntryCount == 0) {
                showFirstScreen(fragment)
            }
        }
    }
}
