/*
 * Binds one valleno Level to a row and reports taps on the row together with the level bound last.
 */
package app.valleno.board

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import app.adapter.BaseViewHolder
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Level

/**
 * One board size of the valleno menu: its picture (drawable named by Level.picture), its title
 * and how many of its figures are completed.
 */
class LevelViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    private val onLevelClick: (View, Level) -> Unit
) : BaseViewHolder<Level>(layoutInflater, parent, R.layout.item_valleno_level) {

    /**
     * Assigned in bind, so a tap before any bind would hit an uninitialised property.
     */
    private lateinit var level: Level

    init {
        itemView.setOnClickListener { onLevelClick(it, level) }
    }

    override fun bind(item: Level) {
        level = item
        val context = itemView.context
        // getIdentifier returns 0 when no drawable has that name.
        val pictureId = context.resources.getIdentifier(item.picture.orEmpty(), "drawable", context.packageName)
        // When no drawable is found, the ImageView keeps whatever image it already shows.
        if (pictureId != 0) {
            itemView.findViewById<ImageView>(R.id.iv_level).setImageResource(pictureId)
        }
        itemView.findViewById<AppCompatTextView>(R.id.tv_level_title).text = item.title
        itemView.findViewById<AppCompatTextView>(R.id.tv_level_progress).text =
            context.getString(R.string.valleno_level_progress, item.completed, item.total)
    }
}
