/*
 * Shows one group's geo coordinates as pages in a ViewPager2, with a vertical page indicator and
 * buttons for the previous and next groups. In onActivityCreated the group ids are read from the
 * arguments, then the view model is asked for the neighbouring groups and the group's coordinates.
 * Each non-empty coordinate list refills the local list that PagedAdapter reads through getItems,
 * and the pager and indicator are rebuilt. The page the user settles on is stored in the view
 * model, so a recreated fragment reopens that page. Group switches and title clicks go to the host
 * activity, which must implement ItemListener.
 */
package app.geocoords

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseFragment
import app.events.ItemListener
import app.indicator.IndicatorAdapter
import app.indicator.IndicatorItem
import app.pager.PagedItemsProvider
import app.pager.TitleItemListener
import app.pages.CoordListFragment
import app.pages.PagedAdapter
import app.util2.DisplayUtils
import app.util2.hide
import app.util2.startActivityAndFinish
import app.util2.show
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import com.velrifen.ropes.ui.MainActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_geocoord_level.*

class GeoCoordLevelFragment : BaseFragment(), PagedItemsProvider<GeoCoord>, TitleItemListener {

    // Set in onAttach from the host activity; receives title clicks and the previous or next group
    // chosen.
    private var listener: ItemListener? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: GeoCoordLevelViewModel
    private var pagerAdapter: PagedAdapter<GeoCoord>? = null
    private var indicatorAdapter: IndicatorAdapter? = null
    // Backing list for getItems; it is cleared and refilled from each non-empty emission before
    // the pager is rebuilt, so the adapter always reads the current group.
    private val geoCoords = mutableListOf<GeoCoord>()
    // Page the pager last settled on; it is seeded from the view model and written back to it on
    // each settled scroll.
    private var currentPosition = 0
    private var geoGroupId = 0
    // Read from the arguments, where a missing key reads as 0; loadPrevNextGroups compares against
    // it to decide whether a next group exists.
    private var lastGeoGroupId = 0
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun getItems(): List<GeoCoord> = geoCoords
    override fun onTitleClicked(title: String, position: Int) {
        listener?.onTitleChanged(title, position)
    }

    // Only CoordListFragment children are removed, so other child fragments stay; the removals run
    // when the committed transaction executes, not at once.
    private fun removeChildFragments() {
        val children = childFragmentManager.fragments
        val transaction = childFragmentManager.beginTransaction()

        for(child in children) {
            if(child is CoordListFragment) {
                transaction.remove(child)
            }
        }
        transaction.commit()
    }

