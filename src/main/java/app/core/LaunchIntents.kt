/*
 * Builds the Intent that reopens the screen whose name is stored in
 * AppPreferences.savedScreenName. createIntent reads that name, and resolveScreen keeps the part
 * before the first dot. LaunchTarget.fromClassName then maps that part to one of two activities or
 * to DEFAULT. When an activity is chosen, the Intent carries a restore flag and the full saved
 * name as extras. The result is null when nothing is saved or the name matches none of the listed
 * classes.
 */
package app.core

import android.content.Context
import android.content.Intent
import app.valleno.board.BoardFragment
import app.valleno.creative.FigureEditorFragment
import app.valleno.figures.FiguresFragment
import app.records.RecordsFragment
import app.welmemex.levels.FlowsLevelsFragment
import app.welmemex.ui.FlowsFragment
import app.ui.creative.CreativeModeFragment
import com.velrifen.ropes.ui.screens.valleno.MainBoardActivity
import com.velrifen.ropes.ui.screens.welmemex.MainFlowsActivity
import ui.play.PlayFragment
import viewmodel.di.AppViewModel

class LaunchIntents(private val context: Context) {

    // Resolves the launch target from the part of the saved name before the first dot.
    private fun resolveScreen(name: String): LaunchTarget {
        // split always returns at least one element, so first() cannot fail; for example,
        // "PlayFragment.2" gives "PlayFragment".
        val screen = name.split(".").first()
        return LaunchTarget.fromClassName(screen)
    }

    fun createIntent(): Intent? {
        val savedScreenName = AppPreferences.savedScreenName
        if (savedScreenName.isNotEmpty()) {
            // The when covers every enum constant, so it yields an Intent or null without an else
            // branch.
            return when (resolveScreen(savedScreenName)) {
                LaunchTarget.WELMEMEX -> Intent(context, MainFlowsActivity::class.java)
                LaunchTarget.GEOLINES -> Intent(context, MainBoardActivity::class.java)
                LaunchTarget.DEFAULT -> null
            }.also {
                // The extras are added only when an Intent was created. The extra holds the full
                // saved name, suffix included, not the trimmed part used for matching.
                it?.putExtra("tagRestoreFragment", true)
                it?.putExtra("tagRestoreFragmentName", savedScreenName)
            }
        }
        return null
    }

    enum class LaunchTarget(private val tagName: String) {
        WELMEMEX("LevelsFragment"),
        GEOLINES("FlowsLevelsFragment"),
        DEFAULT("default");

        companion object {
            /**
             * Compares the name against the simple class names of the listed screens. WELMEMEX
             * leads to MainFlowsActivity and GEOLINES to MainBoardActivity. Any other name, for
             * example one from an unlisted class, gives DEFAULT.
             */
            fun fromClassName(name: String): LaunchTarget {
                return when (name) {
                    AppViewModel::class.simpleName,
                    FlowsFragment::class.simpleName,
                    RecordsFragment::class.simpleName,
                    CreativeModeFragment::class.simpleName,
                    FlowsLevelsFragment::class.simpleName -> WELMEMEX
                    PlayFragment::class.simpleName,
                    FigureEditorFragment::class.simpleName,
                    FiguresFragment::class.simpleName,
                    BoardFragment::class.simpleName -> GEOLINES
                else -> DEFAULT
                }
            }
        }
    }

    companion object
}
