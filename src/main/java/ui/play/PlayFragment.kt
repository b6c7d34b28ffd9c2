/*
 * Shows a puzzle screen where the player draws coloured lines on a grid to copy a target figure.
 * newInstance packs the figure name and size into arguments, and onViewCreated reads them, obtains
 * PlayViewModel, wires the listeners, asks the view model to load the figure and then observes its
 * LiveData to redraw. Finished touch lines are converted to grid cells and sent to the view model,
 * and a success emission shows the result overlay through the host's submitAction. The host
 * activity must implement SelectionListener, which also receives requests to open the previous or
 * next figure, and viewModelFactory must be set before the view is created.
 */
package ui.play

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
import androidx.lifecycle.ViewModelProvider
import app.core.BoardGeometry
import app.ui.listeners.SelectionListener
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.Line
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.ui.widgets.MultiRowRadioGroup
import com.velrifen.ropes.ui.widgets.figure.FigureView
import com.velrifen.ropes.ui.widgets.figure.RopesField
import java.util.Locale
import app.ui.base.BaseFragment
import app.util2.getCelebrationText
import app.util2.getColorById
import app.util2.hide
import app.util2.setVisible
import app.util2.show

class PlayFragment : BaseFragment() {

    /**
     * This must be assigned before onViewCreated, otherwise reading the lateinit property throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PlayViewModel
    /**
     * This holds the host activity, set in onAttach, and is used for figure navigation and for
     * deferring the result overlay.
     */
    private var listener: SelectionListener? = null

    /**
     * Order matters: the first entry is the line colour used before the view model emits one.
     */
    private val colors = listOf("red", "orange", "yellow", "lightgreen", "green", "blue", "fuchsia", "violet")

    /**
     * These are the previous, current and next figures from the view model; the middle one drives
     * the title and target views, and the outer two drive the navigation buttons.
     */
    private var figures : Triple<Figure?, Figure?, Figure?> = Triple(null, null, null)

    /**
     * This returns an empty string when the fragment has no context, so an emission that arrives
     * while detached cannot crash.
     */
    private fun getHighscoreText(isNewRecord: Boolean): String {
        return context?.let { ctx ->
            ctx.getCelebrationText(isNewRecord)
        }.orEmpty()
    }

    /**
     * The overlay is only hidden, not removed, so it can be shown again on the next success.
     */
    private fun hideResultScreen() {
        val resultScreenOverlay = requireView().findViewById<ConstraintLayout>(R.id.result_screen)
        resultScreenOverlay.setVisible(false)
    }

    /**
     * With no neighbouring figure the button is hidden; otherwise a click reports the figure's
     * title and size and whether it is the next one, and it throws if either is null.
     */
    private fun bindFigureButton(button: AppCompatButton, figure: Figure?, isNext: Boolean = false) {
        if (figure != null) {
            button.show()
            button.setOnClickListener {
                listener?.onSelection(figure.title!!, figure.size!!, isNext)
            }
        } else {
            button.hide()
        }
    }

    private fun setupListeners() {
        // Converts the finished line's pixel endpoints into board cells using the view size and
        // column count reported by the field.
        requireView().findViewById<RopesField>(R.id.ropes_playing_field).setOnTouchEventFinished(object : RopesField.LineFinishedListener {
            // Both endpoints go through the same conversion, and rows are computed with the column
            // count as well, so the grid is treated as square.
            override fun onLineFinished(line: Line, width: Int, height: Int, columns: Int) {
                val startCell = BoardCell(
                    column = BoardGeometry.columnAt(line.start.x, width, columns),
                    row = BoardGeometry.rowAt(line.start.y, height, columns)
                )
                val endCell = BoardCell(
                    column = BoardGeometry.columnAt(line.end.x, width, columns),
                    row = BoardGeometry.rowAt(line.end.y, height, columns)
                )
                val boardLine = BoardLine(startCell, endCell, line.color)
                viewModel.addLine(boardLine)
            }
        })

        requireView().findViewById<MultiRowRadioGroup>(R.id.radio_colors).setOnColorChanged(object : MultiRowRadioGroup.OnColorChangedListener {
            override fun onColorChanged(color: String) {
                viewModel.selectColor(color)
            }
        })

        // Removing and resetting only go through the view model; the drawing updates when its
        // LiveData emits.
        requireView().findViewById<AppCompatImageButton>(R.id.btn_remove_last_line).setOnClickListener {
            viewModel.removeLastLine()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.btn_reset).setOnClickListener {
            viewModel.reset()
        }

        // Tapping anywhere on the overlay dismisses it, just like the back button inside it.
        requireView().findViewById<ConstraintLayout>(R.id.result_screen).setOnClickListener {
            hideResultScreen()
        }

        requireView().findViewById<AppCompatButton>(R.id.dialog_button_back).setOnClickListener {
            hideResultScreen()
        }

        requireView().findViewById<AppCompatButton>(R.id.ib_btn_home).setOnClickListener {
            getNavigationListener()?.navigateHome()
        }

        // Replay clears the board first and then hides the overlay, so the player returns to an
        // empty field.
        requireView().findViewById<AppCompatImageButton>(R.id.ib_btn_replay).setOnClickListener {
            viewModel.reset()
            hideResultScreen()
        }

        requireView().findViewById<AppCompatButton>(R.id.button_share).setOnClickListener {
            shareScreenshot("VallenoScreen.png")
        }

        requireView().findViewById<AppCompatImageButton>(R.id.ib_btn_share).setOnClickListener {
            shareScreenshot("VallenoScreen.png")
        }

    }

