/*
 * Runs the geocoord drawing screen. onViewCreated gets a CoordPlayingFieldViewModel through the
 * injected factory, passes it the level and name from the arguments, and observes its level
 * triple, kept lines, progress and solved state. Strokes finished in GeoCoordView return through
 * onLineAdded and go to the view model as LineModels tagged with colorName. That field is shared
 * between the colour buttons and onLineAdded. viewModelFactory must be set before onViewCreated,
 * and the host activity must implement SelectionListener.
 */
package app.welmemex.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.rope.draw.GeoPoint
import app.rope.draw.RopeDrawState
import app.ui.base.BaseFragment
import app.ui.listeners.SelectionListener
import app.util2.hide
import app.util2.show
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import com.velrifen.ropes.data.models.geocoords.LineModel
import com.velrifen.ropes.ui.widgets.geocoords.GeoCoordView

/**
 * The geocoords play screen: the player picks a colour and draws the level's tasks, in order, as
 * segments between grid points; the task list marks the drawn ones.
 */
class GeoCoordFragment : BaseFragment(), GeoCoordView.LineFinishedListener {

    /**
     * Argument keys; newInstance writes them and onViewCreated reads them back.
     */
    companion object {
        private const val KEY_GEOCOORD_NAME = "geocoord_name"
        private const val KEY_LEVEL = "level"

        /**
         * [level] is the grid size the level list passes along (11).
         */
        fun newInstance(geoCoordName: String, level: Int): GeoCoordFragment {
            // A Slide is set as both the enter and the exit transition.
            return GeoCoordFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_GEOCOORD_NAME, geoCoordName)
                    putInt(KEY_LEVEL, level)
                }
                enterTransition = Slide()
                exitTransition = Slide()
            }
        }
    }

    /**
     * ViewModelInjector.injectFactory assigns this field; if it is read before that, lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CoordPlayingFieldViewModel
    private lateinit var geoCoordView: GeoCoordView
    /**
     * Set in onAttach. It carries level switches and the solved-screen action to the host.
     */
    private var listener: SelectionListener? = null
    /**
     * Replaced on each tasksPair emission and null before the first one, so every use goes through
     * a safe call.
     */
    private var lineAdapter: LineAdapter? = null

    // GeoCoordView starts with its orange paint.
    private var colorName = "orange"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that is not a SelectionListener fails at once with a
        // RuntimeException.
        if (context is SelectionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SelectionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_geocoord, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the same view model is returned when the
        // view is recreated while the fragment lives on.
        viewModel = ViewModelProvider(this, viewModelFactory)[CoordPlayingFieldViewModel::class.java]

        geoCoordView = view.findViewById(R.id.geocoord_view)
        // Registers this fragment with the view, so finished strokes come back through
        // onLineAdded.
        geoCoordView.setOnTouchEventFinished(this)
        // Must run after geoCoordView is assigned, because colors() reads the paints from that
        // view.
        setupColors(view)
        view.findViewById<RecyclerView>(R.id.rv_tasks).layoutManager = LinearLayoutManager(requireContext())

        view.findViewById<View>(R.id.btn_undo).setOnClickListener { viewModel.undoLastLine() }
        view.findViewById<View>(R.id.btn_restart).setOnClickListener { restart() }
        view.findViewById<View>(R.id.btn_result_replay).setOnClickListener { restart() }
        view.findViewById<View>(R.id.btn_home).setOnClickListener { getNavigationListener()?.navigateHome() }
        view.findViewById<View>(R.id.btn_result_home).setOnClickListener { getNavigationListener()?.navigateHome() }

        val name = requireArguments().getString(KEY_GEOCOORD_NAME, "")
        // The level is read with getInt, which gives 0 when the key is absent. Observers
        // registered below still receive any value already set, since LiveData delivers its
        // current value to a newly active observer.
        viewModel.setTaskGeoCoords(requireArguments().getInt(KEY_LEVEL), name)

        viewModel.tasksPair.observe(viewLifecycleOwner) { showLevel(it) }
        viewModel.geoCoord.observe(viewLifecycleOwner) { showLines(it) }
        viewModel.progress.observe(viewLifecycleOwner) {
            view.findViewById<TextView>(R.id.tv_progress).text = getString(R.string.geocoord_progress, it)
        }
        // false hides the result screen at once. true waits on the host's submitAction, which in
        // GameActivity is runDelayed with videoPercent 100.
        viewModel.solvedState.observe(viewLifecycleOwner) { solved ->
            if (solved) {
                // The host runs the action (after an ad, if one is due).
                listener?.submitAction { view.findViewById<View>(R.id.result_screen).show() }
            } else {
                view.findViewById<View>(R.id.result_screen).hide()
            }
        }
    }

    /**
     * A finished stroke becomes a line of the chosen colour from its first to its second point.
     */
    override fun onLineAdded(line: RopeDrawState) {
        // The first point comes before the second in the model's list. The !! operators throw
        // NullPointerException if either endpoint or its model is missing.
        viewModel.onLineDrawn(LineModel(colorName, listOf(line.first!!.model!!, line.second!!.model!!)))
        // The adapter is rebuilt wholesale so the task list's drawn marks catch up with the new
        // line.
        lineAdapter?.notifyDataSetChanged()
    }

    private fun showLevel(levels: Triple<GeoCoord?, GeoCoord, GeoCoord?>) {
        // The triple holds previous, current and next level; a null neighbour hides its button.
        val level = levels.second
        requireView().findViewById<TextView>(R.id.tv_title).text = level.title
        // A level with null tasks shows an empty list.
        lineAdapter = LineAdapter(level.tasks ?: emptyList())
        requireView().findViewById<RecyclerView>(R.id.rv_tasks).adapter = lineAdapter
        bindLevelButton(requireView().findViewById(R.id.btn_previous), levels.first, false)
        bindLevelButton(requireView().findViewById(R.id.btn_next), levels.third, true)
        // The result screen's Next goes to the same level as the toolbar's Next.
        bindLevelButton(requireView().findViewById(R.id.btn_result_next), levels.third, true)
    }

    private fun bindLevelButton(button: View, geoCoord: GeoCoord?, isNext: Boolean) {
        if (geoCoord != null) {
            button.show()
            // Passes title, size and direction; the !! operators throw if the neighbour lacks a
            // title or size.
            button.setOnClickListener { listener?.onSelection(geoCoord.title!!, geoCoord.size!!, isNext) }
        } else {
            button.hide()
        }
    }

    /**
     * After undo or restart the view shows just the lines the view model kept.
     */
    private fun showLines(geoCoord: GeoCoord) {
        // Each kept task becomes one RopeDrawState from points[0] to points[1]. A task with a
        // colour name outside colors() makes paintOf throw NoSuchElementException.
        val lines = ArrayList<RopeDrawState>()
        geoCoord.tasks?.forEach {
            lines.add(RopeDrawState(GeoPoint(it.points!![0]), GeoPoint(it.points[1]), paintOf(it.color!!)))
        }
        // The rebuilt list passes through resolveLines before replacing the view's lines, so undo
        // shows only what the view model still holds.
        geoCoordView.setLineArray(geoCoordView.resolveLines(lines))
        lineAdapter?.notifyDataSetChanged()
    }

    private fun restart() {
        // Progress is reset in the view model first; the view and the task list are then cleared
        // to match.
        viewModel.resetProgress()
        // Wrong strokes are not kept by the view model, so the view is cleared here.
        geoCoordView.setLineArray(ArrayList())
        lineAdapter?.notifyDataSetChanged()
        requireView().findViewById<View>(R.id.result_screen).hide()
    }

    /**
     * The list is built anew on each call. Its order fixes the button indices used in setupColors,
     * and the third element serves both as a background colour and as a Paint colour.
     */
    private fun colors() = listOf(
        Triple(R.id.btn_color_red, "red", geoCoordView.PAINT_RED),
        Triple(R.id.btn_color_orange, "orange", geoCoordView.PAINT_ORANGE),
        Triple(R.id.btn_color_light_blue, "light_blue", geoCoordView.PAINT_LIGHT_BLUE),
        Triple(R.id.btn_color_yellow, "yellow", geoCoordView.PAINT_YELLOW),
        Triple(R.id.btn_color_green, "green", geoCoordView.PAINT_GREEN),
        Triple(R.id.btn_color_purple, "purple", geoCoordView.PAINT_PURPLE),
        Triple(R.id.btn_color_violet, "violet", geoCoordView.PAINT_VIOLET),
        Triple(R.id.btn_color_turquoise, "turquoise", geoCoordView.PAINT_TURQUOISE)
    )

    /**
     * Copies geoCoordView.painter and changes only the colour, so the shared painter is left
     * alone; for example, paintOf("green") yields a copy coloured PAINT_GREEN.
     */
    private fun paintOf(name: String): Paint =
        Paint(geoCoordView.painter).apply { color = colors().first { it.second == name }.third }

    private fun setupColors(view: View) {
        // Buttons are kept in colors() order, so buttons[i] below belongs to colour i.
        val buttons = colors().map { (id, name, paint) ->
            view.findViewById<View>(id).apply {
                setBackgroundColor(paint)
                // The tag stores the colour name that select compares against.
                tag = name
            }
        }
        // The chosen button is drawn fully opaque and the rest at 0.35 alpha.
        fun select(name: String) = buttons.forEach { it.alpha = if (it.tag == name) 1f else 0.35f }
        colors().forEachIndexed { i, (_, name, paint) ->
            buttons[i].setOnClickListener {
                // onLineAdded reads colorName, so each later stroke is recorded in this colour.
                colorName = name
                geoCoordView.setPaint(paint)
                select(name)
            }
        }
        // Highlights the starting colour without calling setPaint.
        select(colorName)
    }
}
