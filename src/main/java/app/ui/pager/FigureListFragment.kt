/*
 * Shows one page of figures in a RecyclerView. newInstance stores a size and a start/end range in
 * the arguments, and onViewCreated reads them back, builds an ItemAdapter and observes the
 * provider's LiveData. Each delivered list gets a "Creative Mode" figure placed first and is then
 * cut to the range before it reaches the adapter. FigureViewTypeResolver picks one of three view
 * holders, and each is wired to a click callback that forwards to the listener or the provider.
 * setProvider must be called before onViewCreated, or nothing is observed; setListener must be set
 * for clicks to have any effect.
 */
package app.ui.pager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.valleno.figures.EditableFigureViewHolder
import app.valleno.figures.FigureThumbnailViewHolder
import app.valleno.figures.SimpleFigureViewHolder
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure
import app.adapter.BaseViewHolder
import app.adapter.DefaultViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory

class FigureListFragment : BaseListFragment() {
    /**
     * Creates the fragment with its size and item range arguments.
     */
    companion object Factory {
        /**
         * The values go into the arguments Bundle rather than fields, so they can be read back in
         * onViewCreated under the keys "size", "start" and "end".
         */
        fun newInstance(size: Int, startEnd: Pair<Int, Int>) = FigureListFragment().apply {
            arguments = Bundle().apply {
                putInt("size", size)
                putInt("start", startEnd.first)
                putInt("end", startEnd.second)
            }
        }
    }

    /**
     * Arguments for this fragment.
     */
    private var size: Int? = null
    /**
     * The start is inclusive and the end exclusive, counted in positions of the list after the
     * "Creative Mode" item has been inserted.
     */
    private var startEnd: Pair<Int, Int>? = null
    /**
     * Null until onViewCreated, which is why updateFigures calls it with a safe call.
     */
    private var adapter: ItemAdapter<Figure>? = null

    /**
     * Provider (interactor) to obtain required domain-model data.
     */
    var provider: FigureActionListener<Figure>? = null
        /**
         * Only setProvider assigns this.
         */
        private set
    /**
     * While this is null, all three click callbacks do nothing except selectClick, which uses the
     * provider instead.
     */
    private var listener: FigureSizeListener? = null

    /**
     * View type resolver.
     */
    private val viewTypeResolver = FigureViewTypeResolver()

    // 10: figure thumbnail, 11: editable figure, 12: simple figure
    private val viewHolderFactory = object: ViewHolderFactory<BaseViewHolder<Figure>> {
        // The callbacks passed here are declared further down. They are read only when create
        // runs, by which point all properties have been initialized.
        override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<Figure> {
            return when (viewType) {
                10 -> {
                    FigureThumbnailViewHolder(
                        layoutInflater = layoutInflater,
                        parent = parent,
                        onViewHolderClickListener = titleClick
                    )
                }
                // The delete callback of the editable holder is selectClick, so a delete tap
                // reaches provider.selectItem.
                11 -> {
                    EditableFigureViewHolder(
                        layoutInflater = layoutInflater,
                        parent = parent,
                        clickListener = titleClick,
                        deleteListener = selectClick
                    )
                }
                12 -> {
                    SimpleFigureViewHolder(
                        layoutInflater = layoutInflater,
                        parent = parent,
                        onViewHolderClickListener = sizeClick
                    )
                }
                else -> DefaultViewHolder(layoutInflater, parent)
            }
        }
    }

    /**
     * Callbacks for view holders.
     */
    private val titleClick = object : (View, Figure) -> Unit {
        override fun invoke(view: View, item: Figure) {
            // Both title and size are forced non-null, so tapping a figure that lacks either one
            // throws.
            listener?.onItemClicked(item.title!!, item.size!!)
        }
    }
    private val sizeClick = object : (View, Figure) -> Unit {
        override fun invoke(view: View, item: Figure) {
            // Checks and sends this fragment's size argument; the tapped figure is not used.
            if (size != null) {
                listener?.onSizeSelected(size!!)
            }
        }
    }
    private val selectClick = object : (View, Figure) -> Unit {
        override fun invoke(view: View, item: Figure) {
            provider?.selectItem(item)
        }
    }

    override fun <T> setProvider(provider: FigureActionListener<T>) {
        // Because of type erasure the cast is unchecked at runtime. A provider of another item
        // type is accepted here and fails only where a Figure is expected.
        this.provider = provider as FigureActionListener<Figure>
    }

    override fun setListener(listener: FigureSizeListener) {
        this.listener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for a missing key, so an instance not made through newInstance gets
        // size 0 and the range (0, 0), which shows no items.
        size = requireArguments().getInt("size")
        startEnd = Pair(requireArguments().getInt("start"), requireArguments().getInt("end"))
        adapter = createAdapter()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list)
        recyclerView.adapter = adapter
        // If no provider has been set, this is null, nothing is observed and the list stays empty.
        val itemsLiveData = provider?.let {
            it.provideItems(size!!, null)
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed and
        // adds a fresh one when the view is recreated.
        itemsLiveData?.observe(viewLifecycleOwner, ::updateFigures)
    }

    fun createAdapter(): ItemAdapter<Figure> {
        return ItemAdapter(
            items = mutableListOf<Figure>(),
            viewHolderFactory = viewHolderFactory,
            typeResolver = viewTypeResolver
        )
    }

    private fun updateFigures(items: List<Figure>) {
        // A copy of the delivered list, so a redelivery of the same list does not add a second
        // leading item.
        val figures = items.toMutableList()
        // Example: 5 figures become 6 items. The range (0, 4) shows "Creative Mode" and the first
        // three figures, and the range (4, 8) is cut to (4, 6) and shows the last two figures.
        figures.add(0, Figure("Creative Mode", size))
        // The range is applied after the extra item is inserted, so indices count it as position
        // 0; a list shortened since the pages were made (a deleted figure) cuts the range.
        val sublist = figures.subList(minOf(startEnd!!.first, figures.size), minOf(startEnd!!.second, figures.size))
        // subList is a view backed by figures, not an independent list.
        adapter?.setItems(sublist)
    }
}
