/*
 * Shows one page's slice of a single-line list in a RecyclerView. It is created by newInstance
 * with a start/end range. The pager adapter then sets a ListCallback<SingleLine> provider and a
 * StringCallback listener before onViewCreated runs. onViewCreated stores the range, attaches an
 * ItemAdapter and loads it from the provider. Rows for passed items use view type 11 and the rest
 * use type 10, and both kinds report the clicked title to the listener.
 */
package app.pages2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.inject2.SingleLinePassedViewHolder
import app.inject2.SingleLineButtonViewHolder
import app.adapter.BaseViewHolder
import app.adapter.DefaultViewHolder
import app.adapter.ItemAdapter
import app.adapter.ViewHolderFactory
import app.adapter.ViewTypeResolver
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.singleline.SingleLine
import functional.ItemInteractionListener
import functional.ItemsProvider
import functional.ListCallback
import functional.StringCallback

/**
 * Лист однострочников
 */
class SingleLineListFragment : PagerListFragment() {

    /**
     * Определение вида ячейки
     */
    private val itemCallback = SingleLineItemCallback()

    /**
     * Обработчик нажатия на ячейку
     */
    private val clickHandler: (View, String) -> Unit = { _, title ->
        listener?.onText(title)
    }

    /**
     * Null until onViewCreated reads the arguments; the !! uses below rely on that assignment
     * coming first.
     */
    private var range: Pair<Int, Int>? = null

    /**
     * Нажатие
     */
    private var listener: StringCallback? = null

    /**
     * Адаптер однострочников
     */
    private var adapter: ItemAdapter<SingleLine>? = null

    /**
     * Провайдер однострочников
     */
    private var itemsProvider: ListCallback<SingleLine>? = null

    private val adapterFactory = object : ViewHolderFactory<BaseViewHolder<SingleLine>> {
        override fun create(parent: ViewGroup, viewType: Int): BaseViewHolder<SingleLine> {
            val layoutInflater = layoutInflater
            return when (viewType) {
                // Type 10 comes from items not passed and type 11 from passed ones; both holders
                // share clickHandler, so a click on either calls onText with the title.
                10 -> SingleLineButtonViewHolder(layoutInflater, parent, clickHandler)
                11 -> SingleLinePassedViewHolder(layoutInflater, parent, clickHandler)
                else -> DefaultViewHolder(layoutInflater, parent)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        range = Pair(requireArguments().getInt("start"), requireArguments().getInt("end"))

        adapter = createAdapter()
        requireView()
            .findViewById<RecyclerView>(R.id.rv_list)
            .adapter = adapter

        // With no provider set, or an empty list, nothing is loaded and the adapter keeps its
        // empty list.
        itemsProvider?.getItems()?.let { singleLines ->
            if (singleLines.isNotEmpty()) {
                // Если список покрывает диапазон страницы, показывается только он
                if (singleLines.size >= range!!.second && range!!.second != 0) {
                    // Example: 30 items and range (10, 20) show items 10 to 19.
                    adapter?.setItems(singleLines.subList(range!!.first, range!!.second))
                } else {
                    // Reached when end is 0 or the list is shorter than end; for example, 25 items
                    // with range (20, 30) show all 25.
                    adapter?.setItems(singleLines)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * @param provider - провайдер списка однострочников
     */
    override fun setItemsProvider(provider: ItemsProvider) {
        // Only the ListCallback type is checked at run time; any other provider throws
        // ClassCastException.
        itemsProvider = provider as ListCallback<SingleLine>
    }

    /**
     * @param listener - обработчик нажатия на заголовок
     */
    override fun setItemInteractionListener(listener: ItemInteractionListener) {
        // The listener must be a StringCallback or this throws ClassCastException; while it is
        // null, clicks do nothing.
        this.listener = listener as StringCallback
    }

    /**
     * Создаёт адаптер списка
     */
    fun createAdapter(): ItemAdapter<SingleLine> {
        return ItemAdapter(ArrayList(), adapterFactory, itemCallback)
    }

    /**
     * Вид ячейки: 11 — пройденный однострочник, 10 — обычный
     */
    class SingleLineItemCallback : ViewTypeResolver<SingleLine> {
        override fun getViewType(item: SingleLine): Int {
            return if (item.isPassed) {
                11
            } else {
                10
            }
        }
    }

    companion object {
        /**
         * Stores the range under start and end, the keys onViewCreated reads back.
         */
        fun newInstance(startEnd: Pair<Int, Int>): SingleLineListFragment {
            val fragment = SingleLineListFragment()
            val bundle = Bundle()
            bundle.putInt("start", startEnd.first)
            bundle.putInt("end", startEnd.second)
            fragment.arguments = bundle
            return fragment
        }
    }
}
