/*
 * Shows one editable figure as a list row whose figure button is sized from the screen width. A
 * tap on the row or the button passes the bound figure to clickListener, while a long press on
 * either opens a confirmation dialog, and only that dialog's positive button hands the figure to
 * deleteListener. bind stores the item in the figure field that every handler reads, so it must
 * run before any click or long press arrives.
 */
package app.valleno.figures

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure
import app.util2.DisplayUtils
import app.adapter.BaseViewHolder
import java.util.Locale

class EditableFigureViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val clickListener: ((View, Figure) -> Unit)?,
    private val deleteListener: ((View, Figure) -> Unit)?
) : BaseViewHolder<Figure>(layoutInflater, parent, R.layout.item_valleno_figure_editable) {


    private lateinit var figure: Figure

    init {
        // change a size of the figure according to screen width
        val params = itemView.findViewById<ImageButton>(R.id.button_figure).layoutParams

        // Multiplying before dividing keeps precision in integer math: a 1080 px wide screen with
        // a percent value of 25 gives 1080 * 25 / 100 = 270 px.
        params.height = DisplayUtils.getScreenWidth(itemView.context) *
                itemView.context.resources.getInteger(R.integer.figure_size_percent) / 100

        itemView.findViewById<ImageButton>(R.id.button_figure).layoutParams = params

        itemView.setOnClickListener { onItemViewClick(it) }
        itemView.findViewById<ImageButton>(R.id.button_figure).setOnClickListener { onButtonClick(it) }
        itemView.setOnLongClickListener { onItemViewLongClick(it) }
        itemView.findViewById<ImageButton>(R.id.button_figure).setOnLongClickListener { onButtonLongClick(it) }

    }

    private fun onItemViewClick(v: View) {
        clickListener?.let { it(v, figure) }
    }

    private fun onButtonClick(v: View) {
        clickListener?.let { it(v, figure) }
    }

    private fun onItemViewLongClick(v: View): Boolean {
        return confirmDelete(figure)
    }

    private fun onButtonLongClick(v: View): Boolean {
        return confirmDelete(figure)
    }

    /**
     * Returns true so the long press counts as handled and no ordinary click follows it; the No
     * button has no listener and only closes the dialog.
     */
    private fun confirmDelete(figure: Figure): Boolean {
        // кастомную картинку можем удалить
        AlertDialog.Builder(itemView.context)
            .setTitle("Delete confirmation")
            .setMessage("Are you sure you want to delete the \"${figure.title}\" image. It will be impossible to restore the image")
            .setPositiveButton(R.string.yes, { dialog, which -> onDeleteConfirmed(figure, dialog, which) })
            .setNegativeButton(R.string.no, null)
            .show()
        return true

    }

    private fun onDeleteConfirmed(figure: Figure, dialog: DialogInterface, which: Int) {
        deleteListener?.invoke(itemView, figure)
    }

    override fun bind(item: Figure) {
        figure = item
        // A null title leaves the text null instead of failing.
        itemView.findViewById<AppCompatTextView>(R.id.text_figure_title)
            .text = figure.title?.capitalize(Locale.ROOT)
     }
}
