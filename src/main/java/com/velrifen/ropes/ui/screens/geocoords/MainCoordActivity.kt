/*
 * Hosts a set of level screens that all share the frame R.id.flActivityFrame, where each listener
 * callback builds a fragment and hands it to replaceFragment. onCreate reads the restore flag from
 * the launch intent and, on a first start with an empty back stack, shows CoordGroupFragment.
 * onBackPressed later uses that flag, and which fragment is visible, to choose between opening
 * MainActivity and normal Back handling.
 */
package com.velrifen.ropes.ui.screens.geocoords

import android.content.Intent
import android.os.Bundle
import app.events.ItemListener
import app.events.RangeItemListener
import app.welmemex.adapter.GeoCoordFragment
import app.geocoords.GeoCoordLevelFragment
import app.ui.listeners.GameTypeListener
import app.ui.listeners.SelectionListener
import com.velrifen.ropes.R
import com.velrifen.ropes.ui.MainActivity
import geocoord.groups.CoordGroupFragment
import app.util2.isFragmentVisible
import app.util2.replaceFragment
import base.GameActivity

class MainCoordActivity : GameActivity(), ItemListener, GameTypeListener, SelectionListener,
    RangeItemListener {

    override fun onGameTypeChanged(gameType: String) {
        // gameType is ignored, so every call returns to the same group list, with false passed for
        // the back-stack argument.
        replaceFragment(CoordGroupFragment.createInstance(), R.id.flActivityFrame, false)
    }


    override fun onTitleChanged(coordName: String, level: Int) {
        replaceFragment(GeoCoordFragment.newInstance(coordName, level), R.id.flActivityFrame)
    }


    override fun openLevel(name: String, level: Int, addToBackStack: Boolean, animate: Boolean) {
        val fragment = GeoCoordFragment.newInstance(name, level)
        // simpleName is nullable, and toString turns a null into the text "null" instead of
        // throwing.
        logLevel(GeoCoordFragment::class.simpleName.toString(), "Level $level, GeoCoord $name")
        replaceFragment(fragment, R.id.flActivityFrame, addToBackStack)
    }

    override fun onSelection(name: String, level: Int, animate: Boolean) {
        // Opens the level with no back-stack entry, so Back skips the selection screen, and
        // animate is passed on but openLevel does not use it.
        openLevel(name, level, false, animate)
    }


    override fun runAction(action: () -> Unit) {
        runDelayed(action, 0, 100)
    }

    override fun onItemsSwapped(groupId: Int, lastGroupId: Int) {
        // Builds the same fragment as onRangeUpdated below, but without a back-stack entry, while
        // onRangeUpdated adds one.
        replaceFragment(GeoCoordLevelFragment.newInstance(groupId, lastGroupId), R.id.flActivityFrame, false)
    }

    override fun onRangeUpdated(groupId: Int, lastGroupId: Int) {
        replaceFragment(GeoCoordLevelFragment.newInstance(groupId, lastGroupId), R.id.flActivityFrame, true)
    }


    /**
     * Back is redirected to MainActivity only for a restored launch showing the level list while
     * MainActivity is not running; otherwise normal handling applies.
     */
    override fun onBackPressed() {
        if (onRestore) {
            // The class has a name, so simpleName is non-null and !! does not throw.
            if (isFragmentVisible(GeoCoordLevelFragment::class.simpleName!!) &&
                !MainActivity.isRunning()) {
                startActivity(Intent(this, MainActivity::class.java))
                // finish removes this activity so Back does not return here, and the return skips
                // super so no fragment is popped as well.
                finish()
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_coord)

        onRestore = intent.getBooleanExtra("tagRestoreFragment", false)

        // The bundle is null only on a first creation; after recreation the fragment manager
        // restores the frame itself, and adding the first screen again would show it twice.
        if (savedInstanceState == null) {

            val fragment = CoordGroupFragment.createInstance()

            logLevel(CoordGroupFragment::class.simpleName.toString())
            if (supportFragmentManager.backStackEntryCount == 0) {
                showFirstScreen(fragment)
            }
        }
    }
}
