/*
 * Shows one group as a card row with its completion count and level range, and reports taps on the
 * card or on its button through a single callback that carries the group's id. The constructor
 * sizes the button from the screen height and wires both clicks once. bind then stores the group
 * that the click handlers read at click time, so bind must run before any click reaches the
 * holder.
 */
package ui.singleline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import app.adapter.BaseViewHolder

class GroupViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (View, Int) -> Unit
) : BaseViewHolder<GeoGroup>(layoutInflater, parent, R.layout.group_card_item) {
    /**
     * Set only by bind. Reading it before the first bind throws.
     */
    private lateinit var group: GeoGroup

    init {
        // Multiplying before dividing keeps integer precision. For example, a 2000 px screen and a
        // resource value of 10 give 2000 * 10 / 100 = 200 px.
        val layoutParams = itemView.findViewById<ImageView>(R.id.button_group).layoutParams

        // button height is a percentage of the screen height
        layoutParams.height =
            DisplayUtils.getScreenHeight(itemView.context) * itemView.context.resources.getInteger(
                R.integer.button_additional_height
            ) / 100

        // The params are assigned back because setting layoutParams makes the view request a new
        // layout, while changing the object alone does not.
        itemView.findViewById<ImageView>(R.id.button_group).layoutParams = layoutParams

        // The card and its button send the same id, so the listener can tell them apart only by
        // the View it receives.
        itemView.setOnClickListener { handleItemClick(this, it) }
        itemView.findViewById<ImageView>(R.id.button_group).setOnClickListener { handleButtonClick(this,it) }
    }

    override fun bind(item: GeoGroup) {
        group = item

        // A group counts as complete only when completed equals total exactly, so a group with 0
        // of 0 done also shows the mastered look.
        if (item.completed == item.total) {
            itemView.findViewById<AppCompatTextView>(R.id.tv_progress_bg)
                .setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.shape_group_complete))
            itemView.findViewById<ImageView>(R.id.button_group)
                .setBackground(ContextCompat.getDrawable(itemView.context, R.drawable.ic_mastered))
        } else {
            // The layout's own backgrounds, which a holder last bound to a complete group has lost.
            itemView.findViewById<AppCompatTextView>(R.id.tv_progress_bg)
                .setBackground(ContextCompat.getDrawable(itemView.context, R.color.white))
            itemView.findViewById<ImageView>(R.id.button_group)
                .setBackground(ContextCompat.getDrawable(itemView.context, R.color.button_normal))
        }

        val context = itemView.context
        // The same text view carries both the background chosen above and the progress text.
        itemView.findViewById<TextView>(R.id.tv_progress_bg).text = context.getString(
                R.string.single_line_progress,
                group.completed,
                group.total
            )
        itemView.findViewById<TextView>(R.id.tv_level_title).text = context.getString(
                R.string.single_line_level_numbers,
                group.range.first,
                group.range.second
            )
    }

    companion object {

        /**
         * The handlers take the holder explicitly and read group when clicked, so a recycled
         * holder reports the group bound last.
         */
        private fun handleItemClick(holder: GroupViewHolder, view: View) {
            holder.onViewHolderClickListener(view, holder.group.id)
        }

        private fun handleButtonClick(holder: GroupViewHolder, view: View) {
            holder.onViewHolderClickListener(view, holder.group.id)
        }
    }
}
