/*
 * Screen where the player draws colored lines on a square board of flowSize by flowSize cells and
 * saves the result under a name. Input from the board, the color picker and the buttons goes to
 * CreativeModeViewModel, whose color and welmemex LiveData flow back to the board and two preview
 * views. Each welmemex update recomputes whether the lines cover every cell. That flag, together
 * with the name text, decides the name field's tint and message and whether a save goes through. A
 * separate toggle through onToggled can block saving and show a dialog instead.
 */
package app.ui.creative

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseFragment
import app.ui.listeners.ActionListener
import app.ui.listeners.BooleanListener
import app.util2.isAlphanumeric
import app.util2.setVisible
import app.util2.showDialog
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import com.velrifen.ropes.ui.widgets.MultiRowRadioGroup
import com.velrifen.ropes.ui.widgets.flows.WelmemexFieldView
import com.velrifen.ropes.ui.widgets.flows.WelmemexView
import com.velrifen.ropes.ui.widgets.flows.GeoflowsCreativeField

/**
 * Implements BooleanListener so an outside toggle can switch saving off through onToggled.
 */
public class CreativeModeFragment : BaseFragment(), BooleanListener {

    /**
     * Must be assigned before onActivityCreated runs, because the ViewModelProvider call there
     * reads it and a lateinit read before assignment throws.
     */
    public lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: CreativeModeViewModel
    /**
     * Set in onAttach from the hosting context. The save button uses it to run the result screen
     * display.
     */
    private var listener: ActionListener? = null

    /**
     * Cell count of the board, equal to flowSize squared and set in onActivityCreated;
     * isIncomplete compares the total of line points against it. For example, flowSize 5 gives 25.
     */
    private var totalCells: Int = 0
    /**
     * Starts true, so saving is refused until the first welmemex update shows full coverage.
     */
    private var isBoardIncomplete = true

    /**
     * Color keys offered by the radio group. The first one is the board's line color until a
     * viewModel.color update arrives.
     */
    private val colors = listOf(
        "red", "pink", "orange", "grey", "white", "light_blue",
        "yellow", "dark_green", "green", "blue", "brown", "purple"
    )

