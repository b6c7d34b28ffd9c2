/*
 * Shows one page of GeoGroup items in a RecyclerView, taking the slice between the start and end
 * indices in the fragment's arguments. The pager sets the provider and listener before the view
 * exists, and onViewCreated reads the items once into a fresh adapter. Every group uses the same
 * holder type. A click on a holder becomes a page change on the PageItemListener.
 */
package app.pages

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pager.PageItemListener
import app.pager.PagedItemsProvider
import app.pages2.PagerListFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import geocoord.groups.GroupHolder
import functional.ItemInteractionListener
import functional.ItemsProvider
import app.adapter.BaseViewHolder
import app.adapter.DefaultViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.adapter.ViewTypeResolver

class GroupListFragment : PagerListFragment() {
    private var groupsAdapter: ItemAdapter<GeoGroup>? = null
    private var listener: PageItemListener? = null
    private var groupsProvider: PagedItemsProvider<GeoGroup>? = null
    private val typeResolver = GroupTypeResolver()
    /**
     * Only type 10, which GroupTypeResolver returns for every group, gets a GroupHolder. Any other
     * type falls back to DefaultViewHolder.
     */
    private val holderFactory = object : ViewHolderFactory<BaseViewHolder<GeoGroup>> {
        override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<GeoGroup> {
            return when (viewType) {
                10 -> {
                    GroupHolder(
                        layoutInflater = layoutInflater,
                        parent = parent,
                        onViewHolderClickListener = clickHandler
                    )
                }
                else -> {
                    DefaultViewHolder<GeoGroup>(
                        inflater = layoutInflater,
                        rootView = parent
                    )
                }
            }
        }
    }
    /**
     * The clicked group's id, which GroupHolder reports, is passed on to the listener.
     */
    private val clickHandler: (View, Int) -> Unit = { _, groupId ->
        listener?.onPageChanged(groupId)
    }

    override fun setItemsProvider(provider: ItemsProvider) {
        // Only the raw type is checked at runtime here; the GeoGroup element type is not.
        this.groupsProvider = provider as PagedItemsProvider<GeoGroup>?
    }

    override fun setItemInteractionListener(listener: ItemInteractionListener) {
        // Throws ClassCastException unless the listener is a PageItemListener.
        this.listener = listener as PageItemListener
    }

    private class GroupTypeResolver : ViewTypeResolver<GeoGroup> {

        override fun getViewType(model: GeoGroup): Int {
            // Every group maps to the single holder type handled in holderFactory.
            return 10
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        groupsAdapter = createAdapter()

        view.findViewById<RecyclerView>(R.id.rv_list).adapter = groupsAdapter

        val groupsList = groupsProvider?.getItems()
        // Nothing is shown when the provider is missing or returns no items.
        if (groupsList?.isNotEmpty() == true) {
            // Shows items from start up to the exclusive end, both taken as given. For 25 groups
            // with bounds (20, 25), that is the last five groups.
            groupsAdapter?.setItems(groupsList.subList(requireArguments().getInt("start"), requireArguments().getInt("end")))
        }
    }

    fun createAdapter() = ItemAdapter<GeoGroup>(
        items = ArrayList(),
        viewHolderFactory = holderFactory,
        typeResolver = typeResolver
    )

    companion object GroupListFragmentFactory {

        // Stores the bounds under the keys start and end, which onViewCreated reads back.
        fun newInstance(startEnd: Pair<Int, Int>) = GroupListFragment().apply {
            arguments = Bundle().apply {
                putInt("start", startEnd.first)
                putInt("end", startEnd.second)
            }
        }
    }
}
