/*
 * Row view for a deletable flow that shows its capitalized title. A tap on the row or its button
 * goes to the optional click callback; a long press on either opens a confirmation dialog, and
 * only its positive button passes the item view and the flow to the optional delete callback.
 */
package app.welmemex.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.BaseViewHolder
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.Welmemex
import java.util.Locale

class FlowDeletableViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onClickListener: ((View, Welmemex) -> Unit)?,
    private val onDeleteListener: ((View, Welmemex) -> Unit)?
) : BaseViewHolder<Welmemex>(layoutInflater, parent, 2131558497) {

    private lateinit var flow: Welmemex

    init {
        val params = itemView.findViewById<AppCompatImageButton>(R.id.button_flow).layoutParams
        // button height is a percentage of the screen height
        params.height =
            (DisplayUtils.getScreenHeight(itemView.context) * itemView.context.resources.getInteger(2131427351)) / 100
        // The height is truncated by integer division: a 1917-pixel screen with a value of 25
        // gives 1917 * 25 / 100 = 479.
        itemView.findViewById<AppCompatImageButton>(R.id.button_flow).layoutParams = params

        itemView.setOnClickListener(::onItemClick)
        itemView.findViewById<AppCompatImageButton>(R.id.button_flow).setOnClickListener(::onButtonClick)
        itemView.setOnLongClickListener(::onItemLongClick)
        itemView.findViewById<AppCompatImageButton>(R.id.button_flow).setOnLongClickListener(::onButtonLongClick)
    }

    private fun onItemClick(view: View) {
        onClickListener?.invoke(view, flow)
    }

    private fun onButtonClick(view: View) {
        onClickListener?.invoke(view, flow)
    }

    /**
     * Returning true marks the long press as handled, so no ordinary click follows it.
     */
    private fun onItemLongClick(view: View): Boolean {
        return showDeleteConfirmation(flow)
    }

    private fun onButtonLongClick(view: View): Boolean {
        return showDeleteConfirmation(flow)
    }

    private fun showDeleteConfirmation(welmemex: Welmemex): Boolean {
        // The flow is captured here, so confirming still deletes the flow that was shown even if
        // the row is rebound while the dialog is open.
        AlertDialog.Builder(itemView.context)
            .setTitle("Delete confirmation")
            .setMessage("Are you sure you want to delete the \"${welmemex.title}\" image. It will be impossible to restore the image")
            .setPositiveButton(2131820743 ) { dialog, which ->
                onDeleteConfirmed(welmemex, dialog, which)
            }
            .setNegativeButton(2131820590, null)
            .show()

        return true
    }

    private fun onDeleteConfirmed(
        welmemex: Welmemex,
        dialog: DialogInterface,
        which: Int
    ) {
        onDeleteListener?.invoke(itemView, welmemex)
    }


    override fun bind(item: Welmemex) {
        flow = item

        itemView.findViewById<AppCompatTextView>(R.id.text_flow_title).text =
            flow.title?.capitalize(Locale.ROOT)
    }

}
