/*
 * Splits itemsSize items into pages of itemsPerPage for a ViewPager2 and creates one list fragment
 * per page. The fragment kind comes from the runtime type of itemSample: GeoCoord selects
 * CoordListFragment, GeoGroup selects GroupListFragment, and any other sample makes createFragment
 * throw. Each page fragment gets its start and end indices, then the shared items provider and
 * interaction listener, which it reads once its view is created.
 */
package app.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.pages2.PagerListFragment
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import functional.FragmentFactory
import functional.IntMapper
import functional.ItemInteractionListener
import functional.ItemsProvider

class PagedAdapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val listItemsProvider: ItemsProvider,
    private val itemInteractionListener: ItemInteractionListener,
    private var itemsPerPage: Int,
    private val itemsSize: Int,
    private val itemSample: T
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var firstOptionalArg: Int? = null
    private var secondOptionalArg: Int? = null
    private val viewTypeResolver = ItemPageTypeResolver<T>()
    private val fragmentFactory = PageFragmentFactory()
    /**
     * The page count rounds up. For example, 25 items at 10 per page leave a remainder of 5, which
     * gives 3 pages.
     */
    private var remainder = itemsSize % itemsPerPage
    private var pageCount = (itemsSize / itemsPerPage) + if (remainder > 0) 1 else 0

    init {
        // A page size larger than the list shrinks to the list size. For 4 items at 10 per page,
        // pageCount is 1 and page 0 gets (0, 4). With no items, pageCount is 0 and no page is ever
        // created.
        if (itemsPerPage > itemsSize || pageCount == 0) {
            itemsPerPage = itemsSize
        }
    }

    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        listItemsProvider: ItemsProvider,
        itemInteractionListener: ItemInteractionListener,
        itemsPerPage: Int,
        itemsSize: Int,
        itemSample: T,
        firstOptionalArg: Int
    ) : this(
        fragmentManager,
        lifecycle,
        listItemsProvider,
        itemInteractionListener,
        itemsPerPage,
        itemsSize,
        itemSample
    ) {
        this.firstOptionalArg = firstOptionalArg
    }

    override fun createFragment(position: Int): Fragment {
        // Page 0 is checked first, so a single page gets (0, itemsPerPage), which init has made
        // equal to itemsSize.
        return if (position == 0) {
            fragmentFactory.create(
                type = viewTypeResolver.measure(itemSample),
                secondOptionalArg = secondOptionalArg,
                firstOptionalArg = firstOptionalArg,
                startEnd = Pair(0, itemsPerPage)
            ).apply {
                // The provider and listener are set right after creation, so they are in place
                // before the pager attaches the fragment and its view is created.
                setItemsProvider(listItemsProvider)
                setItemInteractionListener(itemInteractionListener)
            }
        } else if (position == pageCount -1) {
            fragmentFactory.create(
                type = viewTypeResolver.measure(itemSample),
                secondOptionalArg = secondOptionalArg,
                firstOptionalArg = firstOptionalArg,
                startEnd = Pair(position * itemsPerPage, itemsSize)
            ).apply {
                setItemsProvider(listItemsProvider)
                setItemInteractionListener(itemInteractionListener)
            }
        } else {
            // Middle pages are always full. In the same example, page 1 gets (10, 20).
            fragmentFactory.create(
                type = viewTypeResolver.measure(itemSample),
                secondOptionalArg = secondOptionalArg,
                firstOptionalArg = firstOptionalArg,
                startEnd = Pair(position * itemsPerPage, (position + 1) * itemsPerPage)
            ).apply {
                setItemsProvider(listItemsProvider)
                setItemInteractionListener(itemInteractionListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return pageCount
    }

    private class PageFragmentFactory : FragmentFactory<PagerListFragment> {

        override fun create(
            type: Int,
            firstOptionalArg: Int?,
            secondOptionalArg: Int?,
            startEnd: Pair<Int, Int>
        ): PagerListFragment {
            // Throws RuntimeException for any type that has no page fragment, such as the 1 that
            // ItemPageTypeResolver returns for other samples.
            return when (type) {
                // geo coords
                4 -> {
                    CoordListFragment.newInstance(startEnd = startEnd)
                }
                // geo groups
                14 -> {
                    GroupListFragment.newInstance(startEnd = startEnd)
                }
                else -> {
                    throw RuntimeException("Can't provide 'PagerListFragment' for type $type")
                }
            }
        }
    }

    // 14 and 4 select the page fragment in PageFragmentFactory
    private class ItemPageTypeResolver<T> : IntMapper<T> {
        override fun measure(model: T): Int {
            return when (model) {
                is GeoGroup -> {
                    14
                }
                is GeoCoord -> {
                    4
                }
                else -> {
                    1
                }
            }
        }
    }
}
