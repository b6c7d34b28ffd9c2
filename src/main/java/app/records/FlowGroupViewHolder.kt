/*
 * Binds one GeoGroup to a list row with a title and a progress line, and reports taps on the row
 * together with the group bound last.
 */
package app.records

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.BaseViewHolder
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup

/**
 * Row for one group of flows: its level range (or the creative title) and its progress.
 */
class FlowGroupViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (View, GeoGroup) -> Unit
) : BaseViewHolder<GeoGroup>(layoutInflater, parent, R.layout.list_item_flow_group) {

    /**
     * Set by bind and read by the click listener, so a tap before the first bind would find the
     * property still uninitialised and throw.
     */
    private lateinit var group: GeoGroup

    init {
        itemView.setOnClickListener { onViewHolderClickListener(it, group) }
    }

    override fun bind(item: GeoGroup) {
        group = item
        val context = itemView.context
        val title = itemView.findViewById<TextView>(R.id.tv_group_title)
        val progress = itemView.findViewById<TextView>(R.id.tv_group_progress)
        // Creative groups get a fixed title and only their total; the others get a title formatted
        // from range.first and range.second, and completed out of total.
        if (item.isCreative) {
            title.text = context.getString(R.string.welmemex_creative_group)
            progress.text = context.getString(R.string.welmemex_creative_count, item.total)
        } else {
            title.text = context.getString(R.string.geolines_format, item.range.first, item.range.second)
            progress.text = context.getString(R.string.text_progress, item.completed, item.total)
        }
    }
}
