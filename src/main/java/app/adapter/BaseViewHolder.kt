package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row inflated from [layout] that shows one item.
 */
abstract class BaseViewHolder<T>(layoutInflater: LayoutInflater, parent: ViewGroup, @LayoutRes layout: Int) :
    RecyclerView.ViewHolder(layoutInflater.inflate(layout, parent, false)) {

    /**
     * Called again whenever the row is reused, so each call must overwrite every value it shows.
     */
    abstract fun bind(item: T)
}
