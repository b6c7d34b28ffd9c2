package app.inject2

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.indicator.IndicatorAdapter
import app.indicator.IndicatorItem
import app.pages2.SingleLineListFragment
import app.pages2.WelmemexPagerAdapter
import app.ui.base.BaseFragment
import app.util2.getRowCount
import app.util2.hide
import app.util2.show
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import com.velrifen.ropes.data.models.singleline.SingleLine
import functional.ListCallback
import functional.StringCallback
import listeners.ValueCallback

/**
 * The single lines of one group, in pages of level buttons, with buttons to the previous and next
 * groups. A tapped level goes to the host as its title.
 */
class SingleLinesFragment : BaseFragment(), ListCallback<SingleLine>, StringCallback {

    /**
     * Set by the injector before onActivityCreated.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this fragment, so it outlives the view and keeps selectedPage.
     */
    private lateinit var viewModel: SingleLinesViewModel
    private var listener: ValueCallback? = null
    private var adapter: WelmemexPagerAdapter<SingleLine>? = null
    private var indicatorAdapter: IndicatorAdapter? = null
    /**
     * Empty until the first non-empty update; getItems hands out this list.
     */
    private var lines: List<SingleLine> = emptyList()
    private var groupId = 0
    /**
     * Passed on with every group change, so each following fragment can still tell where the
     * groups end.
     */
    private var lastGroupId = 0
    /**
     * Kept so that setupPager can unregister it before registering the next one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_single_lines, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory)[SingleLinesViewModel::class.java]
        groupId = requireArguments().getInt(KEY_GROUP_ID)
        lastGroupId = requireArguments().getInt(KEY_LAST_GROUP_ID)

        // Group 1 has no previous group, and the last group has no next one.
        val prevGroup = if (groupId > 1) groupId - 1 else null
        // For example, groupId 3 with lastGroupId 5 gives Pair(2, 4), and groupId 5 gives Pair(4,
        // null).
        val nextGroup = if (groupId < lastGroupId) groupId + 1 else null
        viewModel.getGroupPair(Pair(prevGroup, nextGroup))
        // This must come before the lines observer below. Until it runs, lines is null, and the ?.
        // call would skip observing altogether.
        viewModel.getLinesByGroup(groupId)

        // Tied to the view's lifecycle, so the observers stop when the view is destroyed while the
        // fragment lives on.
        viewModel.groupPair.observe(viewLifecycleOwner) { pair -> onGroupPairChanged(pair) }
        viewModel.lines?.observe(viewLifecycleOwner) { singleLines -> onLinesChanged(singleLines) }
        viewModel.loading.observe(viewLifecycleOwner) { loading -> onLoadingChanged(loading) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a ValueCallback fails at attach time rather than on the first tap.
        if (context is ValueCallback) listener = context
        else throw RuntimeException("$context must implement ValueCallback")
    }

    /**
     * An empty list leaves the pager as it is.
     */
    private fun onLinesChanged(singleLines: List<SingleLine>) {
        if (singleLines.isNotEmpty()) {
            // Stored before setupPager, because the pages read this list back through getItems.
            lines = singleLines
            setupPager(singleLines)
            // Jumps to the saved page without animation. This needs the new adapter, so it comes
            // after setupPager.
            requireView().findViewById<ViewPager2>(R.id.vp_singlelines)
                .setCurrentItem(viewModel.selectedPage, false)
        }
    }

    private fun onGroupPairChanged(pair: Pair<GeoGroup?, GeoGroup?>) {
        setGroupButton(requireView().findViewById(R.id.btn_previous_group), pair.first)
        setGroupButton(requireView().findViewById(R.id.btn_next_group), pair.second)
    }

