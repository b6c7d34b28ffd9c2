/*
 * Shows the main figures screen with slide transitions and an animated figures view. The host
 * activity must implement GameTypeListener, or onAttach throws. The fragment keeps that reference
 * from attach until detach. onResume starts the MainScreenFiguresView animation and onPause stops
 * it. Clicking the pictures button reports the "Figures" game type to the listener.
 */
package ui.fragments

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import app.ui.listeners.GameTypeListener
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GameType
import com.velrifen.ropes.ui.widgets.LeftRoundedButton
import com.velrifen.ropes.ui.widgets.MainScreenFiguresView

class MainFiguresFragment : BaseFragment() {

    private var listener: GameTypeListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GameTypeListener) {
            listener = context
        } else {
            // Throwing here reports a host without the interface when the fragment attaches, not
            // on the first click.
            throw RuntimeException("$context must implement GameTypeListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Forward navigation enters from the end edge and exits toward the start edge; going back
        // mirrors this.
        enterTransition = Slide(Gravity.END)
        exitTransition = Slide(Gravity.START)
        reenterTransition = Slide(Gravity.START)
        returnTransition = Slide(Gravity.END)
        return inflater.inflate(R.layout.fragment_main_figures, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * The animation is stopped before super.onPause, while the view still exists; onResume starts
     * it again.
     */
    override fun onPause() {
        requireView().findViewById<MainScreenFiguresView>(R.id.figures_view)
            .stopAnimation()
        super.onPause()
    }

    override fun onResume() {
        requireView().findViewById<MainScreenFiguresView>(R.id.figures_view)
            .startAnimation()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LeftRoundedButton>(R.id.pictures_button).setOnClickListener { notifyFigureSelected("Figures") }
    }

    /**
     * Does nothing after onDetach, because the listener is null by then.
     */
    private fun notifyFigureSelected(@GameType gameType: String) {
        if (listener != null) {
            listener?.onGameTypeChanged(gameType)
        }
    }

    companion object
}
