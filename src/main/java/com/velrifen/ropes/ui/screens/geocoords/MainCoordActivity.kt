package com.velrifen.ropes.ui.screens.geocoords

import android.content.Intent
import android.os.Bundle
import app.events.ItemListener
import app.events.RangeItemListener
import app.welmemex.adapter.GeoCoordFragment
import app.geocoords.GeoCoordLevelFragment
import app.ui.listeners.GameTypeListener
import listeners.SelectionListener
import com.velrifen.ropes.R
import com.velrifen.ropes.ui.MainActivity
import coordstart.GeoCoordStartFragment
import utils.hasFragment
import utils.showFragment
import base.GameActivity

/**
 * Hosts the coordinate-game screens; every callback replaces the fragment in R.id.flActivityFrame.
 */
class MainCoordActivity : GameActivity(), ItemListener, GameTypeListener, SelectionListener,
    RangeItemListener {

    override fun onGameTypeChanged(gameType: String) {
        showFragment(GeoCoordStartFragment.newInstance(), R.id.flActivityFrame)
    }


    override fun onTitleChanged(coordName: String, level: Int) {
        showFragment(GeoCoordFragment.newInstance(coordName, level), R.id.flActivityFrame)
    }


    override fun openLevel(name: String, level: Int, addToBackStack: Boolean, animate: Boolean) {
        val fragment = GeoCoordFragment.newInstance(name, level)
        logLevel(GeoCoordFragment::class.simpleName.toString(), "Level $level, GeoCoord $name")
        showFragment(fragment, R.id.flActivityFrame, addToBackStack)
    }

    /**
     * Passes addToBackStack as false, so a selected level gets no back-stack entry.
     */
    override fun onSelection(name: String, level: Int, animate: Boolean) {
        openLevel(name, level, false, animate)
    }


    override fun runAction(action: () -> Unit) {
        runDelayed(action, 0, 100)
    }

    override fun onItemsSwapped(fromPosition: Int, toPosition: Int) {
        showFragment(GeoCoordLevelFragment.newInstance(fromPosition, toPosition), R.id.flActivityFrame)
    }

    /**
     * Unlike onItemsSwapped, a range update is added to the back stack, so Back returns to the
     * previous list.
     */
    override fun onRangeUpdated(minLevel: Int, maxLevel: Int) {
        showFragment(GeoCoordLevelFragment.newInstance(minLevel, maxLevel), R.id.flActivityFrame, true)
    }


    /**
     * Back is redirected to MainActivity only for a restored launch with the level list present
     * and no logged-in user; otherwise normal handling applies.
     */
    override fun onBackPressed() {
        if (onRestore) {
            if (hasFragment(GeoCoordLevelFragment::class.simpleName!!) &&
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
        setContentView(R.layout.activity_main_coord)

        // Read before the first fragment is shown so onBackPressed sees the launch mode; an absent
        // extra means false.
        onRestore = intent.getBooleanExtra("tagRestoreFragment", false)

        // Skipped on recreation, since the fragment manager restores its own fragments.
        if (savedInstanceState == null) {

            val fragment = GeoCoordStartFragment.newInstance()

            logLevel(GeoCoordStartFragment::class.simpleName.toString())
            if (supportFragmentManager.backStackEntryCount == 0) {
                showFragment(fragment, R.id.flActivityFrame)
            }
        }
    }
}
