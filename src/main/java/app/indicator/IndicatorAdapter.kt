/*
 * Draws one ImageView dot per item and switches its image between two drawables looked up by name
 * when the adapter is built. setSelectedPosition moves the selection and redraws only the old and
 * new dots.
 */
package app.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.velrifen.ropes.R

/**
 * The page indicator of a game's pager: one dot a page, the selected page's dot in the game's
 * indicator_selected_<game> drawable, the others in indicator_deselected_<game>.
 */
class IndicatorAdapter(context: Context, private val items: List<IndicatorItem>, gameName: String) :
    RecyclerView.Adapter<IndicatorAdapter.DotHolder>() {

    private val selectedDrawable = drawableId(context, "indicator_selected_", gameName)
    private val deselectedDrawable = drawableId(context, "indicator_deselected_", gameName)
    /**
     * Starts at 0, so the first dot shows as selected until setSelectedPosition runs.
     */
    private var selectedPosition = 0

    class DotHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        /**
         * Both dots are redrawn; when the old and new positions are equal, that one dot is just
         * redrawn twice.
         */
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DotHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_indicator, parent, false))

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        // Compares the item's own position field, not the adapter position it is bound at.
        val selected = items[position].position == selectedPosition
        (holder.itemView as ImageView).setImageResource(if (selected) selectedDrawable else deselectedDrawable)
    }

    private fun drawableId(context: Context, prefix: String, gameName: String) =
        context.resources.getIdentifier(prefix + gameName.lowercase(), "drawable", context.packageName)
}
