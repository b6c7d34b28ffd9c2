/*
 * Routes the valleno screens: BoardFragment is the first screen, level-based callbacks open
 * FiguresFragment or FigureEditorFragment, and openLevel opens PlayFragment for a named figure at
 * a level. onCreate reads the restore flag, switches the window to fullscreen and hides the action
 * bar before showing the first screen. Whether Back redirects to MainActivity depends on that
 * flag, on the visible fragment and on MainActivity not running.
 */
package com.velrifen.ropes.ui.screens.valleno

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.listener.GameTypeActionListener
import app.listener.ItemActionListener
import app.ui.listeners.ActionListener
import app.ui.listeners.GameTypeListener
import app.ui.listeners.SelectionListener
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GameType
import com.velrifen.ropes.ui.MainActivity
import app.util2.isFragmentVisible
import app.util2.replaceFragment
import base.GameActivity
import ui.play.PlayFragment
import app.valleno.figures.FiguresFragment
import app.valleno.creative.FigureEditorFragment
import app.valleno.board.BoardFragment

/**
 * Hosts the valleno screens in one frame, R.id.flActivityFrame; each listener callback swaps the
 * fragment shown there.
 */
class MainBoardActivity : GameActivity(), GameTypeListener, ItemActionListener, GameTypeActionListener,
    SelectionListener, ActionListener
{
    override fun onItemSelected(figureName: String, level: Int) {
        // Calls openLevel with two arguments, so the rest come from the defaults declared for
        // openLevel in the interface, because an override cannot declare its own defaults.
        openLevel(figureName, level)
    }

    override fun onGameTypeSelected(@GameType gameType: String, level: Int) {
        // gameType is not used, and only level picks the list that is shown.
        val fragment = FiguresFragment.newInstance(level)
        logLevel(FiguresFragment::class.simpleName.toString(), "Level " + level)
        replaceFragment(fragment, R.id.flActivityFrame)
    }

    override fun onItemRemoved(level: Int) {
        // Despite the callback's name, this opens the editor at the given level and removes
        // nothing here.
        val fragment = FigureEditorFragment.newInstance(level)
        logLevel(FigureEditorFragment::class.simpleName.toString(), "Level " + level)
        replaceFragment(fragment, R.id.flActivityFrame)
    }


    override fun onGameTypeChanged(@GameType gameType: String) {
        // Unlike the other callbacks, this one passes gameType on to the fragment.
        val fragment = BoardFragment.newInstance(gameType)
        replaceFragment(fragment, R.id.flActivityFrame)
    }



    // Hands addToBackStack on to replaceFragment (the other screens take its default, true);
    // animate is accepted but not used here.
    override fun openLevel(name: String, level: Int, addToBackStack: Boolean,
        animate: Boolean) {
        val fragment = PlayFragment.newInstance(name, level)
        logLevel(PlayFragment::class.simpleName.toString(), "Level " + level + ", Figure " + name)
        replaceFragment(fragment, R.id.flActivityFrame, addToBackStack)
    }



    override fun onSelection(name: String, level: Int, animate: Boolean) {
        // Always false for the back stack, so Back from the play screen skips the selection
        // screen.
        openLevel(name, level, false, animate)
    }



    override fun runAction(action: () -> Unit) {
        runDelayed(action, 0, 100)
    }

    override fun submitAction(action: () -> Unit) {
        // runAction and submitAction pass different arguments to runDelayed, so they are not
        // interchangeable.
        runDelayed(action, 100)
    }

    override fun onReset() {
        // All reset work is delegated to resetGame in GameActivity.
        resetGame()
    }

    // onRestore is set from the launch intent in onCreate. When it holds, the valleno menu is
    // showing and MainActivity is not running, Back starts MainActivity and finishes instead of
    // popping.
    override fun onBackPressed() {
        if (onRestore) {
            if (isFragmentVisible(BoardFragment::class.simpleName!!) &&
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
        setContentView(R.layout.activity_main_board)
        onRestore = intent.getBooleanExtra("tagRestoreFragment", false)

        // This is an assignment, so any other system UI flags on the decor view are cleared and
        // only fullscreen is kept.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        // actionBar is the framework action bar, and the safe call skips the hide when there is
        // none.
        actionBar?.hide()


        if (savedInstanceState == null) {

            // "Figures" is passed as the gameType, the same argument that onGameTypeChanged passes
            // to BoardFragment.
            val fragment = BoardFragment.newInstance("Figures")

            logLevel(BoardFragment::class.simpleName.toString())
            // With an empty back stack, this branch shows the first screen only once, and a stack
            // that already holds entries is left as it is.
            if (supportFragmentManager.backStackEntryCount == 0) {
                showFirstScreen(fragment)
            }
        }
    }

}
