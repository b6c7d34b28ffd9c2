package geocoord.groups

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import app.events.RangeItemListener
import app.pages.GroupListFragment
import app.pages.PagedAdapter
import app.pager.PageItemListener
import app.pager.PagedItemsProvider
import app.ui.base.BaseFragment
import app.util2.getRowCount
import app.indicator.IndicatorAdapter
import app.indicator.IndicatorItem

// Фрагмент списка групп GeoCoord
class CoordGroupFragment : BaseFragment(), PagedItemsProvider<GeoGroup>, PageItemListener {

    private lateinit var viewModel: CoordGroupViewModel
    private var rangeListener: RangeItemListener? = null
    private var pagerAdapter: PagedAdapter<GeoGroup>? = null
    private var indicatorAdapter: IndicatorAdapter? = null
    /**
     * Set to the last group's id whenever a non-empty list arrives. It stays 0 until then, and
     * every page change passes it on unchanged as the last group id.
     */
    private var lastGroupId = 0
    private var currentPage = 0
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    // Возвращает список групп из ViewModel.
    override fun getItems(): List<GeoGroup> {
        // Groups stay null until the first load finishes, so before that the pager sees an empty
        // list.
        return viewModel.groups ?: emptyList()
    }

    // Обновляет текущий range для фрагментов страниц.
    override fun onPageChanged(groupId: Int) {
        rangeListener?.onRangeUpdated(groupId, lastGroupId)
    }

    // Подписывается на изменения групп и загрузочное состояние.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // ViewModel.
        viewModel = ViewModelProvider(this, viewModelFactory).get(CoordGroupViewModel::class.java)

        // Загрузка данных групп.
        viewModel.loadGroups()

        // Подписка на изменения груп.
        viewModel.groupsObservable.observe(viewLifecycleOwner) { onGroupsChanged(it) }

        // Подписка на изменения загрузочного состояния.
        viewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
    }

    // Проверяет наличие интерфейса слушателя в activity.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement RangeItemListener; any other host fails here at attach
        // time.
        if (context is RangeItemListener) rangeListener = context else throw RuntimeException(
            context.toString() + " must implement RangeItemListener"
        )
    }

    // Создаёт root view фрагмента.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_geocoord_page, container, false)
    }

    // Выставляет состояние загрузки при уничтожении фрагмента.
    override fun onDestroy() {
        // viewModel is lateinit and only assigned in onActivityCreated, so a fragment destroyed
        // before that throws here, and that case is ignored. The ViewModel can outlive the
        // fragment, so a recreated fragment observes loading = true and clears leftover page
        // fragments.
        try {
            viewModel.setLoading(true)
        } catch (e: UninitializedPropertyAccessException) {
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // ------- Pager / Adapter ------- //

    // Удаляет предыдущие page fragments.
    private fun clearChildFragments() {
        val fragments = childFragmentManager.fragments
        val fragmentTransaction = childFragmentManager.beginTransaction()
        for (f in fragments) {
            if (f is GroupListFragment) {
                fragmentTransaction.remove(f)
            }
        }
        // commit is asynchronous; the removals take effect only when the manager runs its pending
        // transactions.
        fragmentTransaction.commit()
    }

    // Инициализирует пейджер и добавляет fragments
    private fun setupPager(groups: List<GeoGroup>) {
        // адаптер пейджера
        val rowCount = requireContext().getRowCount()
        // A new adapter is built for every non-empty emission. It is sized from the group count
        // and the row count for the current context.
        pagerAdapter = PagedAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            this,
            this,
            rowCount,
            groups.size, GeoGroup()
        )
        val vpGeoCoord = requireView().findViewById<ViewPager2>(R.id.vp_geocoord)
        vpGeoCoord.adapter = pagerAdapter
        // The pager does not restore its own position; the page is restored from
        // viewModel.currentPage in onGroupsChanged instead.
        vpGeoCoord.isSaveEnabled = false
        // the callback of an earlier rebuild goes, so only one runs for each page change
        pageChangeCallback?.let { vpGeoCoord.unregisterOnPageChangeCallback(it) }
        vpGeoCoord.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Only a fully settled page (offset exactly 0) is recorded, so mid-swipe positions
                // never reach the ViewModel or the indicator.
                if (positionOffset == 0f) {
                    currentPage = position
                    viewModel.currentPage = position
                    indicatorAdapter?.setSelectedPosition(position)
                }
            }
        }.also { pageChangeCallback = it })
        // данные для адаптера индикаторной панели
        val items = buildIndicatorItems(pagerAdapter!!.itemCount)

        // адаптер индикаторной панели
        indicatorAdapter = IndicatorAdapter(requireContext(), items, "Geocoord")
        val indicatorPanel = requireView().findViewById<RecyclerView>(R.id.rv_indicator)
        indicatorPanel.layoutManager = LinearLayoutManager(requireContext())
        indicatorPanel.adapter = indicatorAdapter
    }

    // Строит элементы индикаторной панели по количеству страниц
    private fun buildIndicatorItems(count: Int): List<IndicatorItem> {
        val items: MutableList<IndicatorItem> = ArrayList()
        // One indicator item per pager page, indexed from 0; a count of 3 gives items 0, 1 and 2.
        for (i in 0 until count) items.add(IndicatorItem(i))
        return items
    }

    // Передаёт непустой список групп в пейджер и индикатор.
    private fun onGroupsChanged(groups: List<GeoGroup>) {
        // An empty list leaves the previous pager, indicator and last group id untouched.
        if (groups.isNotEmpty()) {
            // подготовка адаптера пейджера
            setupPager(groups)
            // запоминание id последней группы для использования при переключении страниц
            lastGroupId = groups.last().id

            // пейджер
            val vpCoord = requireView().findViewById<ViewPager2>(R.id.vp_geocoord)
            // восстановление текущей страницы пейджера
            vpCoord.setCurrentItem(viewModel.currentPage, true)
        }
    }
    // ------- ]Pager / Adapter ------- //

    /**
     * Слушает загрузку.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            // Очищает старые child fragments.
            clearChildFragments()
            // Reset at once so the cleanup runs once for each true value, not again on later
            // observations.
            viewModel.setLoading(false)
        }
    }

    companion object Factory {
        /**
         * Создаёт фрагмент списка групп GeoCoord.
         */
        fun createInstance(): CoordGroupFragment {
            val fragment = CoordGroupFragment()
            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()
            return fragment
        }
    }

    /**
     * viewModelFactory : ViewModelProvider.Factory
     * Фабрика для создания ViewModel.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
}
