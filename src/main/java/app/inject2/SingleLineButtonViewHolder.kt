/*
 * Row view holder that shows a single line as a sized image button with a caption. It reports
 * clicks to the adapter's callback with the line's full title. The constructor sizes the button
 * and wires both the whole row and the button to the same callback. bind must run before any
 * click, because the handlers read the lateinit singleLine and would throw if it were still unset.
 */
package app.inject2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.singleline.SingleLine
import app.util2.DisplayUtils
import app.adapter.BaseViewHolder

class SingleLineButtonViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    onViewHolderClickListener: (View, String) -> Unit
) : BaseViewHolder<SingleLine>(layoutInflater, parent, R.layout.row_button_singleline) {

    private val clickListener = onViewHolderClickListener
    private lateinit var singleLine: SingleLine

    init {
        val layoutParams = itemView.findViewById<ImageButton>(R.id.button_singleline).layoutParams
        // Height is a percentage of screen height: a 2000-pixel screen with button_size 10 gives
        // 2000 * 10 / 100 = 200 pixels. Multiplying before dividing keeps integer precision.
        layoutParams.height = (DisplayUtils.getScreenHeight(itemView.context) * itemView.context.resources.getInteger(R.integer.button_size) / 100)
        itemView.findViewById<ImageButton>(R.id.button_singleline).layoutParams = layoutParams
        // Row taps and button taps both end in clickListener with the same title, so either one
        // reports the same line.
        itemView.setOnClickListener { onItemClick(this, it) }
        itemView.findViewById<ImageButton>(R.id.button_singleline).setOnClickListener { onButtonClick(this, it) }
    }

    companion object {
        private fun onItemClick(holder: SingleLineButtonViewHolder, view: View) {
            // The !! throws if the bound line has a null title, even though bind accepts a null
            // title.
            val lineTitle: String = holder.singleLine.title!!
            holder.clickListener(view, lineTitle)
        }

        private fun onButtonClick(holder: SingleLineButtonViewHolder, view: View) {
            val lineTitle: String = holder.singleLine.title!!
            holder.clickListener(view, lineTitle)
        }
    }

    override fun bind(item: SingleLine) {
        singleLine = item
        val title: TextView = itemView.findViewById<TextView>(R.id.text_group_title)
        title.text = singleLine.title?.split(" ")?.last()
    }
}
