/*
 * Shows a figure as a button sized to a share of the screen width and passes the bound figure to
 * onViewHolderClickListener when the row or the button is tapped; bind only stores the item and
 * changes nothing on screen.
 */
package app.valleno.figures

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure
import app.util2.DisplayUtils
import app.adapter.BaseViewHolder

class SimpleFigureViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (View, Figure) -> Unit
) : BaseViewHolder<Figure>(layoutInflater, parent, R.layout.item_valleno_figure_simple) {


    /**
     * Assigned in bind, so a tap before the first bind would find it uninitialized.
     */
    private lateinit var figure: Figure

    init {
        // change a size of the figure according to screen width
        val params = itemView.findViewById<ImageButton>(R.id.button_figure).layoutParams

        // Multiplying before dividing keeps integer precision: 1080 px at 25 gives 270 px.
        params.height = DisplayUtils.getScreenWidth(itemView.context) *
                itemView.context.resources.getInteger(R.integer.figure_size_percent) / 100

        itemView.findViewById<ImageButton>(R.id.button_figure).layoutParams = params

        itemView.setOnClickListener { onItemViewClick(it) }
        itemView.findViewById<ImageButton>(R.id.button_figure).setOnClickListener { onButtonClick(it) }

    }

    private fun onItemViewClick(v: View) {
        onViewHolderClickListener(v, figure)
    }

    private fun onButtonClick(v: View) {
        onViewHolderClickListener(v, figure)
    }

    override fun bind(item: Figure) {
        figure = item
    }
}
