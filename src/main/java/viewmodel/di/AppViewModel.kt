/*
 * A fragment plays one flow. It reads the flow's name, size and creative flag from its arguments
 * and gives the size to both field views. It asks FlowViewModel to load that flow and then keeps
 * the title, step count, best record, end cells, neighbour buttons and result overlay in step with
 * the view model's LiveData. Touches on GeoflowsField flow back the other way, as lines and steps
 * sent to the view model. AppViewModelInjector must set the factory before onActivityCreated, and
 * the host activity must implement SelectionListener.
 */
package viewmodel.di

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.ItemEventListener
import app.ui.base.BaseFragment
import app.ui.listeners.SelectionListener
import app.util2.setVisible
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import com.velrifen.ropes.ui.widgets.flows.GeoflowsField
import com.velrifen.ropes.ui.widgets.flows.WelmemexFieldView
import com.velrifen.ropes.ui.widgets.flows.WelmemexView

/**
 * The flow play screen: the player joins the end cells of each colour on GeoflowsField, with the
 * drawn lines and the end cells shown by WelmemexView under it. Each step counts; a solved flow
 * shows the result overlay and keeps the fewest steps as its record.
 */
class AppViewModel : BaseFragment() {

    /**
     * Set by AppViewModelInjector. It must be set before onActivityCreated reads it there, or the
     * lateinit access throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Provided for this fragment by ViewModelProvider, so this fragment instance gets back the
     * same view model when its view is built again.
     */
    private lateinit var viewModel: FlowViewModel
    /**
     * The host activity, set in onAttach. A finished flow reaches the result overlay only through
     * its submitAction.
     */
    private var listener: SelectionListener? = null
    /**
     * The same host cast to ItemEventListener, or null when it is not one; then the previous and
     * next buttons still show but do nothing on tap.
     */
    private var flowListener: ItemEventListener? = null
    private var flowName = ""
    private var flowSize = 0
    private var creative = false

