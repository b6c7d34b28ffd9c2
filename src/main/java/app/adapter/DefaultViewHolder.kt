package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velrifen.ropes.R

/**
 * The empty row shown for a view type that no factory knows.
 */
class DefaultViewHolder<T>(inflater: LayoutInflater, rootView: ViewGroup) :
    BaseViewHolder<T>(inflater, rootView, R.layout.item_default) {

    /**
     * Sets nothing, so every item shows the same bare item_default layout.
     */
    override fun bind(item: T) {}
}
