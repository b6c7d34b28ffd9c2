/*
 * Shows one page of GeoCoord items in a RecyclerView, covering the slice between the start and end
 * indices stored in the fragment's arguments. newInstance stores those bounds. The pager then
 * calls setItemsProvider and setItemInteractionListener before the view exists, because
 * onViewCreated reads the provider only once to fill the adapter. Each coord gets a holder chosen
 * from its passed flag, and title clicks are forwarded to the listener.
 */
package app.pages

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.geocoords.GeoCoordViewHolder
import app.geocoords.GroupViewHolder
import app.pager.PagedItemsProvider
import app.pager.TitleItemListener
import app.pages2.PagerListFragment
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import functional.ItemInteractionListener
import functional.ItemsProvider
import app.adapter.BaseViewHolder
import app.adapter.DefaultViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.adapter.ViewTypeResolver

class CoordListFragment : PagerListFragment() {
    /**
     * Start and end indices of this page, read from the arguments in onViewCreated. The end is
     * used as the exclusive bound of subList.
     */
    private var range: Pair<Int, Int>? = null
    private var coordsAdapter: ItemAdapter<GeoCoord>? = null
    private var listener: TitleItemListener? = null
    private var coordsProvider: PagedItemsProvider<GeoCoord>? = null
    private val typeResolver = CoordTypeResolver()
    /**
     * Maps the types from CoordTypeResolver to holders: 20 gets GeoCoordViewHolder and 21 gets
     * GroupViewHolder, while any other type falls back to DefaultViewHolder. clickHandler is read
     * only when create runs, after construction, so its later declaration does no harm.
     */
    private val holderFactory = object : ViewHolderFactory<BaseViewHolder<GeoCoord>> {
        override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<GeoCoord> {
            return when (viewType) {
                20 -> {
                    GeoCoordViewHolder(
                        layoutInflater = layoutInflater,
                        parent = parent,
                        clickListener = clickHandler
                    )
                }
                21 -> {
                    GroupViewHolder(
                        layoutInflater = layoutInflater,
                        parent = parent,
                        clickListener = clickHandler
                    )
                }
                else -> {
                    DefaultViewHolder<GeoCoord>(
                        inflater = layoutInflater,
                        rootView = parent
                    )
                }
            }
        }
    }
    /**
     * Forwards the clicked title, with the fixed value 11, to the TitleItemListener. Nothing
     * happens while no listener is set.
     */
    private val clickHandler: (View, String) -> Unit = { _, title ->
        listener?.onTitleClicked(title, 11)
    }

    override fun setItemsProvider(provider: ItemsProvider) {
        // Only the raw type is checked at runtime here; the GeoCoord element type is not.
        this.coordsProvider = provider as PagedItemsProvider<GeoCoord>?
    }

    override fun setItemInteractionListener(listener: ItemInteractionListener) {
        // Throws ClassCastException unless the listener is a TitleItemListener.
        this.listener = listener as TitleItemListener
    }

    private class CoordTypeResolver : ViewTypeResolver<GeoCoord> {

        override fun getViewType(model: GeoCoord): Int {
            // Passed coords get type 21 and all others get 20, matching the cases in
            // holderFactory.
            return if (model.isPassed) {
                21
            } else {
                20
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws IllegalStateException when no arguments are set; newInstance
        // always sets them.
        range = Pair(requireArguments().getInt("start"), requireArguments().getInt("end"))

        coordsAdapter = createAdapter()

        view.findViewById<RecyclerView>(R.id.rv_list).adapter = coordsAdapter

        val coords = coordsProvider?.getItems()
        // A missing provider or an empty list leaves the adapter empty.
        if (coords?.isNotEmpty() == true) {
            // If the list is shorter than the range end, or the end is 0, the list is shown from the
            // range start to its end. For example, 18 coords with range (10, 20) shows the last 8.
            val pageItems = if (coords.size < (range!!.second) || range!!.second == 0) {
                coords.drop(range!!.first)
            } else {
                // For example, 30 coords with range (10, 20) shows items 10 through 19.
                coords.subList(range!!.first, range!!.second)
            }
            coordsAdapter?.setItems(
                pageItems
            )
        }
    }

    fun createAdapter() = ItemAdapter<GeoCoord>(
        items = ArrayList(),
        viewHolderFactory = holderFactory,
        typeResolver = typeResolver
    )

    companion object CoordListFragmentFactory {

        // Stores the bounds under the keys start and end, which onViewCreated reads back.
        fun newInstance(startEnd: Pair<Int, Int>): CoordListFragment {
            return CoordListFragment().apply {
                arguments = Bundle().apply {
                    putInt("start", startEnd.first)
                    putInt("end", startEnd.second)
                }
            }
        }
    }
}
