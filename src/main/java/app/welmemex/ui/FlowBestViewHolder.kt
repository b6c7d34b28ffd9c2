/*
 * Row view for a flow that shows its title and its step record. Init sizes the button once from
 * the screen height and wires both the row and its button to the same callback; bind stores the
 * item so either tap reports the most recently bound flow.
 */
package app.welmemex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.BaseViewHolder
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.Welmemex

class FlowBestViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (View, Welmemex) -> Unit
) : BaseViewHolder<Welmemex>(layoutInflater, parent, 2131558496) {

    /**
     * Set only by bind; a tap before the first bind would throw because the property is
     * uninitialized.
     */
    private lateinit var flow: Welmemex

    init {
        val params = itemView.findViewById<ImageButton>(R.id.button_flow).layoutParams
        // button height is a percentage of the screen height
        params.height =
            (DisplayUtils.getScreenHeight(itemView.context) * itemView.context.resources.getInteger(2131427351)) / 100
        // Assigning the params back, not just mutating them, makes the button request a new
        // layout.
        itemView.findViewById<ImageButton>(R.id.button_flow).layoutParams = params

        itemView.setOnClickListener(::onItemClick)
        itemView.findViewById<ImageButton>(R.id.button_flow).setOnClickListener(::onButtonClick)

    }

    private fun onItemClick(view: View) {
        onViewHolderClickListener(view, flow)
    }

    private fun onButtonClick(view: View) {
        onViewHolderClickListener(view, flow)
    }

    override fun bind(item: Welmemex) {
        flow = item

        itemView.findViewById<AppCompatTextView>(R.id.text_flow_best).text =
            String.format("Completed\nin %s Steps", flow.record.toString())

        itemView.findViewById<AppCompatTextView>(R.id.text_title).text =
            flow.title
    }
}