    /**
     * Failing here makes a host without SelectionListener crash when attached, not on the first
     * click.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SelectionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_valleno, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so drawn lines survive configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PlayViewModel::class.java)
        setupListeners()

        // getInt yields 0 and the name falls back to an empty string when an argument is missing.
        val figureSize = requireArguments().getInt(FIGURE_SIZE)
        val name = requireArguments().getString(FIGURE_NAME, "")
        viewModel.loadFigure(figureSize, name)

        // All four grid views get the same column count, so drawn lines, target figure and dialog
        // preview line up.
        requireView().findViewById<FigureView>(R.id.figure_task).setColumns(figureSize)
        requireView().findViewById<FigureView>(R.id.dialog_figure_task).setColumns(figureSize)

        requireView().findViewById<FigureView>(R.id.figure_playing_field).setColumns(figureSize)
        requireView().findViewById<RopesField>(R.id.ropes_playing_field).setColumns(figureSize)

        requireView().findViewById<MultiRowRadioGroup>(R.id.radio_colors).setColors(colors)
        // Starts on the first palette entry, red, which the palette shows checked, until the view
        // model emits a colour.
        requireView().findViewById<RopesField>(R.id.ropes_playing_field).setLineColor(colors.first())

        // Each colour emission updates both the drawing field and the palette, keeping them in
        // sync when the colour changes elsewhere.
        viewModel.getLineColor().observe(viewLifecycleOwner) { newColor ->
            requireView().findViewById<RopesField>(R.id.ropes_playing_field).setLineColor(newColor)
            requireView().findViewById<MultiRowRadioGroup>(R.id.radio_colors).setSelectedColor(newColor)
        }

        // The buttons are rebound on every emission, which replaces their old click listeners, but
        // the title and target only change when a current figure is present.
        viewModel.getFigures().observe(viewLifecycleOwner) { newFigures ->
            figures = newFigures
            newFigures.second?.let { figure ->
                requireView().findViewById<FigureView>(R.id.figure_task).setFigure(figure)
                requireView().findViewById<FigureView>(R.id.dialog_figure_task).setFigure(figure)

                // Capitalising with Locale.ROOT uppercases the first letter the same way in every
                // UI language; a null title leaves the labels empty.
                val figureTitle = figure.title?.capitalize(Locale.ROOT)
                requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(figureTitle)
                requireView().findViewById<AppCompatTextView>(R.id.dialog_tv_figure_name).setText(figureTitle)

                requireView().findViewById<AppCompatTextView>(R.id.tv_title).show()
            }
            bindFigureButton(requireView().findViewById<AppCompatButton>(R.id.btn_previous), newFigures.first)
            bindFigureButton(requireView().findViewById<AppCompatButton>(R.id.btn_next), newFigures.third, true)
        }

        // The in-game counter and the result dialog always show the same score.
        viewModel.getCurrentScore().observe(viewLifecycleOwner) { currentScore ->
            requireView().findViewById<AppCompatTextView>(R.id.tv_current_score).setText(currentScore.toString())
            requireView().findViewById<AppCompatTextView>(R.id.tv_score).setText(currentScore.toString())
        }

        viewModel.getDrawnFigure().observe(viewLifecycleOwner) { newFigure ->
            requireView().findViewById<FigureView>(R.id.figure_playing_field).setFigure(newFigure)
        }

        // A null record means the figure has never been completed, so a first-attempt message
        // replaces the number.
        viewModel.getRecord().observe(viewLifecycleOwner) { record ->
            if (record != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_best).setText(record.record.toString())
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_best).setText(getString(R.string.dialog_title_first_attempt))
            }
        }

        // A new record uses primaryTextColor and any other result uses specialActionColor.
        viewModel.getIsNewRecord().observe(viewLifecycleOwner) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_highscore).apply {
                text = getHighscoreText(it)
                setTextColor(requireContext().getColorById(if (it) R.color.primaryTextColor else R.color.specialActionColor))
            }
        }

        // Only a true emission shows the overlay, and the host decides when the action runs; a
        // false emission never hides it, which only the overlay's own buttons do.
        viewModel.getIsSuccess().observe(viewLifecycleOwner) {
            if (it) {
                listener?.submitAction {
                    val resultOverlay = requireView().findViewById<ConstraintLayout>(R.id.result_screen)
                    resultOverlay.setVisible(it)
                }
            }
        }
    }

    companion object {
        private const val FIGURE_NAME = "figure_name"
        private const val FIGURE_SIZE = "figure_size"

        /**
         * Arguments are used instead of constructor parameters because the framework keeps them
         * when it recreates the fragment; the same slide transition is used for entering and
         * leaving.
         */
        fun newInstance(figureName: String, figureSize: Int): PlayFragment {
            val fragment = PlayFragment()
            val args = Bundle().apply {
                putString(FIGURE_NAME, figureName)
                putInt(FIGURE_SIZE, figureSize)
            }
            fragment.arguments = args
            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()
            return fragment
        }
    }
}
