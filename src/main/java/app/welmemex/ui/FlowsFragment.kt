/*
 * Shows one group of Welmemex items as pages in a ViewPager2, with an indicator list, previous and
 * next group buttons and a home button. FlowsViewModel loads the items and the neighbouring
 * groups. Setup in onActivityCreated has a fixed order: read the arguments, request the
 * neighbours, pick the load call, then observe the LiveData that load call stored. Each list
 * emission rebuilds the pager and indicator and scrolls back to the page kept in the view model.
 * The hosting context must implement ItemEventListener, which receives group moves and renames.
 */
package app.welmemex.ui

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.ItemEventListener
import app.ui.base.BaseFragment
import app.indicator.IndicatorAdapter
import app.indicator.IndicatorItem
import app.ui.pager.FigureActionListener
import app.ui.pager.FigureSizeListener
import app.ui.pager.WelmemexListFragment
import app.ui.pager.PagedFragmentAdapter
import app.util2.DisplayUtils
import app.util2.invisible
import app.util2.show
import app.util2.startActivityAndFinish
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.ui.MainActivity
import javax.inject.Inject

/**
 * Acts as the action and size listener for the pager adapter, so page fragments get their items
 * through provideItems and report deletions and clicks back here.
 */
class FlowsFragment : BaseFragment(), FigureActionListener<Welmemex>, FigureSizeListener {
    private lateinit var viewModel: FlowsViewModel

	@Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
	private var listener: ItemEventListener? = null
    private var pagerAdapter: PagedFragmentAdapter<Welmemex>? = null
    private var currentPosition = 0


    private var indicatorAdapter: IndicatorAdapter? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var flows: List<Welmemex>? = null
    private var flowsSize = 0
    /**
     * Stays 0 when the arguments lack "geogroup_id", as in a creative instance; 0 then means "no
     * group" throughout the fragment.
     */
    private var geogroupId = 0
    private var lastGeogroupId = 0
    private var isCreative = false

	/**
	 * Makes one IndicatorItem for each pager page, numbered from 0, so indicator positions match
	 * page positions.
	 */
	private fun buildIndicatorItems(size: Int): MutableList<IndicatorItem> {
        val items = ArrayList<IndicatorItem>()
        for (pos in 0 until size step 1) {
            items.add(IndicatorItem(pos))
        }
        return items
    }

    // Number of items per page, derived from the screen size and the column count
    private fun calculatePageSize(): Int {
        val ctx = requireContext()
        // The larger screen side is divided so that about 130 / columns (landscape) or 80 /
        // columns (portrait) items fit. For example, with 2 columns and a width of 1300: itemSize
        // = 2 * 1300 / 130 = 20 and size = 1300 / 20 = 65, so 130 is returned.
        val isLandscape = DisplayUtils.isLandscape(ctx)
        val size: Int
        if (isLandscape) {
            val w = DisplayUtils.getScreenWidth(ctx)
            val itemSize = resources.getInteger(R.integer.columns_count) * w / 130
            size = w / itemSize
        } else {
            val h = DisplayUtils.getScreenHeight(ctx)
            val itemSize = resources.getInteger(R.integer.columns_count) * h / 80
            size = h / itemSize
        }
        return size * 2
    }

    /**
     * Removes only the WelmemexListFragment children, in one transaction. commit() is asynchronous,
     * so they are still attached right after this call.
     */
    private fun removeChildFragments() {
		val transaction = childFragmentManager.beginTransaction()
        val fragments = childFragmentManager.fragments
        for(f in fragments) {
            if(f is WelmemexListFragment) {
                transaction.remove(f)
            }
        }
        transaction.commit()
    }