    private fun setupPager(geoCoords: List<GeoCoord>) {
        val itemsPerPage = computeItemsPerPage()
        // This fragment acts as both the item provider and the title listener; the empty GeoCoord
        // and the group id are passed through to the adapter.
        pagerAdapter = PagedAdapter(
                childFragmentManager,
                viewLifecycleOwner.lifecycle,
                this,
                this,
                itemsPerPage,
                geoCoords.size,
                GeoCoord(),
                geoGroupId
        )

        vp_geocoord.adapter = pagerAdapter
        // The pager does not save its own state; the page is restored from currentPosition
        // instead.
        vp_geocoord.isSaveEnabled = false
        // the callback of an earlier rebuild goes, so only one runs for each page change
        pageChangeCallback?.let { vp_geocoord.unregisterOnPageChangeCallback(it) }
        vp_geocoord.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // An offset of exactly 0 means the pager rests on a page, so the position is
                // recorded only then and not on every frame of a swipe.
                if (positionOffset == 0f) {
                    currentPosition = position
                    viewModel.currentPosition = currentPosition
                    indicatorAdapter?.setSelectedPosition(position)
                }
            }
        }.also { pageChangeCallback = it })

        // One indicator item per pager page, so the indicator and the pager have the same count.
        indicatorAdapter = IndicatorAdapter(requireContext(),
                buildIndicatorList(pagerAdapter!!.itemCount),
                "Geocoord")
        rv_indicator.layoutManager = LinearLayoutManager(requireContext())
        rv_indicator.adapter = indicatorAdapter
    }

    // A null pair disables and hides both buttons; each existing neighbour gets a label built from
    // the two ends of its range.
    private fun updatePrevNextButtons(prevNextGroups: Pair<GeoGroup?, GeoGroup?>?) {
        btn_previous_group.isEnabled = prevNextGroups?.first != null
        bindGroupButton(btn_previous_group, prevNextGroups?.first)
        prevNextGroups?.first?.let {
            btn_previous_group.text = resources.getString(R.string.geocoord_group_launch_button, it.range?.first, it.range?.second)
        }

        btn_next_group.isEnabled = prevNextGroups?.second != null
        bindGroupButton(btn_next_group, prevNextGroups?.second)
        prevNextGroups?.second?.let {
            btn_next_group.text = resources.getString(R.string.geocoord_group_launch_button, it.range?.first, it.range?.second)
        }
    }

    private fun buildIndicatorList(itemCount: Int): List<IndicatorItem> {
        val result = mutableListOf<IndicatorItem>()
        repeat(itemCount) {
            result.add(IndicatorItem(it))
        }

        return result
    }

    private fun computeItemsPerPage(): Int {
        val height = DisplayUtils.getScreenHeight(requireContext())
        // Multiplication runs before the integer division; with a height of 2000 and a percentage
        // of 20, this gives 2000*20/80 = 500, then 2000/500 = 4, times 2 = 8 items per page.
        val hexagonHeight = height * resources.getInteger(R.integer.coord_hexagon_size_percentage) / 80
        return ( height / hexagonHeight ) * 2
    }

    // Group 0 has no neighbours and group 1 has no previous one. With group 3 and last group 5 the
    // pair is (2, 4); with group 5 and last group 5 it is (4, null).
    private fun loadPrevNextGroups() {
        val prevGroup =
                if (geoGroupId != 1 && geoGroupId != 0) geoGroupId - 1
                else null

        val nextGroup =
                if (geoGroupId != lastGeoGroupId && geoGroupId != 0) geoGroupId + 1
                else null

        viewModel.loadPrevNextGroups(Pair(prevGroup, nextGroup))
    }

    // A shown button reports the neighbour's id together with lastGeoGroupId, so the host can open
    // that group while still knowing where the sequence ends.
    private fun bindGroupButton(button: View, group: GeoGroup?) {
        if (group != null) {
            button.show()
            button.setOnClickListener {
                listener?.onItemsSwapped(group.id, lastGeoGroupId)
            }
        } else {
            button.hide()
        }
    }

    private fun resetOrientation() {
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(GeoCoordLevelViewModel::class.java)
        // a recreated fragment goes back to the page its view model kept
        currentPosition = viewModel.currentPosition
        // Without the "geogroup_id" key this reads 0, which skips loading coordinates and leaves
        // both neighbours null.
        geoGroupId = requireArguments().getInt("geogroup_id")
        lastGeoGroupId = requireArguments().getInt("last_geogroup_id")

        with(viewModel) {
            loadPrevNextGroups()
            if (geoGroupId != 0)
                loadGeoCoords(geoGroupId)

            prevNextGroups.observe(viewLifecycleOwner) { prevNextGroups ->
                updatePrevNextButtons(prevNextGroups)
            }

            // geoCoords stays null when no group was loaded, and an empty list is ignored, so the
            // pager is built only for real data.
            geoCoords?.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    this@GeoCoordLevelFragment.geoCoords.clear()
                    this@GeoCoordLevelFragment.geoCoords.addAll(it)
                    setupPager(it)
                    // Returns to the remembered page after a rebuild or a recreation.
                    vp_geocoord.setCurrentItem(currentPosition, true)
                }
            }

            // onDestroy raises this flag. A new fragment that shares this view model clears the
            // leftover CoordListFragment children and lowers the flag again, so the cleanup runs
            // once.
            loading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) {
                    removeChildFragments()
                    setLoading(false)
                }
            }
        }

        btn_home.setOnClickListener {
            requireActivity().startActivityAndFinish(MainActivity::class.java)
        }

        resetOrientation()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that is not an ItemListener fails at once, rather than dropping
        // events later.
        if (context is ItemListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ItemListener")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_geocoord_level, container, false)
    }

    override fun onDestroy() {
        try {
            // Raises the flag that the loading observer uses to clear stale child pages.
            viewModel.setLoading(true)
        } catch (e: UninitializedPropertyAccessException) {
            // viewModel may not have been created yet
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * With a null lastGeoGroupId the key is left out and reads as 0.
         */
        fun newInstance(geoGroupId : Int, lastGeoGroupId : Int?) =
            GeoCoordLevelFragment().apply {
                val bundle = Bundle()
                bundle.putInt("geogroup_id", geoGroupId)
                lastGeoGroupId?.let {
                    bundle.putInt("last_geogroup_id", it)
                }
                arguments = bundle
                enterTransition = Slide()
                exitTransition = Slide()
            }
    }

}
