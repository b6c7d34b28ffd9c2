/*
 * Row view that splits a flow's title at spaces, showing the first word in one text view and the
 * last word in another. Clicks on the row and its image go to one callback with the last bound
 * flow.
 */
package app.welmemex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.BaseViewHolder
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.Welmemex

class FlowWordsViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (View, Welmemex) -> Unit
) : BaseViewHolder<Welmemex>(layoutInflater, parent, 2131558495) {

    private lateinit var flow: Welmemex

    init {
        val params = itemView.findViewById<ImageView>(R.id.button_flow).layoutParams
        // button height is a percentage of the screen height
        params.height =
            (DisplayUtils.getScreenHeight(itemView.context) * itemView.context.resources.getInteger(2131427351)) / 100
        itemView.findViewById<ImageView>(R.id.button_flow).layoutParams = params

        itemView.setOnClickListener(::onItemClick)
        itemView.findViewById<ImageView>(R.id.button_flow).setOnClickListener(::onButtonClick)

    }

    private fun onItemClick(view: View) {
        onViewHolderClickListener(view, flow)
    }

    private fun onButtonClick(view: View) {
        onViewHolderClickListener(view, flow)
    }

    override fun bind(item: Welmemex) {
        flow = item

        // For "Red Square Path" the views show "Red" and "Path"; a one-word title shows that word
        // in both, and split never yields an empty list, so first and last do not throw.
        itemView.findViewById<AppCompatTextView>(R.id.text_title).text =
            flow.title?.split(" ")?.first()

        itemView.findViewById<AppCompatTextView>(R.id.text_flow_title).text =
            flow.title?.split(" ")?.last()

    }
}