    /**
     * Asks only for neighbour ids that exist. Ids 0 and 1 have no previous group, and 0 or
     * lastGeogroupId has no next. For example, id 3 with last 5 asks for (2, 4), and id 5 with
     * last 5 asks for (4, null). Creative mode hides both buttons instead.
     */
    private fun requestPreviousNextGroups() {
        if (!isCreative) {
            val prevId =
                if (geogroupId != 1 && geogroupId != 0) geogroupId - 1 else null
            val nextId =
                if (geogroupId != lastGeogroupId && geogroupId != 0) geogroupId + 1 else null
            viewModel.getPreviousNextGroups(flowsSize, Pair(prevId, nextId))
        } else updateGroupButtons(null)
    }

    private fun setupPager(flows: List<Welmemex>) {
        val pageSize = calculatePageSize()
        // The item count and the page size passed here decide how many pages the adapter has, and
        // so how many indicator dots are built below.
        val adapter = PagedFragmentAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            this,
            this,
            flowsSize,
            geogroupId,
            pageSize,
            flows.size,
            isCreative,
            Welmemex(null, null, null, null, null)
        )
        pagerAdapter = adapter
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vp_flows)
        viewPager.setAdapter(adapter)
        // Stops ViewPager2 from restoring its own position. The page to show comes only from
        // viewModel.currentPage, which setCurrentItem uses after each emission.
        viewPager.isSaveEnabled = false
        // The callback of an earlier emission is dropped, so one callback follows the pages.
        pageCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageCallback =
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // An offset of 0 means the pager has settled on a page, so the position is
                    // recorded only then and not on every frame of a scroll.
                    if (positionOffset == 0f) {
                        currentPosition = position
                        // Keeping the page in the view model lets a rebuilt pager, after a new
                        // emission, return to the same page.
                        viewModel.currentPage = position
                        indicatorAdapter?.setSelectedPosition(position)
                    }
                }
            }
        viewPager.registerOnPageChangeCallback(pageCallback!!)

        val items = buildIndicatorItems(pagerAdapter!!.itemCount)
        indicatorAdapter = IndicatorAdapter(requireContext(), items, "Geolines")
        val indRecycler = requireView().findViewById<RecyclerView>(R.id.rv_indicator)
        indRecycler.layoutManager = LinearLayoutManager(requireContext())
        indRecycler.adapter = indicatorAdapter
    }

    /**
     * A null pair, or a null half of it, disables and hides the matching button. A present group
     * gets a click handler and a label built from its range ends.
     */
    private fun updateGroupButtons(pair: Pair<GeoGroup?, GeoGroup?>?) {
        val prevBtn = requireView().findViewById<AppCompatButton>(R.id.btn_previous_group)
        val prevGroupOpt = pair?.first
        prevBtn.isEnabled = prevGroupOpt != null
        bindGroupButton(prevBtn, prevGroupOpt)
        if (prevGroupOpt != null) {
            prevBtn.text = getResources().getString(R.string.geolines_format,
                prevGroupOpt.range?.first, prevGroupOpt.range?.second)
        }

        var nextBtn = requireView().findViewById<AppCompatButton>(R.id.btn_next_group)
        var nextGroupOpt =	pair?.second
        nextBtn.isEnabled = nextGroupOpt != null
        bindGroupButton(nextBtn, nextGroupOpt)
        if (nextGroupOpt != null) {
            nextBtn.text = resources.getString(
                R.string.geolines_format,
                nextGroupOpt.range?.first, nextGroupOpt.range?.second
            )
        }
    }

    /**
     * A click hands the target group id to the host's listener, which performs the move, together
     * with flowsSize and lastGeogroupId.
     */
    private fun bindGroupButton(v: View, group: GeoGroup?) {
        if (group != null) {
            v.show()
            v.setOnClickListener {
                listener?.onItemsMoved(flowsSize, group.id, lastGeogroupId)
            }
        } else v.invisible()
    }

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The host must implement ItemEventListener; attaching to any other context fails at once
		// with a RuntimeException.
		if (context is ItemEventListener) {
			listener = context
		} else {
			throw RuntimeException("$context must implement OnFlowsFragmentInteractionListener")
		}
	}

	/**
	 * Called by the pager pages. geogroupId must be non-null, since !! throws otherwise. Each call
	 * returns a fresh LiveData from the view model.
	 */
	override fun provideItems(flowsSize: Int, geogroupId: Int?, isCreative: Boolean) : LiveData<List<Welmemex>> {
		return viewModel.getFlowsFor(flowsSize, geogroupId!!, isCreative)
	}

    override fun onSizeSelected(size: Int) {}

	/**
	 * A selected item is deleted as a creative flow through the view model.
	 */
	override fun selectItem(item: Welmemex) {
        viewModel.removeCreativeFlow(item)
	}

	override fun onItemClicked(title: String, size: Int) {
		listener?.onItemRenamed(title, size, isCreative)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_flows, container, false)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

        // The view model must exist before requestPreviousNextGroups and the observers below use
        // it.
        viewModel = ViewModelProvider(this, viewModelFactory).get(FlowsViewModel::class.java)
        // Missing keys read as 0 or false, which is how a creative instance gets group 0 and a
        // group instance gets isCreative false.
        geogroupId = requireArguments().getInt("geogroup_id")
        lastGeogroupId = requireArguments().getInt("last_geogroup_id")
        flowsSize = requireArguments().getInt("flows_size")
        isCreative = requireArguments().getBoolean("is_creative")

        requestPreviousNextGroups()
        // A true value means the fragment was destroyed while this view model lived on (see
        // onDestroy). The stale list fragments are removed, and the flag is reset so this happens
        // only once.
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { isLoading: Boolean ->
            if (isLoading) {
                removeChildFragments()
                viewModel.setLoading(false)
            }
        })
        // One of these calls must run before getFlows, because they are what set the LiveData that
        // getFlows returns; without them it stays null.
        if (geogroupId != 0) {
            viewModel.loadFlowsForGroup(flowsSize, geogroupId)
        } else {
            viewModel.loadFlowsOnly(flowsSize)
        }
        viewModel.groupsLiveData.observe(viewLifecycleOwner,
            Observer { pair -> updateGroupButtons(pair) })

        val flowsLive = viewModel.getFlows()

        // Every emission replaces the adapter, the page callback and the indicator, then scrolls
        // smoothly to the remembered page.
        flowsLive?.observe(viewLifecycleOwner, Observer { fList ->
        flows = fList
            setupPager(fList!!)
            val vp = requireView().findViewById<ViewPager2>(R.id.vp_flows)
            vp.setCurrentItem(viewModel.currentPage, true)
        })

        requireView().findViewById<AppCompatButton>(R.id.button_home)
            .setOnClickListener { v: View? ->
                requireActivity().startActivityAndFinish(
                    MainActivity::class.java
                )
            }
    }

    companion object {
        fun newInstance(
            flowsSize: Int,
            geogroupId: Int,
            lastGeogroupId: Int?
        ): FlowsFragment = FlowsFragment().apply {
            arguments = Bundle().apply {
                putInt("flows_size", flowsSize)
                putInt("geogroup_id", geogroupId)
                // When lastGeogroupId is null, the key is not written and reads as 0, so only
                // group 0 would count as having no next group.
                if (lastGeogroupId != null) putInt("last_geogroup_id", lastGeogroupId)
            }
            enterTransition = Slide()
            exitTransition = Slide()
        }

        /**
         * Creative instances carry no group id and no transitions. geogroupId reads as 0, so they
         * load through loadFlowsOnly.
         */
        fun newCreativeInstance(flowsSize: Int): FlowsFragment = FlowsFragment().apply {
            arguments = Bundle().apply {
                putInt("flows_size", flowsSize)
                putBoolean("is_creative", true)
            }
        }
    }

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onDestroy() {
        try {
            // Marks loading so that a retained view model, seen again by a recreated fragment,
            // triggers removal of the old child fragments.
            viewModel.setLoading(true)
        } catch (e: UninitializedPropertyAccessException) {
            // The view model was never created
        }
        super.onDestroy()
    }
}
