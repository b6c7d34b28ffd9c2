/*
 * Draws one row of the level list. The constructor sizes the level button to a share of the screen
 * height. It also routes clicks on the row and four of its child views to the given callback,
 * along with the bound level. bind fills in the progress text and title, then shows either the
 * in-progress group or the completed group.
 */
package app.welmemex.levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel
import kotlinx.android.synthetic.main.list_item_levels.view.*
import java.util.Locale

class WelmemexLevelViewHolder(layoutInflater: LayoutInflater,
                             parent: ViewGroup,
                             private val onViewHolderClickListener: (View, WelmemexLevel) -> Unit)
    : BaseViewHolder<WelmemexLevel>(layoutInflater, parent, R.layout.list_item_levels) {

    /**
     * True when completed equals total, e.g. 5 of 5 gives true and 4 of 5 gives false; it is
     * recomputed on every bind.
     */
    private var isCompleted = false
    private lateinit var welmemexLevel: WelmemexLevel

    init {
        itemView.button_level.layoutParams = itemView.button_level.layoutParams.apply {
            // Height is screen height times the percentage over 100, multiplied first so integer
            // division loses less; e.g. a 2000 px screen at 30 gives 600 px.
            height = DisplayUtils.getScreenHeight(itemView.context) * itemView.context
                .resources.getInteger(R.integer.percents_board_height_of_screen) / 100
        }

        // welmemexLevel is lateinit, so a click before the first bind would throw; handlers read
        // the field at click time and so follow rebinding.
        itemView.setOnClickListener { onViewHolderClickListener(it, welmemexLevel) }
        itemView.button_level.setOnClickListener { onViewHolderClickListener(it, welmemexLevel) }
        itemView.level_title.setOnClickListener { onViewHolderClickListener(it, welmemexLevel) }
        itemView.button_level_completed.setOnClickListener { onViewHolderClickListener(it, welmemexLevel) }
        itemView.iv_winner_cup.setOnClickListener { onViewHolderClickListener(it, welmemexLevel) }
    }

    override fun bind(item: WelmemexLevel) {
        welmemexLevel = item
        isCompleted = welmemexLevel.completed == welmemexLevel.total

        // Both counts fill the placeholders of the progress string, e.g. completed 3 and total 10.
        itemView.text_progress_bg.text =
                itemView.context.getString(R.string.text_progress,
                welmemexLevel.completed, welmemexLevel.total)

        // Only the first character is upper-cased, independent of the device locale; a null title
        // leaves the text empty.
        itemView.level_title.text = welmemexLevel.title?.capitalize(Locale.ROOT)

        // Both cases set every view, so a recycled row shows only its own level.
        itemView.group_levels.visibility = if (isCompleted) View.GONE else View.VISIBLE
        itemView.tv_completed_level_title.text = welmemexLevel.title?.capitalize(Locale.ROOT)
        itemView.group_levels_completed.visibility = if (isCompleted) View.VISIBLE else View.GONE
    }
}
