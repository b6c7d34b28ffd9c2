/*
 * Splits a list of known length into pages for a ViewPager2, one PagerListFragment per page. The
 * constructor works out the page count and clamps itemsPerPage. typeResolver turns the sample
 * item's class into a page type, and PageFragmentFactory builds the matching fragment for that
 * type. createFragment gives each page its start/end range plus the same shared provider and
 * listener, so every page receives the whole list and cuts out its own slice.
 */
package app.pages2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.singleline.SingleLine
import functional.FragmentFactory
import functional.IntMapper
import functional.ItemInteractionListener
import functional.ItemsProvider

/**
 * Pager адаптер, раскладывающий элементы по страницам
 */
class WelmemexPagerAdapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,

    /**
     * Провайдер всех элементов
     */
    private val listItemsProvider: ItemsProvider,

    /**
     * Обработчик взаимодействия с элементами
     */
    private val itemInteractionListener: ItemInteractionListener,

    /**
     * На странице помещается
     */
    itemsPerPage: Int,

    /**
     * Количество элементов всего
     */
    private val itemCount: Int,

    /**
     * Тип передаваемых данных
     */
    private val item: T,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Runs the primary constructor first, then records optionalArgB; the factory in this file
     * ignores it.
     */
    constructor(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        listItemsProvider: ItemsProvider,
        itemInteractionListener: ItemInteractionListener,
        itemsPerPage: Int,
        itemCount: Int,
        item: T,
        optionalArgB: Int,
    ) : this(fragmentManager, lifecycle, listItemsProvider, itemInteractionListener, itemsPerPage, itemCount, item) {
        this.optionalArgB = optionalArgB
    }

    /**
     * Опциональный аргумент 1
     */
    private var optionalArgA: Int? = null

    /**
     * Опциональный аргумент 2
     */
    private var optionalArgB: Int? = null

    /**
     * Признак наличия геопотока
     */
    private var hasWelmemex: Boolean? = null

    /**
     * Определение типа фигуры для размещения на странице
     */
    private val typeResolver = object : IntMapper<T> {
        // PageFragmentFactory accepts only the codes 3 and 13, so an adapter built for a Figure, a
        // Welmemex or any other type throws once a page is created.
        override fun measure(input: T): Int {
            return when (input) {
                is Welmemex -> {
                    // A Welmemex resolves to 12 only after hasWelmemex is set to true; while it is
                    // null or false it resolves to 2.
                    if (hasWelmemex == true) 12 else 2
                }
                is Figure -> 1
                is SingleLine -> 3
                is GeoGroup -> 13
                else -> 1
            }
        }
    }

    /**
     * Фабрика фрагментов страниц
     */
    private val fragmentFactory: FragmentFactory<PagerListFragment> = PageFragmentFactory()

    /**
     * Количество элементов на странице
     */
    private var itemsPerPage = itemsPerPage

    /**
     * Количество страниц
     */
    private var pageCount = itemCount / itemsPerPage + (if ((itemCount % itemsPerPage) > 0) 1 else 0)

    /**
     * Остаток элементов на последней странице
     */
    private var remainder = itemCount % itemsPerPage

    /**
     * The property initialisers above use the constructor's itemsPerPage, so the clamp here does
     * not change pageCount. Example: 25 items at 10 per page give pageCount 3, while 25 items at
     * 40 per page give pageCount 1 and itemsPerPage 25. An itemsPerPage of 0 makes the division
     * throw ArithmeticException.
     */
    init {
        // Если элементов меньше, чем установленное количество строк на странице, нужно это исправить
        if (itemsPerPage > itemCount) {
            this.itemsPerPage = itemCount
        } else if (pageCount == 0) {
            this.itemsPerPage = itemCount
        }
    }

    /**
     * Ranges are end-exclusive indices. With 25 items at 10 per page, page 0 gets (0, 10), page 1
     * gets (10, 20) and the last page gets (20, 25). A single page matches the 0 branch first, so
     * its end is the clamped itemsPerPage.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                val fragment = fragmentFactory.create(typeResolver.measure(item), optionalArgB, optionalArgA, Pair(0, itemsPerPage))
                // The provider and listener are set before the pager attaches the fragment, so
                // they are ready when its onViewCreated loads the list.
                fragment.setItemsProvider(listItemsProvider)
                fragment.setItemInteractionListener(itemInteractionListener)
                fragment
            }
            pageCount - 1 -> {
                val fragment = fragmentFactory.create(typeResolver.measure(item), optionalArgB, optionalArgA, Pair(itemsPerPage * position, itemCount))
                fragment.setItemsProvider(listItemsProvider)
                fragment.setItemInteractionListener(itemInteractionListener)
                fragment
            }
            else -> {
                val fragment = fragmentFactory.create(typeResolver.measure(item), optionalArgB, optionalArgA, Pair(itemsPerPage * position, itemsPerPage * (position + 1)))
                fragment.setItemsProvider(listItemsProvider)
                fragment.setItemInteractionListener(itemInteractionListener)
                fragment
            }
        }
    }

    /**
     * The pager's item count is the number of pages, not the constructor's itemCount of list
     * elements; 0 items means no pages.
     */
    override fun getItemCount(): Int = pageCount

    /**
     * Издает новый фрагмент по типу данного
     */
    class PageFragmentFactory : FragmentFactory<PagerListFragment> {
        /**
         * Both optional arguments are ignored, and an unknown type throws RuntimeException.
         */
        override fun create(type: Int, optionalArgA: Int?, optionalArgB: Int?, startEnd: Pair<Int, Int>): PagerListFragment {
            return when (type) {
                3 -> SingleLineListFragment.newInstance(startEnd)
                13 -> GeoGroupListFragment.newInstance(startEnd)
                else -> throw RuntimeException("Can\'t provide 'PagerListFragment' for type $type")
            }
        }
    }
}
