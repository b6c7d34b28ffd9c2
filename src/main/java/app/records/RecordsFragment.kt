/*
 * Lists the groups of one flow size and passes a chosen group to the host activity, which must
 * implement SelectionListener. The size arrives as a fragment argument and goes to
 * RecordsViewModel's loadGroups, and the groups it posts fill the adapter. Each observed list also
 * updates lastGroupId. Every group click passes that id on together with the size, the group id
 * and whether the group is creative.
 */
package app.records

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.callbacks2.SelectionListener
import app.ui.base.BaseFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup

/**
 * The groups of one flow size. A group opens its flows list; the creative groups open the
 * creative flows, and the new-flow button opens the editor.
 */
class RecordsFragment : BaseFragment() {

    /**
     * Must be set before onActivityCreated runs, because the view model is built from it there.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: RecordsViewModel
    private var listener: SelectionListener? = null
    private lateinit var groupsAdapter: ItemAdapter<GeoGroup>
    private var flowSize = 0
    /**
     * Highest id among the non-creative groups of the latest list, or 0 when there are none;
     * onGroupClick reads it.
     */
    private var lastGroupId = 0

    companion object {
        private const val KEY_FLOW_SIZE = "flow_size"

        /**
         * The level is stored as the flow size argument that onActivityCreated reads with
         * requireArguments, which throws when a fragment has no arguments.
         */
        fun newInstance(level: Int) = RecordsFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_FLOW_SIZE, level)
            }
            enterTransition = Slide()
            exitTransition = Slide()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_records, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(RecordsViewModel::class.java)
        flowSize = requireArguments().getInt(KEY_FLOW_SIZE)

        requireView().findViewById<TextView>(R.id.tv_title).text =
            getString(R.string.welmemex_size_format, flowSize)

        // Each row is a FlowGroupViewHolder whose clicks go to onGroupClick; the list stays empty
        // until the first groups arrive.
        groupsAdapter = ItemAdapter(items = mutableListOf(), viewHolderFactory = object : ViewHolderFactory<BaseViewHolder<GeoGroup>> {
            override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<GeoGroup> =
                FlowGroupViewHolder(layoutInflater, parent) { _, group -> onGroupClick(group) }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_groups).adapter = groupsAdapter

        requireView().findViewById<View>(R.id.btn_new_flow).setOnClickListener {
            listener?.onItemRemoved(flowSize)
        }

        // Observed with the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            // The flows list needs the last group's id to know that it has no next group.
            lastGroupId = groups.filter { !it.isCreative }.maxOfOrNull { it.id } ?: 0
            groupsAdapter.setItems(groups)
        }
        viewModel.loadGroups(flowSize)
    }

    private fun onGroupClick(group: GeoGroup) {
        listener?.onSelectionChanged(flowSize, group.id, lastGroupId, group.isCreative)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement SelectionListener")
        }
    }
}
