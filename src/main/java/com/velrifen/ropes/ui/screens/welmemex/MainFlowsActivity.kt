package com.velrifen.ropes.ui.screens.welmemex

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.callbacks2.ItemChangeListener
import app.callbacks2.ItemEventListener
import app.callbacks2.SelectionListener as FlowSelectionListener
import app.ui.listeners.ActionListener
import app.ui.listeners.GameTypeListener
import app.ui.listeners.SelectionListener
import com.velrifen.ropes.R
import com.velrifen.ropes.ui.MainActivity
import viewmodel.di.AppViewModel
import app.welmemex.ui.FlowsFragment
import app.records.RecordsFragment
import app.welmemex.levels.FlowsLevelsFragment
import app.ui.creative.CreativeModeFragment
import app.util2.isFragmentVisible
import app.util2.replaceFragment
import base.GameActivity

/**
 * Hosts the flow-game screens in R.id.flActivityFrame; callbacks choose which fragment replaces
 * the current one.
 */
class MainFlowsActivity : GameActivity(), ItemEventListener, GameTypeListener,
    SelectionListener, ActionListener, ItemChangeListener,
    FlowSelectionListener {

    override fun onGameTypeChanged(gameType: String) {
        replaceFragment(FlowsLevelsFragment.newInstance(), R.id.flActivityFrame)
    }

    /**
     * The log tag names RecordsFragment even though CreativeModeFragment is shown. The fragment
     * is passed to attachFragment before replaceFragment.
     */
    override fun onItemRemoved(level: Int) {
        val fragment = CreativeModeFragment.newInstance(level)
        logLevel(RecordsFragment::class.simpleName.toString(), "Level " + level)
        attachFragment(fragment)
        replaceFragment(fragment, R.id.flActivityFrame)
    }

    /**
     * For a creative group only the flow size is used; otherwise the size, the group and the last
     * group's id all reach the fragment. Either result goes on the back stack.
     */
    override fun onSelectionChanged(flowSize: Int, groupId: Int, lastGroupId: Int?, isCreative: Boolean) {
        val fragment =
            if (isCreative) FlowsFragment.newCreativeInstance(flowSize) else FlowsFragment.newInstance(flowSize, groupId, lastGroupId)
        replaceFragment(fragment, R.id.flActivityFrame, true)
    }


    /**
     * AppViewModel.newInstance supplies the fragment passed to replaceFragment. addToBackStack
     * decides whether Back can return here.
     */
    override fun openLevel(name: String, level: Int, addToBackStack: Boolean, animate: Boolean) {
        onItemRenamed(name, level, false, addToBackStack)
    }

    /** Opens an own flow of the size when [creative] is set, otherwise a level. */
    override fun onItemRenamed(flowsName: String, level: Int, creative: Boolean, addToBackStack: Boolean) {
        val fragment = AppViewModel.newInstance(flowsName, level, creative)
        logLevel(AppViewModel::class.simpleName.toString(), "Level $level, Welmemex $flowsName")
        replaceFragment(fragment, R.id.flActivityFrame, addToBackStack)
    }


    override fun onSelection(name: String, level: Int, animate: Boolean) {
        openLevel(name, level, false, animate)
    }


    /**
     * submitAction and runAction both hand off to runDelayed with different argument lists, 100
     * versus 0 and 100.
     */
    override fun submitAction(action: () -> Unit) {
        runDelayed(action, 100)
    }

    override fun runAction(action: () -> Unit) {
        runDelayed(action, 0, 100)
    }

    override fun onReset() {
        resetGame()
    }

    /**
     * Explicitly kept off the back stack, unlike onSelectionChanged, so Back never returns to the
     * pre-move list.
     */
    override fun onItemsMoved(flowSize: Int, groupId: Int, lastGroupId: Int) {
        replaceFragment(
            FlowsFragment.newInstance(flowSize, groupId, lastGroupId),
            R.id.flActivityFrame,
            false
        )
    }

    override fun onItemChanged(level: Int) {
        val fragment = RecordsFragment.newInstance(level)
        logLevel(RecordsFragment::class.simpleName.toString(), "Level " + level)
        replaceFragment(fragment, R.id.flActivityFrame)
    }

    /**
     * For a restored launch with the levels list present and no main menu running, Back opens
     * MainActivity and finishes this activity.
     */
    override fun onBackPressed() {
        if (onRestore) {
            if (isFragmentVisible(FlowsLevelsFragment::class.simpleName!!) &&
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
        setContentView(R.layout.activity_main_flows)

        // Fullscreen is set via the decor view and the platform action bar is hidden. actionBar
        // may be null, hence the safe call.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        actionBar?.hide()

        // Must run before any Back press; a missing extra defaults to false, keeping normal Back
        // behaviour.
        onRestore = intent.getBooleanExtra("tagRestoreFragment", false)

        // Only a fresh launch with an empty back stack gets the levels list, avoiding a duplicate
        // after recreation.
        if (savedInstanceState == null) {
            val fragment = FlowsLevelsFragment.newInstance()
            logLevel(FlowsLevelsFragment::class.simpleName.toString())
            if (supportFragmentManager.backStackEntryCount == 0) {
                showFirstScreen(fragment)
            }
        }
    }
}
