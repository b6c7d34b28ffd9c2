/*
 * Shows one page's slice of a geogroup list in a RecyclerView. WelmemexPagerAdapter builds it
 * through newInstance with a start/end range. It then hands the fragment a ListCallback<GeoGroup>
 * provider and an IntCallback listener before its view exists. onViewCreated attaches an
 * ItemAdapter and fills it from that provider. Every row resolves to view type 10 and so becomes a
 * GroupViewHolder, and a click passes the row's group id to the listener's onValue.
 */
package app.pages2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseViewHolder
import app.adapter.DefaultViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.adapter.ViewTypeResolver
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import functional.IntCallback
import functional.ItemInteractionListener
import functional.ItemsProvider
import functional.ListCallback
import ui.singleline.GroupViewHolder

/**
 * Список геогрупп на странице
 */
class GeoGroupListFragment : PagerListFragment() {

    /**
     * Определение вида ячейки
     */
    private val itemCallback = GeoGroupItemCallback()

    /**
     * Срабатывает при нажатии на группу
     */
    private val clickHandler: (View, Int) -> Unit = { _, groupId ->
        listener?.onValue(groupId)
    }

    /**
     * Нажатие
     */
    private var listener: IntCallback? = null

    /**
     * Адаптер
     */
    private var adapter: ItemAdapter<GeoGroup>? = null

    /**
     * Провайдер геогрупп
     */
    private var itemsProvider: ListCallback<GeoGroup>? = null

    /**
     * Фабрика адаптера
     */
    private val adapterFactory = object : ViewHolderFactory<BaseViewHolder<GeoGroup>> {
        override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<GeoGroup> {
            val layoutInflater = layoutInflater
            return when (viewType) {
                // GeoGroupItemCallback returns 10 for every group, so each row is a
                // GroupViewHolder and DefaultViewHolder is reached only by some other type.
                10 -> GroupViewHolder(layoutInflater, parent, clickHandler)
                else -> DefaultViewHolder(layoutInflater, parent)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        adapter = createAdapter()
        requireView()
            .findViewById<RecyclerView>(R.id.rv_list)
            .adapter = adapter

        // The range comes from the arguments written by newInstance; a missing key reads as 0.
        val range = Pair(requireArguments().getInt("start"), requireArguments().getInt("end"))
        // With no provider set, or an empty list, the adapter stays empty. Example: 25 groups with
        // range (20, 25) show groups 20 to 24, while range (0, 0) or a list shorter than end shows
        // the whole list.
        itemsProvider?.getItems()?.let { geoGroups ->
            if (geoGroups.isNotEmpty()) {
                // Only this page's slice, as on the single-line pages.
                adapter?.setItems(if (geoGroups.size >= range.second && range.second != 0) geoGroups.subList(range.first, range.second) else geoGroups)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * @param provider - провайдер списка геогрупп
     */
    override fun setItemsProvider(provider: ItemsProvider) {
        // The cast checks only the ListCallback type, not the element type; a provider of any
        // other kind throws ClassCastException.
        itemsProvider = provider as ListCallback<GeoGroup>
    }

    /**
     * @param listener - обработчик нажатия на группу
     */
    override fun setItemInteractionListener(listener: ItemInteractionListener) {
        // The listener must be an IntCallback, or this throws ClassCastException; until it is set,
        // clicks are dropped.
        this.listener = listener as IntCallback
    }

    /**
     * Создаёт адаптер списка
     */
    fun createAdapter(): ItemAdapter<GeoGroup> {
        return ItemAdapter(ArrayList(), adapterFactory, itemCallback)
    }

    /**
     * Все геогруппы отображаются одним видом ячейки
     */
    class GeoGroupItemCallback : ViewTypeResolver<GeoGroup> {
        override fun getViewType(item: GeoGroup): Int {
            return 10
        }
    }

    companion object {
        fun newInstance(startEnd: Pair<Int, Int>): GeoGroupListFragment {
            return GeoGroupListFragment().apply {
                arguments = Bundle().apply {
                    putInt("start", startEnd.first)
                    putInt("end", startEnd.second)
                }
            }
        }
    }
}