    public companion object {
        // Stores the board side length in the arguments under flow_size, which onActivityCreated
        // reads back with requireArguments.
        public fun newInstance(flowSize: Int): CreativeModeFragment {
            val fragment = CreativeModeFragment()
            val args = Bundle()
            args.putInt("flow_size", flowSize)
            fragment.arguments = args
            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(CreativeModeViewModel::class.java)

        // Listeners are attached only after viewModel is assigned on the line above, because their
        // callbacks call into it.
        setupListeners()

        val flowSize = requireArguments().getInt("flow_size")
        totalCells = flowSize * flowSize
        // The board size itself is passed as the welmemex id.
        viewModel.setWelmemexId(flowSize)

        // All three views get the same column count, so the board and both previews share one
        // grid.
        requireView().findViewById<WelmemexView>(R.id.dialog_welmemex_task).setColumns(flowSize)
        requireView().findViewById<GeoflowsCreativeField>(R.id.welmemex_playing_field).updateColumns(flowSize)
        requireView().findViewById<WelmemexView>(R.id.welmemex_view).setColumns(flowSize)

        val multiRowRadioGroup = requireView().findViewById<MultiRowRadioGroup>(R.id.radio_colors)

        multiRowRadioGroup.setColors(colors)
        requireView().findViewById<GeoflowsCreativeField>(R.id.welmemex_playing_field)
            .setLineColor(colors.first())

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed even
        // while the fragment lives on.
        viewModel.color.observe(viewLifecycleOwner) { color ->
            requireView().findViewById<GeoflowsCreativeField>(R.id.welmemex_playing_field)
                .setLineColor(color)
        }

        viewModel.welmemex.observe(viewLifecycleOwner) {
            requireView().findViewById<GeoflowsCreativeField>(R.id.welmemex_playing_field)
                .setWelmemex(it)
            requireView().findViewById<WelmemexView>(R.id.welmemex_view).setFlow(it)
            requireView().findViewById<WelmemexView>(R.id.dialog_welmemex_task).setFlow(it)
            // The board is complete once its lines cover every cell. Save is
            // refused while this flag is set.
            isBoardIncomplete = isIncomplete(it)
            // The name is checked again here, so finishing or undoing the board refreshes the name
            // field without the text being edited.
            val name = requireView().findViewById<EditText>(R.id.et_welmemex_name).text
            updateNameField(!isBoardIncomplete && !name.isNullOrBlank() && name.toString().isAlphanumeric())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host does not implement ActionListener, so a successful attach always
        // leaves listener set.
        if (context is ActionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnCreativeModeFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates by numeric layout id without attaching to container, as fragments require.
        return inflater.inflate(2131558469, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // True while the drawn lines do not cover every cell of the board
    private fun isIncomplete(welmemex: Welmemex): Boolean {
        // A missing or empty line list counts as incomplete regardless of the board size.
        if (welmemex.geoflowsToDraw == null || welmemex.geoflowsToDraw!!.isEmpty()) return true

        // Lines with null points add zero. Example: on a 5x5 board, lines of 10, 8 and 7 points
        // total 25, equal to totalCells, so the board is complete. Any other total, larger or
        // smaller, counts as incomplete.
        val totalPoints = welmemex.geoflowsToDraw!!.sumOf { it.points?.size ?: 0 }
        return totalPoints != totalCells
    }

    private fun setupListeners() {
        // Each line edit on the board goes to viewModel.addLine together with the board's canDraw
        // flag. The updated welmemex returns through the observer above.
        requireView().findViewById<GeoflowsCreativeField>(R.id.welmemex_playing_field).updateCallback(object : WelmemexFieldView.WelmemexListener {
            override fun onCellAdded(color: String, count: Int) {
            }

            override fun onUpdateLine(welmemexLine: WelmemexLine, canDraw: Boolean) {
                viewModel.addLine(welmemexLine, canDraw)
            }
        })

        requireView().findViewById<MultiRowRadioGroup>(R.id.radio_colors)
            .setOnColorChanged(object : MultiRowRadioGroup.OnColorChangedListener {
                override fun onColorChanged(color: String) {
                    viewModel.selectColor(color)
                }
            })

        requireView().findViewById<AppCompatImageButton>(R.id.btn_reset).setOnClickListener {
            viewModel.clearLines()
        }

        requireView().findViewById<AppCompatImageButton>(R.id.btn_remove_last_line).setOnClickListener {
            viewModel.removeLastLine()
        }

        // Save first checks the outside toggle, then the name's validity and full coverage. Only
        // then does it store the name, save, copy the name into the result dialog and show the
        // result screen through the listener.
        requireView().findViewById<AppCompatImageButton>(R.id.btn_save).setOnClickListener {
            if (saveEnabled) {
                val isNameValid = !requireView().findViewById<EditText>(R.id.et_welmemex_name).text.isNullOrBlank() &&
                                requireView().findViewById<EditText>(R.id.et_welmemex_name).text.toString().isAlphanumeric()
                if (isNameValid && !isBoardIncomplete) {
                    viewModel.setName(requireView().findViewById<EditText>(R.id.et_welmemex_name).text.toString())
                    viewModel.saveWelmemex()
                    requireView().findViewById<AppCompatTextView>(R.id.dialog_welmemex_name)
                        .setText(requireView().findViewById<EditText>(R.id.et_welmemex_name).text.toString())
                    // runAction receives showResultScreen as a callback, so the host decides when
                    // it runs.
                    listener?.runAction { showResultScreen() }
                } else {
                    // On refusal, only the name field is refreshed with the name's validity, and
                    // nothing is saved.
                    updateNameField(isNameValid)
                }
            } else {
                showAdLimitDialog()
            }
        }

        requireView().findViewById<AppCompatButton>(R.id.button_share).setOnClickListener {
            shareScreenshot("WelmemexScreen.png")
        }

        requireView().findViewById<ConstraintLayout>(R.id.result_screen).setOnClickListener {
            hideResultScreen()
        }

        // Back from the result dialog navigates away through the navigation listener, if one
        // exists, and also hides the overlay.
        requireView().findViewById<AppCompatButton>(R.id.dialog_button_back).setOnClickListener {
            getNavigationListener()?.navigateBack()
            hideResultScreen()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener {
            hideResultScreen()
        }

        requireView().findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener {
            getNavigationListener()?.navigateBack()
            hideResultScreen()
        }

        requireView().findViewById<EditText>(R.id.et_welmemex_name)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Validation runs after every edit. An empty or all-space name fails the blank
                    // check before isAlphanumeric is consulted.
                    val isValid = !s.isNullOrBlank() && s.toString().isAlphanumeric()
                    updateNameField(isValid)
                }
            })
    }

    private fun updateNameField(isValidName: Boolean) {
        // Returns quietly when the fragment is detached, since the color lookups below need a
        // context.
        context ?: return

        if (isValidName) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_welmemex_name)
                    .backgroundTintList = ContextCompat.getColorStateList(context!!, 2131099834)
            requireView().findViewById<TextView>(R.id.tv_welmemex_name)
                .text = resources.getString(2131820629)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_welmemex_name)
                .backgroundTintList = ContextCompat.getColorStateList(context!!, 2131099719)
            // For an invalid name, the message depends on board state: one text while the board is
            // incomplete and another once it is full.
            if (isBoardIncomplete) {
                requireView().findViewById<TextView>(R.id.tv_welmemex_name)
                    .text = resources.getString(2131820643)
            } else {
                requireView().findViewById<TextView>(R.id.tv_welmemex_name)
                    .text = resources.getString(2131820749)
            }
        }
    }

    /**
     * Cleared by onToggled(true). While it is false, the save button shows the limit dialog
     * instead of saving.
     */
    private var saveEnabled = true

    private fun showAdLimitDialog() {
        val title = resources.getString(R.string.ad_limit_title)
        val text = resources.getString(R.string.ad_limit_message)
        val buttonText = resources.getString(R.string.ok)
        if (context != null) {
            requireContext().showDialog(
                title,
                text,
                hasPositive = true,
                hasNegative = false,
                buttonText,
                null,
                null,
                null
            )
        }
    }

    /**
     * Public so the host can call it through runAction. The overlay hides again on a tap on itself
     * or on any of its buttons.
     */
    public fun showResultScreen() {
        requireView().findViewById<ConstraintLayout>(R.id.result_screen).setVisible(true)
    }

    private fun hideResultScreen() {
        requireView().findViewById<ConstraintLayout>(R.id.result_screen).setVisible(false)
    }

    /**
     * onOff true disables saving and swaps the save button background. False enables saving again
     * with the other background.
     */
    override fun onToggled(onOff: Boolean) {
        saveEnabled = !onOff
        if (onOff) {
            requireView().findViewById<AppCompatImageButton>(R.id.btn_save).background =
                ResourcesCompat.getDrawable(resources, 2131230898, null)
        } else {
            requireView().findViewById<AppCompatImageButton>(R.id.btn_save).background =
                ResourcesCompat.getDrawable(resources, 2131230957, null)
        }
    }
}
