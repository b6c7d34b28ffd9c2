/*
 * Splits itemsSize items into ViewPager2 pages of itemsPerPage each and creates one list fragment
 * per page. The fragment class depends on prototypeItem: a Welmemex selects the creative or the
 * range WelmemexListFragment, and any other item selects FigureListFragment. Each fragment
 * receives a start/end range together with the same provider and listener. The page count is fixed
 * at construction.
 */
package app.ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.welmemex.Welmemex

class PagedFragmentAdapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val listItemsProvider: FigureActionListener<T>,
    private val itemInteractionListener: FigureSizeListener,
    private val size: Int,
    private val groupId: Int,
    itemsPerPage: Int,
    private val itemsSize: Int = 30,
    private val creative: Boolean = false,
    private val prototypeItem: T
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * View type resolver for items.
     * 12: creative welmemex, 2: welmemex, 1: figure.
     */
    private val viewTypeResolver = object : ItemTypeProvider<T> {
        override fun getItemType(item: T): Int {
            return when (item) {
                is Welmemex -> if (isCreative()) 12 else 2
                is Figure -> 1
                else -> 1
            }
        }
    }

    /**
     * Naive fragment factory that creates fragments based on given view type.
     */
    private val fragmentFactory: app.ui.pager.FragmentFactory<BaseListFragment> = FragmentFactory()

    /**
     * Number of items to show per page.
     */
    private var itemsPerPage = itemsPerPage
    private var lastPageRemainder: Int = itemsSize % itemsPerPage
    /**
     * Example: 30 items with 8 per page gives a remainder of 6, so there are 4 pages with the
     * ranges (0,8), (8,16), (16,24) and (24,30).
     */
    private var pageCount: Int = itemsSize / itemsPerPage + if (lastPageRemainder > 0) 1 else 0

    init {
        // With 5 items and 8 per page, pageCount is already 1. Lowering itemsPerPage to 5 makes
        // page 0 end at itemsSize.
        if (itemsPerPage > itemsSize || pageCount == 0) {
            this.itemsPerPage = itemsSize
        }
    }

    override fun createFragment(position: Int): Fragment {
        // Position 0 is matched first, so a single page is built by this branch with the range (0,
        // itemsPerPage), not by the last-page branch.
        val fragment = when (position) {
            0 -> fragmentFactory.createFragment(
                viewTypeResolver.getItemType(prototypeItem), groupId, size, Pair(0, itemsPerPage)
            ).also {
                // The provider and listener are set on the new instance directly rather than put
                // in its arguments.
                it.setProvider(listItemsProvider)
                it.setListener(itemInteractionListener)
            }
            (pageCount - 1) -> {
                fragmentFactory.createFragment(
                    viewTypeResolver.getItemType(prototypeItem), groupId, size, Pair(itemsPerPage * position, itemsSize)
                ).also {
                    it.setProvider(listItemsProvider)
                    it.setListener(itemInteractionListener)
                }
            }
            else -> fragmentFactory.createFragment(
                viewTypeResolver.getItemType(prototypeItem), groupId, size, Pair(itemsPerPage * position, itemsPerPage * (position + 1))
            ).also {
                it.setProvider(listItemsProvider)
                it.setListener(itemInteractionListener)
            }
        }
        return fragment
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    fun isCreative(): Boolean {
        return creative
    }

    /**
     * Factory that returns correct fragment based on view type.
     */
    class FragmentFactory : app.ui.pager.FragmentFactory<BaseListFragment> {
        override fun createFragment(
            viewType: Int,
            groupId: Int,
            size: Int,
            startEnd: Pair<Int, Int>
        ): BaseListFragment {
            return when (viewType) {
                // The creative variant is given no groupId.
                12 -> WelmemexListFragment.newCreativeInstance(size, startEnd)
                2 -> WelmemexListFragment.newRangeInstance(groupId, size, startEnd)
                1 -> FigureListFragment.newInstance(size, startEnd)
                else -> throw RuntimeException("Can't provide 'BaseListFragment' for type $viewType")
            }
        }
    }
}
