/*
 * Shows a figure thumbnail whose image box is sized from the screen width, and reports taps on the
 * row or the image to onViewHolderClickListener together with the bound figure. bind picks one of
 * two layouts: figures with a record show the completed-levels group, and the others show the
 * levels group plus a bitmap loaded through FigureStorage and drawn with Glide. Because holders
 * are recycled, each branch sets the visibility of both groups so that nothing from a previous
 * item lingers.
 */
package app.valleno.figures

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import com.bumptech.glide.Glide
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure
import app.util2.DisplayUtils
import app.adapter.BaseViewHolder
import app.core.FigureStorage
import java.util.Locale

class FigureThumbnailViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onViewHolderClickListener: (View, Figure) -> Unit
) : BaseViewHolder<Figure>(layoutInflater, parent, R.layout.item_valleno_figure_thumbnail) {


    /**
     * Set in bind and read by both click handlers, so a click before the first bind would find it
     * uninitialized.
     */
    private lateinit var figure: Figure

    private var hasRecord = false

    init {
        // change a size of the figure according to screen width
        val params = itemView.findViewById<ImageView>(R.id.button_figure).layoutParams

        // Same rule as the other figure holders, width * percent / 100: a 720 px screen at 30
        // gives 216 px.
        params.height = DisplayUtils.getScreenWidth(itemView.context) *
                itemView.context.resources.getInteger(R.integer.figure_size_percent) / 100

        itemView.findViewById<ImageView>(R.id.button_figure).layoutParams = params

        itemView.setOnClickListener { onItemViewClick(it) }
        itemView.findViewById<ImageView>(R.id.button_figure).setOnClickListener { onButtonClick(it) }
    }

    private fun onItemViewClick(v: View) {
        onViewHolderClickListener(v, figure)
    }

    private fun onButtonClick(v: View) {
        onViewHolderClickListener(v, figure)
    }

    override fun bind(item: Figure) {
        figure = item

        hasRecord = item.hasRecord

        // The title is always shown in this branch, while in the other branch its visibility
        // depends on whether the bitmap loads.
        if (hasRecord) {
            itemView.findViewById<Group>(R.id.group_levels_completed).visibility = View.VISIBLE
            itemView.findViewById<Group>(R.id.group_levels).visibility = View.GONE
            itemView.findViewById<AppCompatTextView>(R.id.text_figure_title).visibility = View.VISIBLE
        }
        else {
            itemView.findViewById<Group>(R.id.group_levels_completed).visibility = View.GONE
            itemView.findViewById<Group>(R.id.group_levels).visibility = View.VISIBLE

            // пытаемся загрузить битмап
            val bitmap = FigureStorage.loadFigureBitmap(itemView.context, item, 40)
            if (bitmap != null) {
                // A recycled holder may have hidden the image and title for an earlier item.
                itemView.findViewById<ImageView>(R.id.iv_figure).visibility = View.VISIBLE
                itemView.findViewById<AppCompatTextView>(R.id.text_figure_title).visibility = View.VISIBLE
                val drawable = BitmapDrawable(itemView.context.resources, bitmap)
                Glide.with(itemView)
                    .load(drawable)
                    .into(itemView.findViewById<ImageView>(R.id.iv_figure))

            }
            else {
                // если не удалось загрузить битмап, то прячем картинку и название
                itemView.findViewById<ImageView>(R.id.iv_figure).visibility = View.GONE
                itemView.findViewById<AppCompatTextView>(R.id.text_figure_title).visibility = View.GONE
            }
        }
        // The title text is set for every item, even when the title view is hidden, and a null
        // title sets null text.
        itemView.findViewById<AppCompatTextView>(R.id.text_figure_title).text = figure.title?.capitalize(
            Locale.ROOT)

    }
}
