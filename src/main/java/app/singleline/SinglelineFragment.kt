/*
 * Runs one single-line puzzle level on screen, driven by a view model it creates from an injected
 * factory. It passes the level name from its arguments to the view model. It then observes the
 * view model's live data to fill the task preview, the drawn line, the playing field, the
 * previous/next/skip buttons and the title. Touches on the playing field go back to the view model
 * as added lines and committed edges, and the view model answers through the same observed data.
 * The host must implement SelectionListener, which handles level selection and runs the deferred
 * result-screen and hint actions.
 */
package app.singleline

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.core.AppPreferences
import app.core.EulerPathFinder
import app.ui.listeners.SelectionListener
import app.ui.base.BaseFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.singleline.SingleLine
import com.velrifen.ropes.ui.widgets.RoundedSquareButton
import com.velrifen.ropes.ui.widgets.singleline.SingleLineField
import com.velrifen.ropes.ui.widgets.singleline.SingleLineView
import javax.inject.Inject
import app.util2.hide
import app.util2.setVisible
import app.util2.show
import app.util2.vibrate

class SinglelineFragment : BaseFragment() {

    companion object {
        private const val KEY_SINGLELINE_NAME = "singleline_name"

        /**
         * The name is stored in the arguments and read back in onActivityCreated; both enter and
         * exit use a slide transition.
         */
        fun newInstance(singlelineName: String): SinglelineFragment {
            return SinglelineFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_SINGLELINE_NAME, singlelineName)
                }
                enterTransition = Slide()
                exitTransition = Slide()
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SingleLinePlayingFieldViewModel
    private var listener: SelectionListener? = null

    private var vibrationOn = false
    private var singleLine: SingleLine? = null
    private var singlelineName: String? = null
    private var isFinished = false
    /**
     * The title is only written from onLastLevelNumberChanged, so this -1 is replaced before it
     * appears in the title.
     */
    private var lastLevelNumber: Int = -1

    private fun hideResultScreen() {
        val container = requireView().findViewById<ConstraintLayout>(R.id.result_screen)
        container.setVisible(false)
    }

    /**
     * The Triple holds the previous, current and next level in that order. The neighbours go to
     * the navigation buttons, and the current level fills the task dialog, the main view's task
     * and the playing field. A null current level clears singleLine, so hints stop working, but
     * the views keep what they last showed.
     */
    private fun applySingleLineState(levels: Triple<SingleLine?, SingleLine?, SingleLine?>) {
        updateNavButtons(levels.first to levels.third)
        this.singleLine = levels.second

        levels.second?.let { singleLine ->
            requireView().findViewById<SingleLineView>(R.id.dialog_singleline_task).let { view ->
                view.setSingleLine(singleLine)
                view.setTaskSingleLine(singleLine)
            }
            requireView().findViewById<SingleLineView>(R.id.singleline_view).setTaskSingleLine(singleLine)
            requireView().findViewById<SingleLineField>(R.id.singleline_playing_field).setSingleLine(singleLine)
        }
    }

    private fun onLastLevelNumberChanged(number: Int) {
        this.lastLevelNumber = number
        updateTitle()
    }

    private fun onLineUpdated(line: SingleLine) {
        // Feedback plays only while the level is unfinished, vibration is on and the line has no
        // edges left; edges must be non-null here or !! throws.
        if (!isFinished && line.edges!!.isEmpty() && vibrationOn) {
            requireContext().vibrate()
        }
        // The line is redrawn on every update, whether or not feedback played.
        requireView().findViewById<SingleLineView>(R.id.singleline_view).setSingleLine(line)
    }

    private fun onIndexedVerticesChanged(map: Map<Int, BoardCell>?) {
        // A null or empty map is ignored, so the field keeps the vertices it had.
        if (map.isNullOrEmpty()) return
        requireView().findViewById<SingleLineField>(R.id.singleline_playing_field)
            .setIndexedVertices(map)
    }

    private fun onFinishedChanged(finished: Boolean) {
        this.isFinished = finished
        // Only the finished transition shows the result screen; a reset clears the flag but leaves
        // the screen as it is, and replay or a tap on the screen hides it.
        if (finished) {
            requireContext().vibrate()
            // The view lookup happens inside the submitted action, and finished is always true at
            // this point.
            listener?.submitAction {
                requireView().findViewById<ConstraintLayout>(R.id.result_screen).setVisible(finished)
            }
        }
    }

    private fun onPlayingChanged(playing: Boolean) {
        // no changes
    }

    private fun setupListeners() {
        // The field reports two things: each drawn line goes to addLine, and committed edges go to
        // connectEdges, followed by a vibration when it is enabled.
        requireView().findViewById<SingleLineField>(R.id.singleline_playing_field).setCallback(object : SingleLineField.Callback {
            override fun onLineAdded(line: BoardLine) {
                viewModel.addLine(line)
            }

            override fun onEdgesCommitted(connectedEdges: List<Pair<Int, Int>>) {
                viewModel.connectEdges(connectedEdges)
                if (vibrationOn) {
                    requireContext().vibrate()
                }
            }
        })

        // Both share buttons save a screenshot under the same file name.
        requireView().findViewById<View>(R.id.btn_hint).setOnClickListener(::onHintClick)
        requireView().findViewById<RoundedSquareButton>(R.id.button_share).setOnClickListener(::onShareButtonClick)

        requireView().findViewById<AppCompatImageButton>(R.id.ib_btn_share).setOnClickListener(::onShareClick)
        requireView().findViewById<AppCompatImageButton>(R.id.ib_btn_replay).setOnClickListener(::onReplayClick)
        requireView().findViewById<AppCompatImageButton>(R.id.ib_btn_home).setOnClickListener(::onHomeClick)

        requireView().findViewById<ConstraintLayout>(R.id.result_screen).setOnClickListener(::onResultScreenClick)
    }