    /**
     * A null group hides the button; otherwise it shows the group's level numbers and opens it.
     */
    private fun setGroupButton(button: AppCompatButton, group: GeoGroup?) {
        if (group != null) {
            // Shows the group's first and last level numbers.
            button.text = getString(R.string.single_line_level_numbers, group.range.first, group.range.second)
            // Sends the target group id with lastGroupId, so the new fragment can bound its own
            // next button.
            button.setOnClickListener { listener?.onPair(group.id, lastGroupId) }
            button.show()
        } else {
            button.hide()
        }
    }

    /**
     * A true value clears child list fragments and is reset to false at once, so it acts only
     * once.
     */
    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            removeFragments()
            // Resetting to false keeps a later delivery of the same value from clearing pages
            // again.
            viewModel.setLoading(false)
        }
    }

    private fun removeFragments() {
        // This is a snapshot. Each removal only takes effect when the transaction commits after
        // the loop.
        val fragments: List<Fragment> = childFragmentManager.fragments
        val ft = childFragmentManager.beginTransaction()
        for (fragment in fragments) {
            if (fragment is SingleLineListFragment) {
                ft.remove(fragment)
            }
        }
        // commit schedules the transaction; the fragments are not gone when this returns.
        ft.commit()
    }

    /**
     * A view model that outlives this instance makes the next view drop restored child pages.
     */
    override fun onDestroy() {
        try {
            // With a view model that outlives this fragment, the next view's observer sees true
            // and clears the restored pages.
            viewModel.setLoading(true)
        } catch (e: UninitializedPropertyAccessException) {
            // viewModel is only created in onActivityCreated
        }
        super.onDestroy()
    }

    /**
     * Called back by the pager's pages as their ListCallback.
     */
    override fun getItems(): List<SingleLine> = lines

    /**
     * Text from a page goes on to the host.
     */
    override fun onText(v: String) {
        listener?.onMessage(v)
    }

    /**
     * Runs again on every non-empty update, e.g. when a level is passed, and replaces both
     * adapters.
     */
    private fun setupPager(singleLines: List<SingleLine>) {
        // This is a new adapter on every update. The row count comes from the device, and the page
        // count follows from the number of lines.
        adapter = WelmemexPagerAdapter(
            childFragmentManager, viewLifecycleOwner.lifecycle, this, this,
            requireContext().getRowCount(), singleLines.size, SingleLine()
        )
        val pager = requireView().findViewById<ViewPager2>(R.id.vp_singlelines)
        // Replacing the adapter resets the pager, so the page is set again by the caller.
        pager.adapter = adapter
        // The page comes back from viewModel.selectedPage, not from the pager's saved state.
        pager.isSaveEnabled = false
        // The callback of an earlier update is replaced, not kept beside the new one.
        pageChangeCallback?.let { pager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // only react once the page has settled
                if (positionOffset == 0f) {
                    viewModel.selectedPage = position
                    indicatorAdapter?.setSelectedPosition(position)
                }
            }
        }
        // Not null here, because it was assigned just above.
        pager.registerOnPageChangeCallback(pageChangeCallback!!)

        // One indicator per pager page.
        indicatorAdapter = IndicatorAdapter(requireContext(), List(adapter!!.itemCount) { IndicatorItem(it) }, "Singleline")
        val indicator = requireView().findViewById<RecyclerView>(R.id.rv_indicator)
        // Dots are laid out in one horizontal row, left to right.
        indicator.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        indicator.adapter = indicatorAdapter
    }

    companion object {
        private const val KEY_GROUP_ID = "group_id"
        private const val KEY_LAST_GROUP_ID = "last_group_id"

        /**
         * groupId is the group to show; lastGroupId is the last group's id, which ends the "next"
         * button.
         */
        fun newInstance(groupId: Int, lastGroupId: Int): SingleLinesFragment =
            SingleLinesFragment().apply {
                // Both values are read back with getInt, which gives 0 when a key is missing.
                arguments = Bundle().apply {
                    putInt(KEY_GROUP_ID, groupId)
                    putInt(KEY_LAST_GROUP_ID, lastGroupId)
                }
                enterTransition = Slide()
                exitTransition = Slide()
            }
    }
}
