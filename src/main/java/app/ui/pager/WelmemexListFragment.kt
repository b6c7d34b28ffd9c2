/*
 * Shows one page of Welmemex items in a RecyclerView. A factory method stores group or creative
 * mode, size and a start/end range in the arguments, and onViewCreated reads them back. It then
 * asks the provider for items and observes the result for the view's lifetime. Each item is mapped
 * to a view type by the resolver, and the holder factory turns that type into a holder. Clicks go
 * to the size listener and deletions go to the provider, so both must be set before the view is
 * created.
 */
package app.ui.pager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.DefaultViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.adapter.ViewTypeResolver
import app.welmemex.ui.FlowBestViewHolder
import app.welmemex.ui.FlowDeletableViewHolder
import app.welmemex.ui.FlowWordsViewHolder
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.Welmemex

class WelmemexListFragment() : BaseListFragment() {

    /**
     * Creative is checked first, so a creative item with record 5 is still deletable. A
     * non-creative item with record 5 gets the best type, and one with record 0 gets the default
     * type.
     */
    class WelmemexViewTypeResolver : ViewTypeResolver<Welmemex> {
        override fun getViewType(item: Welmemex): Int {
            return when {
                item.isCreative -> VIEW_TYPE_DELETABLE
                item.record > 0 -> VIEW_TYPE_BEST
                else -> VIEW_TYPE_DEFAULT
            }
        }

    }

    companion object {
        /**
         * The resolver emits these ids and the holder factory matches on them, so the two must
         * agree.
         */
        private const val VIEW_TYPE_DEFAULT = 10
        private const val VIEW_TYPE_DELETABLE = 11
        private const val VIEW_TYPE_BEST = 12

        /**
         * No "creative" key is written, so it reads back as false.
         */
        fun newRangeInstance(
            group: Int,
            size: Int,
            startEnd: Pair<Int, Int>
        ): WelmemexListFragment {
            return WelmemexListFragment().apply {
                arguments = Bundle().apply {
                    putInt("group", group)
                    putInt("size", size)
                    putInt("start", startEnd.first)
                    putInt("end", startEnd.second)
                }
            }
        }

        /**
         * No "group" key is written, so getInt yields 0 and the provider receives group 0.
         */
        fun newCreativeInstance(size: Int, startEnd: Pair<Int, Int>): WelmemexListFragment {
            return WelmemexListFragment().apply {
                arguments = Bundle().apply {
                    putInt("size", size)
                    putBoolean("creative", true)
                    putInt("start", startEnd.first)
                    putInt("end", startEnd.second)
                }
            }
        }
    }

    /**
     * These stay at their defaults until onViewCreated fills them from the arguments.
     */
    private var creative: Boolean = false

    private var size: Int? = null
    private var group: Int? = null
    private var range: Pair<Int, Int>? = null

    private var adapter: ItemAdapter<Welmemex>? = null

    private var listener: FigureSizeListener? = null
    var provider: FigureActionListener<Welmemex>? = null
        private set

    private val typeResolver = WelmemexViewTypeResolver()

    /**
     * create runs only once the adapter binds, after construction. By then onItemClick and
     * onFlowDelete, declared below, are initialized. Unknown types fall back to DefaultViewHolder.
     */
    private val viewHolderFactory = object : ViewHolderFactory<BaseViewHolder<Welmemex>> {
        override fun create(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<Welmemex> {
            val inflater = layoutInflater
            return when (viewType) {
                VIEW_TYPE_DEFAULT -> {
                    FlowWordsViewHolder(inflater, parent, onItemClick)
                }
                VIEW_TYPE_DELETABLE -> {
                    FlowDeletableViewHolder(
                        inflater,
                        parent,
                        onItemClick,
                        onFlowDelete
                    )
                }
                VIEW_TYPE_BEST -> {
                    FlowBestViewHolder(inflater, parent, onItemClick)
                }
                else -> DefaultViewHolder(inflater, parent)
            }
        }
    }

    /**
     * Requires the item's title and size to be non-null, or the click throws.
     */
    private val onItemClick: (View, Welmemex) -> Unit = { _, item ->
        listener?.onItemClicked(item.title!!, item.size!!)
    }

    /**
     * A delete is reported as a selection on the provider, which decides what to do.
     */
    private val onFlowDelete: (View, Welmemex) -> Unit = { _, flow ->
        provider?.selectItem(flow)
    }

    /**
     * The type argument is erased at runtime, so this cast does not check the element type.
     */
    override fun <T : Any?> setProvider(provider: FigureActionListener<T>) {
        this.provider = provider as FigureActionListener<Welmemex>?
    }

    override fun setListener(listener: FigureSizeListener) {
        this.listener = listener
    }

    /**
     * The adapter starts empty and is filled later by the observer in onViewCreated.
     */
    fun createAdapter(): ItemAdapter<Welmemex> {
        val list = ArrayList<Welmemex>()
        return ItemAdapter(list, viewHolderFactory, typeResolver)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing keys read as false or 0, never null, so the later non-null assertions hold.
        creative = requireArguments().getBoolean("creative")
        size = requireArguments().getInt("size")
        group = requireArguments().getInt("group")
        range = Pair(
            requireArguments().getInt("start"),
            requireArguments().getInt("end")
        )

        adapter = createAdapter()

        val rvList = requireView().findViewById<RecyclerView>(R.id.rv_list)
        rvList.adapter = adapter

        // A null provider or a null LiveData means nothing is observed and the list stays empty.
        // Observing with viewLifecycleOwner ties the subscription to the view.
        provider?.provideItems(size!!, group!!, creative)?.observe(viewLifecycleOwner) { flows ->
            if (!flows.isNullOrEmpty()) {
                // Show only this page's slice when the loaded list covers the whole range
                if (flows.size >= range!!.second
                    && range!!.second != 0
                ) {
                    // With range (20, 40) and 50 loaded items, this shows indices 20 to 39. With
                    // 30 items, or an end of 0, it takes the else branch.
                    adapter?.setItems(flows.subList(range!!.first, range!!.second))
                } else {
                    // A list shorter than the range end is shown whole, not sliced.
                    adapter?.setItems(flows)
                }
            }
        }
    }
}
