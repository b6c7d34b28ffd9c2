/*
 * Keeps its own mutable list and serves it to RecyclerView: the resolver picks each item's view
 * type, the factory builds a row for that type, and the row's bind gets the item at its position.
 * setItems and addItems change the list in place, then report the change.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows [items] in rows that [viewHolderFactory] makes for the view type [typeResolver] gives each item.
 */
class ItemAdapter<T>(
    private val items: MutableList<T>,
    private val viewHolderFactory: ViewHolderFactory<out BaseViewHolder<T>>,
    private val typeResolver: ViewTypeResolver<T> = ViewTypeResolver { 0 }
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = typeResolver.getViewType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        viewHolderFactory.create(parent, viewType)

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.bind(items[position])

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<T>) {
        // The copy comes first, so passing the same list given to the constructor refills it
        // instead of clearing it to empty.
        val newItems = items.toList()
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(items: List<T>) {
        // With 3 items and 2 added, start is 3, so rows 3 and 4 are reported as inserted.
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start, items.size)
    }
}
