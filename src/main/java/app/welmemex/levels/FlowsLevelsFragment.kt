/*
 * Shows the game's levels in a list and hands the player's choices to the host activity. onAttach
 * takes the host as an ItemChangeListener and fails if it isn't one. onActivityCreated gets the
 * view model, asks it to reset if every flow is done, and starts loading the levels. It also wires
 * an adapter whose row clicks pass the level's size to the listener. Two LiveData observers, bound
 * to the view's lifecycle, fill the list and answer the reset flag.
 */
package app.welmemex.levels

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callbacks2.ItemChangeListener
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.ui.base.BaseFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_fragment_flows_levels.*

class FlowsLevelsFragment : BaseFragment() {

    // Set in onAttach to the host activity; every use goes through ?. so nothing happens while it
    // is null.
    private var listener: ItemChangeListener? = null
    private lateinit var viewModel: FlowsLevelsViewModel
    private lateinit var levelsAdapter: ItemAdapter<WelmemexLevel>
    // Must be injected before onActivityCreated reads it, or the lateinit access throws.
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        /**
         * Fragments made through this factory slide in and out.
         */
        fun newInstance() = FlowsLevelsFragment().apply {
            enterTransition = Slide()
            exitTransition = Slide()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With every flow completed, the view model resets the game and then raises the flag
        // that the observer below answers with onReset.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FlowsLevelsViewModel::class.java)
        viewModel.refreshCompletedFlag(requireContext().applicationContext)
        viewModel.loadLevels()

        // Starts empty; rows appear only when the levels observer delivers a list.
        levelsAdapter = ItemAdapter(items = mutableListOf(), viewHolderFactory = object : ViewHolderFactory<BaseViewHolder<WelmemexLevel>> {
            override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<WelmemexLevel> =
                    WelmemexLevelViewHolder(layoutInflater, parent,
                            object : (View, WelmemexLevel) -> Unit {
                                override fun invoke(view: View, level: WelmemexLevel) {
                                    onClick(view, level)
                                }
                                private fun onClick(view: View, level: WelmemexLevel) {
                                    // The listener receives the level's size, not the level
                                    // itself; a level whose size is null throws
                                    // NullPointerException here.
                                    listener?.onItemChanged(level.size!!)
                                }
                            })
        })


        // The synthetic rv_levels resolves against the view inflated in onCreateView, which has
        // already run by onActivityCreated.
        rv_levels.adapter = levelsAdapter
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so no list is
        // pushed into a dead RecyclerView.
        viewModel.levels.observe(viewLifecycleOwner, Observer { levels ->
            levelsAdapter.setItems(levels ?: emptyList())
        })

        // A false or unset flag does nothing; only true triggers the reset.
        viewModel.completedFlag.observe(viewLifecycleOwner, Observer {
            if (it) {
                listener?.onReset()
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface fails fast at attach time rather than on the
        // first click.
        if (context is ItemChangeListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFlowsLevelsFragmentInteractionListener")
        }
    }

    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_fragment_flows_levels, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
