/*
 * Hosts a paged gallery of figures. It asks FiguresViewModel for the figure list, and each time
 * that list changes it rebuilds a ViewPager2 adapter, a page-change callback and a page indicator
 * list, then returns to the page the view model remembers. The pager's child pages call back into
 * this fragment to fetch figures, to delete one and to report clicks, which go on to the host's
 * ItemActionListener. A loading flag in the view model is raised in onDestroy and consumed once by
 * the next observer, which clears leftover FigureListFragment children.
 */
package app.valleno.figures

import android.content.Context
import android.os.Bundle
import android.transition.Slide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.listener.ItemActionListener
import app.ui.pager.FigureActionListener
import app.ui.pager.FigureListFragment
import app.ui.pager.FigureSizeListener
import app.ui.pager.PagedFragmentAdapter
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure
import app.util2.DisplayUtils
import app.ui.base.BaseFragment
import app.indicator.IndicatorAdapter
import app.indicator.IndicatorItem

class FiguresFragment : BaseFragment(), FigureActionListener<Figure>, FigureSizeListener {

    /**
     * Must be assigned before onViewCreated, which uses it to obtain the view model.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: FiguresViewModel

    private var listener: ItemActionListener? = null

    private var figureSize: Int = 0

    private var pagerAdapter: PagedFragmentAdapter<Figure>? = null
    private var indicatorAdapter: IndicatorAdapter? = null
    private var pageListener: ViewPager2.OnPageChangeCallback? = null

    companion object {
        fun newInstance(figureSize: Int): FiguresFragment {
            val fragment = FiguresFragment()
            val args = Bundle()
            args.putInt("figure_size", figureSize)
            fragment.arguments = args

            fragment.enterTransition = Slide()
            fragment.exitTransition = Slide()

            return fragment
        }

    }

    /**
     * Removes only FigureListFragment children, all in one transaction; commit schedules the
     * removal rather than running it at once.
     */
    private fun removeChildFragments() {

        val fragments = childFragmentManager.fragments
        val transaction = childFragmentManager.beginTransaction()

        for (fragment in fragments) {
            if (fragment is FigureListFragment)
                transaction.remove(fragment)
        }

        transaction.commit()
    }

    private fun setupPager(itemCount: Int) {
        val vGallery = requireView().findViewById<ViewPager2>(R.id.vp_figures)

        val lifecycle = viewLifecycleOwner.lifecycle

        val figuresPerPage = calculateFiguresPerPage()
        pagerAdapter = PagedFragmentAdapter<Figure>(
            childFragmentManager,
            lifecycle,
            this,
            this,
            figureSize,
            -1,
            figuresPerPage,
            itemCount,
            prototypeItem = Figure(null, null, null)
        )

        vGallery.adapter = pagerAdapter

        // не сохраняем состояние. Оно нам и не нужно
        vGallery.isSaveEnabled = false

        // The callback of the pager built before is dropped, so one callback follows the pages.
        pageListener?.let { vGallery.unregisterOnPageChangeCallback(it) }
        pageListener = object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                // An offset of exactly 0 means the pager rests on a page, so only settled
                // positions are stored in currentPage and highlighted in the indicator.
                if (positionOffset == 0f) {
                    viewModel.currentPage = position
                    indicatorAdapter?.setSelectedPosition(position)
                }
            }
        }
        vGallery.registerOnPageChangeCallback(pageListener!!)

        // One indicator item per adapter entry, numbered from 0: an adapter reporting 3 gives
        // items 0, 1 and 2.
        indicatorAdapter = IndicatorAdapter(requireContext(), createIndicatorItems(pagerAdapter!!.itemCount), "Valleno")
        val rvIndicator = requireView().findViewById<RecyclerView>(R.id.rv_indicator)
        rvIndicator.layoutManager = LinearLayoutManager(requireContext())
        rvIndicator.adapter = indicatorAdapter
    }

    private fun createIndicatorItems(itemCount: Int): List<IndicatorItem> {
        val items = ArrayList<IndicatorItem>()
        for (i in 0 until itemCount step 1) {
            items.add(IndicatorItem(i))
        }
        return items
    }

    // from the screen size calculate how many figures fit on a page
    private fun calculateFiguresPerPage(): Int {

        // Integer division throughout: with a percent value of 20, a 1300 px landscape height
        // gives 1300 / (20 * 1300 / 130) = 1300 / 200 = 6, and a 1080 px portrait width gives 1080
        // / 270 = 4; the result is then doubled to 12 or 8.
        val size = if (DisplayUtils.isLandscape(requireContext())) {
            // landscape orientation. block for indicators must be taken into account
            val height = DisplayUtils.getScreenHeight(requireContext())
            height / (resources.getInteger(R.integer.figure_size_percent) * height / 130)
        } else {
            val width = DisplayUtils.getScreenWidth(requireContext())
            width / (resources.getInteger(R.integer.figure_size_percent) * width / 80)
        }

        return size * 2
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        // Only a true value acts, and setting it back to false means the observer sees true just
        // once.
        if (loading) {
            removeChildFragments()
            // это значение должно использоваться только один раз
            viewModel.setLoading(false)
        }

    }

    private fun onFiguresChanged(figures: List<Figure>) {
        // The pager is given one entry more than the list holds, so 5 figures give an item count
        // of 6.
        setupPager(figures.size + 1)

        val vGallery = requireView().findViewById<ViewPager2>(R.id.vp_figures)
        // Restores the last settled page recorded by the page callback; it lives in the view
        // model, not in the fragment.
        vGallery.setCurrentItem(viewModel.currentPage, true)

    }

    private fun onHomeClicked(v: View) {
        getNavigationListener()?.navigateHome()
    }

    override fun selectItem(item: Figure) {
        // удаляем кастомную картинку из репозитария
        viewModel.removeCreativeFigure(item)
    }

    /**
     * Only the offset is used, itemCount and levelsCompleted are ignored, and each call returns a
     * fresh repository LiveData.
     */
    override fun provideItems(offset: Int, itemCount: Int?, levelsCompleted: Boolean): LiveData<List<Figure>> {
        return viewModel.getFigures(offset)
    }

    override fun onSizeSelected(itemId: Int) {
        listener?.onItemRemoved(itemId)
    }

    override fun onItemClicked(name: String, itemId: Int) {
        listener?.onItemSelected(name, itemId)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement ItemActionListener, otherwise attaching fails with a
        // RuntimeException.
        if (context is ItemActionListener)
            listener = context
        else
            throw RuntimeException(context.toString() + " must implement ItemActionListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_valleno_figures, container, false)
    }

    override fun onDestroy() {
        // viewModel is assigned only in onViewCreated, so if no view was ever created this access
        // throws and the exception is swallowed.
        try {
            viewModel.setLoading(true)
        }
        catch (e: UninitializedPropertyAccessException) {

        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, viewModelFactory).get(FiguresViewModel::class.java)

        figureSize = this.requireArguments().getInt("figure_size")


        // figureSize is passed as the offset for the repository query. This call must come before
        // observing figuresLiveData, which stays null until then, so the ?. call would register
        // nothing.
        viewModel.loadFigures(figureSize)
        viewModel.loading.observe(viewLifecycleOwner, { onLoadingStateChanged(it) })
        viewModel.figuresLiveData?.observe(viewLifecycleOwner, { onFiguresChanged(it) })
        requireView().findViewById<AppCompatButton>(R.id.button_home).setOnClickListener { onHomeClicked(it) }

        }

}
