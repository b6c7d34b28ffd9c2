package app.valleno.creative

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import app.core.BoardGeometry
import app.ui.base.BaseFragment
import app.util2.isAlphanumeric
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.Line
import com.velrifen.ropes.ui.widgets.MultiRowRadioGroup
import com.velrifen.ropes.ui.widgets.figure.FigureView
import com.velrifen.ropes.ui.widgets.figure.RopesField

/**
 * Valleno's figure editor ("Creative Mode"): the user draws coloured lines on a size x size grid,
 * names the figure and saves it as a creative figure of that size; once stored, the editor goes
 * back to the figure list, where the new figure comes first.
 */
class FigureEditorFragment : BaseFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: FigureEditorViewModel

    /**
     * The palette and the field receive these names as given. The first name is the colour drawing
     * starts in.
     */
    private val colors = listOf("red", "orange", "yellow", "lightgreen", "green", "blue", "fuchsia", "violet")

    /**
     * Lives only as long as this fragment. It is cleared only when the saved figure comes back
     * with an id.
     */
    private var saveRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_valleno_editor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(FigureEditorViewModel::class.java)

        // getInt gives 0 when the key is missing. requireArguments throws when there are no
        // arguments.
        val figureSize = requireArguments().getInt(FIGURE_SIZE)
        // Must come before getFigures below, which queries by the figure size set at that moment.
        viewModel.setFigureSize(figureSize)

        val field = view.findViewById<RopesField>(R.id.ropes_creative_field)
        val figureView = view.findViewById<FigureView>(R.id.figure_creative_field)
        val palette = view.findViewById<MultiRowRadioGroup>(R.id.radio_colors)
        val nameField = view.findViewById<EditText>(R.id.et_figure_name)

        field.setColumns(figureSize)
        figureView.setColumns(figureSize)
        palette.setColors(colors)
        // The palette shows its first colour checked: lines are drawn in it until another is picked.
        field.setLineColor(colors.first())

        // The field reports pixel positions. Both axes are turned into cells with the same count,
        // because the grid has size columns and size rows.
        field.setOnTouchEventFinished(object : RopesField.LineFinishedListener {
            override fun onLineFinished(line: Line, width: Int, height: Int, columns: Int) {
                val startCell = BoardCell(
                    column = BoardGeometry.columnAt(line.start.x, width, columns),
                    row = BoardGeometry.rowAt(line.start.y, height, columns)
                )
                val endCell = BoardCell(
                    column = BoardGeometry.columnAt(line.end.x, width, columns),
                    row = BoardGeometry.rowAt(line.end.y, height, columns)
                )
                // line.color is the colour the field was drawing in, which the colour observer
                // keeps in step with the palette.
                viewModel.addLine(BoardLine(startCell, endCell, line.color))
            }
        })

        palette.setOnColorChanged(object : MultiRowRadioGroup.OnColorChangedListener {
            override fun onColorChanged(color: String) {
                // The choice goes through the view model, whose observer then updates the field
                // and the palette, so the colour outlives the view.
                viewModel.updateColor(color)
            }
        })

        view.findViewById<AppCompatImageButton>(R.id.btn_remove_last_line).setOnClickListener {
            viewModel.undo()
        }

        view.findViewById<AppCompatImageButton>(R.id.btn_reset).setOnClickListener {
            viewModel.clear()
        }

        nameField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every keystroke rebuilds and publishes the figure with the trimmed name.
                viewModel.setFigureName(s.toString().trim())
            }
        })

        // Figures are opened by their title, so a name already used in this size is refused; the list
        // shows names capitalised, so case does not tell them apart.
        var usedNames = emptyList<String>()
        // Null titles are skipped. Until the first list arrives, no name counts as used.
        viewModel.getFigures().observe(viewLifecycleOwner) { figures -> usedNames = figures.mapNotNull { it.title } }

        view.findViewById<AppCompatButton>(R.id.btn_save).setOnClickListener {
            // A figure is stored once: taps while it is being saved do nothing.
            if (saveRequested) return@setOnClickListener
            // The used-name check runs first, so a taken name shows that error even when the name
            // or the lines are also invalid.
            val name = nameField.text.toString().trim()
            // A figure that was never published counts as having no lines.
            val hasLines = viewModel.figure.value?.linesToDraw?.isNotEmpty() == true
            // A figure needs a name of letters, digits and spaces and at least one line.
            if (usedNames.any { it.equals(name, ignoreCase = true) }) {
                nameField.error = getString(R.string.valleno_editor_name_used)
            } else if (name.isAlphanumeric() && hasLines) {
                saveRequested = true
                viewModel.saveFigure()
            } else {
                nameField.error = getString(R.string.valleno_editor_name_error)
            }
        }

        viewModel.color.observe(viewLifecycleOwner) { color ->
            field.setLineColor(color)
            palette.setSelectedColor(color)
        }

        viewModel.figure.observe(viewLifecycleOwner) { figure ->
            figureView.setFigure(figure)
            // The first save posts the figure again with its new id: it is stored, so go back.
            if (saveRequested && figure.id != 0L) {
                // Cleared before navigating, so a later emission of the same figure does not
                // navigate again.
                saveRequested = false
                // Without a navigation host the flag is still cleared and the editor stays open.
                getNavigationListener()?.navigateBack()
            }
        }
    }

    companion object {
        private const val FIGURE_SIZE = "figure_size"

        /**
         * size sets the grid's columns and the size the figure is saved under.
         */
        fun newInstance(size: Int): FigureEditorFragment {
            val fragment = FigureEditorFragment()
            fragment.arguments = Bundle().apply {
                putInt(FIGURE_SIZE, size)
            }
            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()
            return fragment
        }
    }
}
