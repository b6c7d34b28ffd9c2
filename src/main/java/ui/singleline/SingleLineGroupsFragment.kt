/*
 * Shows groups as pages in a ViewPager2 with a matching indicator list, and passes values to the
 * host together with the last group's id. Groups flow from the view model's LiveData into
 * setupPager, which rebuilds the pager adapter, the page callback and the indicator on each
 * update. The page the pager settles on is written back to the view model so that a later update
 * reopens it. onDestroy raises the loading flag, and the next observer that sees it removes stale
 * child list pages and lowers it again. viewModelFactory must be set before onActivityCreated.
 */
package ui.singleline

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.pages2.GeoGroupListFragment
import app.pages2.WelmemexPagerAdapter
import app.ui.base.BaseFragment
import app.util2.getRowCount
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import functional.IntCallback
import functional.ListCallback
import app.indicator.IndicatorAdapter
import app.indicator.IndicatorItem
import listeners.RangeCallback

class SingleLineGroupsFragment : BaseFragment(), ListCallback<GeoGroup?>, IntCallback {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: SingleLineGroupViewModel
    private var listener: RangeCallback? = null
    private var adapter: WelmemexPagerAdapter<GeoGroup>? = null
    private var indicatorAdapter: IndicatorAdapter? = null
    private var lastGroupId = 0
    private var currentPage = 0
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_progress_sl, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProvider(this, viewModelFactory)[SingleLineGroupViewModel::class.java]
        // The order here does not matter, because a new LiveData observer also receives a value
        // that was already set. Groups are fetched again each time this runs.
        viewModel.getGroups()
        viewModel.groupsLiveData.observe(viewLifecycleOwner) { groups -> onGroupsChanged(groups)}
        viewModel.loading.observe(viewLifecycleOwner) {loading -> onLoadingChanged(loading)}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without RangeCallback fails at attach rather than when a value arrives later.
        if (context is RangeCallback) listener = context
        else  throw RuntimeException(
            "$context must implement RangeCallback"
        )
    }

    /**
     * An empty list leaves the pager as it is. lastGroupId is the last group's id, not
     * the shown page's.
     */
    private fun onGroupsChanged(groups: List<GeoGroup>) {
        if (groups.isNotEmpty()) {
            setupPager(groups)
            lastGroupId = groups.last().id
            requireView().findViewById<ViewPager2>(R.id.vp_singlelines)
                .setCurrentItem(viewModel.selectedPage, true)
        }
    }

    /**
     * The flag is cleared inside its own observer, and the following false emission does nothing.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            removeFragments()
           viewModel.setLoading(false)
        }
    }

    /**
     * Only GeoGroupListFragment children are removed, and other children stay. commit is
     * asynchronous, so they disappear only once the transaction runs.
     */
    private fun removeFragments() {
        val fragments: List<Fragment> = childFragmentManager.fragments
        val ft = childFragmentManager.beginTransaction()
        for (fragment in fragments) {
            if (fragment is GeoGroupListFragment) {
                ft.remove(fragment)
            }
        }
        ft.commit()
    }

    override fun onDestroy() {
        try {
            // If the view model outlives this instance, the next instance's observer receives true
            // and clears the old child pages.
            viewModel.setLoading(true)
        } catch (e: UninitializedPropertyAccessException) {
            // viewModel is only created in onActivityCreated
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * loadedGroups is null until the first load finishes, so pages that ask early get an empty
     * list.
     */
    override fun getItems(): List<GeoGroup?> =
        viewModel.loadedGroups ?: emptyList()

    override fun onValue(value: Int) {
        // Until groups have loaded, lastGroupId is still 0.
        listener?.onRangeChanged(value, lastGroupId)
    }

    private fun setupPager(dataItems: List<GeoGroup>) {
        val context = requireContext()
        val rowCount = context.getRowCount()
        // This fragment is passed both as ListCallback and as IntCallback, so pages read getItems
        // and report through onValue.
        adapter = WelmemexPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle, this, this,
            rowCount, dataItems.size, GeoGroup()
        )
        requireView().findViewById<ViewPager2>(R.id.vp_singlelines).adapter = adapter
        // With saving off, the pager does not restore its own position, so the page comes from
        // viewModel.selectedPage in onGroupsChanged.
        requireView().findViewById<ViewPager2>(R.id.vp_singlelines).isSaveEnabled = false

        // The callback of an earlier update is replaced, not kept beside the new one.
        pageChangeCallback?.let { requireView().findViewById<ViewPager2>(R.id.vp_singlelines).unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // only react once the page has settled
                    if (positionOffset == 0f) {
                        currentPage = position
                        viewModel.selectedPage = position
                        indicatorAdapter?.setSelectedPosition(position)
                    }
                }
            }
        requireView().findViewById<ViewPager2>(R.id.vp_singlelines).registerOnPageChangeCallback(pageChangeCallback!!)

        // The count comes from the adapter's itemCount rather than the group count, so the
        // indicator follows however the adapter splits groups into pages.
        val items = createIndicatorItems(adapter!!.itemCount)
        indicatorAdapter = IndicatorAdapter(requireContext(), items, "Singleline")
        requireView().findViewById<RecyclerView>(R.id.rv_indicator).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_indicator).adapter = indicatorAdapter
    }

    private fun createIndicatorItems(count: Int): List<IndicatorItem> {
        val list: MutableList<IndicatorItem> = ArrayList()
        for (i in 0 until count) {
            // Items are numbered 0 to count - 1, the same positions that the page callback passes
            // to setSelectedPosition.
            list.add(IndicatorItem(i))
        }
        return list
    }

    companion object Factory {
        /**
         * Every instance made here slides in and slides out.
         */
        fun create(): SingleLineGroupsFragment =
            SingleLineGroupsFragment().apply {
                enterTransition = Slide()
                exitTransition = Slide()
            }
    }
}