    companion object {
        private const val KEY_FLOW_NAME = "flow_name"
        private const val KEY_FLOW_SIZE = "flow_size"
        private const val KEY_CREATIVE = "is_creative"

        /** [creative] opens an own flow of the size, otherwise a level. */
        fun newInstance(name: String, level: Int, creative: Boolean = false) = AppViewModel().apply {
            // The values go into arguments, not fields, so a fragment that the system recreates
            // can read them back in onActivityCreated.
            arguments = Bundle().apply {
                putString(KEY_FLOW_NAME, name)
                putInt(KEY_FLOW_SIZE, level)
                putBoolean(KEY_CREATIVE, creative)
            }
            enterTransition = Slide()
            exitTransition = Slide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_flow_play, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(FlowViewModel::class.java)
        // A missing name reads as an empty string and a missing size as 0.
        flowName = requireArguments().getString(KEY_FLOW_NAME, "")
        flowSize = requireArguments().getInt(KEY_FLOW_SIZE)
        creative = requireArguments().getBoolean(KEY_CREATIVE)

        requireView().findViewById<TextView>(R.id.tv_title).text = flowName
        // Both views take the column count here, before any of the observers below can deliver a
        // flow to them.
        requireView().findViewById<GeoflowsField>(R.id.welmemex_playing_field).updateColumns(flowSize)
        requireView().findViewById<WelmemexView>(R.id.welmemex_view).setColumns(flowSize)
        setupListeners()

        // The load is asked for before the observers are added. LiveData hands its latest value to
        // an observer when it starts, so no value set by this call is missed.
        viewModel.setTaskWelmemex(flowSize, flowName, creative)
        // Tying the observers to viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView inside them finds a view.
        viewModel.taskGeoflows.observe(viewLifecycleOwner) { onTaskChanged(it) }
        viewModel.boardLines.observe(viewLifecycleOwner) { onBoardLinesChanged(it) }
        viewModel.welmemex.observe(viewLifecycleOwner) { onFlowChanged(it) }
        // Each step count updates both the counter on the field and the line on the result
        // overlay.
        viewModel.steps.observe(viewLifecycleOwner) { steps ->
            requireView().findViewById<TextView>(R.id.tv_steps).text = steps.toString()
            requireView().findViewById<TextView>(R.id.tv_result_steps).text = getString(R.string.welmemex_result_steps, steps.toString())
        }
        viewModel.bestRecord.observe(viewLifecycleOwner) { best ->
            val text = if (best != null && best >= 0) best.toString() else "-"
            requireView().findViewById<TextView>(R.id.tv_best).text = text
            requireView().findViewById<TextView>(R.id.tv_result_best).text = getString(R.string.welmemex_result_best, text)
        }
        viewModel.newBest.observe(viewLifecycleOwner) { newBest ->
            requireView().findViewById<View>(R.id.tv_new_best).setVisible(newBest)
        }
        viewModel.finished.observe(viewLifecycleOwner) { finished ->
            if (finished) listener?.submitAction { showResultScreen() }
        }
    }

    private fun setupListeners() {
        // Each line change on the field goes to the view model, and each added cell counts as one
        // step.
        requireView().findViewById<GeoflowsField>(R.id.welmemex_playing_field)
            .updateCallback(object : WelmemexFieldView.WelmemexListener {
                override fun onUpdateLine(line: WelmemexLine, add: Boolean) {
                    viewModel.addLine(line)
                }

                override fun onCellAdded(color: String, count: Int) {
                    viewModel.incrementSteps()
                }
            })

        // Reset and replay both go through restart, so each one clears the lines and hides the
        // overlay.
        requireView().findViewById<View>(R.id.btn_reset).setOnClickListener { restart() }
        requireView().findViewById<View>(R.id.btn_replay).setOnClickListener { restart() }
        requireView().findViewById<View>(R.id.btn_back).setOnClickListener {
            getNavigationListener()?.navigateBack()
        }
        // A tap anywhere on the overlay hides it.
        requireView().findViewById<View>(R.id.result_screen).setOnClickListener { hideResultScreen() }
    }

    private fun restart() {
        viewModel.clearLines()
        // Hiding here means a restart from the result screen returns straight to the field.
        hideResultScreen()
    }

    /**
     * The triple is (previous flow, current flow, next flow) of this size.
     */
    private fun onTaskChanged(flows: Triple<Welmemex?, Welmemex?, Welmemex?>) {
        // The previous button follows the first flow and both next buttons follow the third; the
        // current flow is not used here.
        setFlowButton(requireView().findViewById(R.id.btn_previous), flows.first)
        setFlowButton(requireView().findViewById(R.id.btn_next), flows.third)
        setFlowButton(requireView().findViewById(R.id.btn_result_next), flows.third)
    }

    /**
     * A null flow, or one without a title, hides the button. Otherwise a tap passes that title
     * with this size and creative flag to the host's onItemRenamed.
     */
    private fun setFlowButton(button: View, flow: Welmemex?) {
        val title = flow?.title
        button.setVisible(title != null)
        if (title != null) {
            button.setOnClickListener { flowListener?.onItemRenamed(title, flowSize, creative, false) }
        }
    }

    /**
     * Both views get the same map from each colour to its two end cells.
     */
    private fun onBoardLinesChanged(endpoints: Map<String, Pair<BoardCell, BoardCell>>) {
        requireView().findViewById<GeoflowsField>(R.id.welmemex_playing_field).setEndpoints(endpoints)
        requireView().findViewById<WelmemexView>(R.id.welmemex_view).setEndpoints(endpoints)
    }

    private fun onFlowChanged(flow: Welmemex) {
        requireView().findViewById<GeoflowsField>(R.id.welmemex_playing_field).setFlow(flow)
        requireView().findViewById<WelmemexView>(R.id.welmemex_view).setFlow(flow)
    }

    private fun showResultScreen() {
        // This uses view? because the host may run the action after the view is gone; in that case
        // nothing happens.
        view?.findViewById<View>(R.id.result_screen)?.setVisible(true)
    }

    private fun hideResultScreen() {
        requireView().findViewById<View>(R.id.result_screen).setVisible(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails unless the host is a SelectionListener. Being an ItemEventListener is
        // optional.
        if (context is SelectionListener) {
            listener = context
            flowListener = context as? ItemEventListener
        } else {
            throw RuntimeException("$context must implement SelectionListener")
        }
    }
}