    private fun onShareClick(sender: View) {
        shareScreenshot("SinglelineScreen.png")
    }

    private fun onReplayClick(sender: View) {
        // Clearing the edges lets the player start the level again. isFinished changes only when
        // the finished observer next fires, not here.
        viewModel.clearSelectedEdges()
        hideResultScreen()
    }

    private fun onHomeClick(sender: View) {
        getNavigationListener()?.navigateHome()
    }

    private fun onResultScreenClick(view: View) {
        hideResultScreen()
    }

    /**
     * The hint is built from the current level's edges and vertex count, which must both be
     * non-null. With no current level the action does nothing.
     */
    private fun onHintClick(view: View) {
        listener?.submitAction {
            singleLine?.let {
                val edges = it.edges!!
                val verticesCount = it.vertices!!.size
                val path = EulerPathFinder.findEulerPath(edges, verticesCount)
                requireView().findViewById<SingleLineView>(R.id.singleline_view).setHints(path)
            }
        }
    }

    private fun onShareButtonClick(view: View) {
        shareScreenshot("SinglelineScreen.png")
    }

    private fun setPrevNextButtons(button: View, singleLine: SingleLine?, animate: Boolean = false) {
        // a button is only shown when there is a level to go to
        if (singleLine != null) {
            button.show()
            // Each call replaces the previous listener with one bound to this level.
            // updateNavButtons never passes animate, so it stays false.
            button.setOnClickListener { onPrevNextClick(singleLine, animate, it) }
        } else {
            button.hide()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPrevNextClick(singleLine: SingleLine, animate: Boolean, view: View) {
        // The level's title is sent as the name to select, so it must be non-null; the level is
        // always 0.
        listener?.onSelection(
            name = singleLine.title!!,
            level = 0,
            animate = animate
        )
    }

    private fun updateTitle() {
        if (!singlelineName.isNullOrEmpty()) {
            // The name must have a whole number as its second space-separated word, or this
            // throws. For example, "Level 7" with a last level of 20 formats the title with 7 and
            // 20.
            val levelNumber = singlelineName!!.split(" ").toTypedArray()[1].toInt()
            requireView().findViewById<AppCompatTextView>(R.id.tv_title).text =
                resources.getString(R.string.fragment_task2_title_format, levelNumber, lastLevelNumber)
        }
    }

    /**
     * The skip button follows the next level, so it hides on the last level. isSelected is true on
     * a button whose side has no level.
     */
    private fun updateNavButtons(levels: Pair<SingleLine?, SingleLine?>) {
        val prevButton = requireView().findViewById<AppCompatButton>(R.id.btn_previous)
        setPrevNextButtons(prevButton, levels.first)

        val nextButton = requireView().findViewById<AppCompatButton>(R.id.btn_next)
        setPrevNextButtons(nextButton, levels.second)

        val skip = requireView().findViewById<View>(R.id.button_skip)
        setPrevNextButtons(skip, levels.second)

        prevButton.isSelected = levels.first == null
        nextButton.isSelected = levels.second == null
    }

    // FRAGMENT LIFECYCLE

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The view model must exist before the listeners and observers below are set up, because
        // they call it.
        viewModel = ViewModelProvider(this, viewModelFactory)[SingleLinePlayingFieldViewModel::class.java]
        setupListeners()

        // An absent name becomes "". updateTitle then skips the title, but the empty name is still
        // sent to the view model.
        singlelineName = requireArguments().getString(KEY_SINGLELINE_NAME, "")

        // The vibration setting is read once here, so a later change in preferences does not apply
        // until the fragment is set up again.
        vibrationOn = AppPreferences.vibrate

        // set singleline - task singleline to viewmodel
        viewModel.setTaskSingleLine(singlelineName!!)

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed. None
        // of their handlers run without a view for requireView.
        viewModel.linesData.observe(viewLifecycleOwner, Observer { applySingleLineState(it) })
        viewModel.lastLevelNumber.observe(viewLifecycleOwner, Observer { onLastLevelNumberChanged(it) })
        viewModel.lineData.observe(viewLifecycleOwner, Observer { onLineUpdated(it) })
        viewModel.verticesData.observe(viewLifecycleOwner, Observer { onIndexedVerticesChanged(it) })
        viewModel.finished.observe(viewLifecycleOwner, Observer { onFinishedChanged(it) })
        viewModel.isPassed.observe(viewLifecycleOwner, Observer { onPlayingChanged(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without being attached; onActivityCreated later looks up the
        // views inside it.
        return inflater.inflate(R.layout.fragment_singleline, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a SelectionListener fails here with a RuntimeException. This means
        // listener is set once the fragment is attached.
        if (context is SelectionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SelectionListener")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
