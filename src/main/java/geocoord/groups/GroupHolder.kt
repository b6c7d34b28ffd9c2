/*
 * GroupHolder builds one row of the group list. Its init block sizes the group button as a share
 * of the screen height and routes clicks on the row and on the button to the callback with the
 * bound group's id. bind stores the group, then sets the backgrounds and the progress and level
 * texts.
 */
package geocoord.groups

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.GeoGroup
import app.util2.DisplayUtils
import app.adapter.BaseViewHolder

 //  Класс [GroupHolder] реализует [BaseViewHolder], создаёт
 // и заполняет view кнопки группы.

class GroupHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        onViewHolderClickListener: (View, Int) -> Unit
) : BaseViewHolder<GeoGroup>(layoutInflater, parent, R.layout.list_item_group) {
    private val onGroupClickListener = onViewHolderClickListener
    /**
     * Read by both click handlers, so bind must run before any click; an earlier click throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var group: GeoGroup

    init {
        // размер кнопки
        val layoutParams = itemView.findViewById<ImageView>(R.id.button_group).layoutParams
        // Multiplying before dividing keeps integer precision: a 2000 px screen at 10 percent
        // gives 2000 * 10 / 100 = 200 px. Dividing the percent by 100 first would truncate it to
        // 0.
        layoutParams.height = DisplayUtils.getScreenHeight(itemView.context) *
                itemView.context.resources.getInteger(R.integer.geocoord_group_button_height_percent) / 100
        // The edited params are assigned back so the button picks up the new height.
        itemView.findViewById<ImageView>(R.id.button_group).layoutParams = layoutParams
        // клик по строке и по кнопке группы передаёт id группы дальше
        itemView.setOnClickListener { v -> onGroupClickListener(v, group.id) }
        itemView.findViewById<View>(R.id.button_group).setOnClickListener { v -> onGroupClickListener(v, group.id) }
    }

    // Заполняет view данными группы.
    override fun bind(item: GeoGroup) {
        // The handlers read this field at click time, so a recycled holder reports the id of its
        // latest group.
        group = item
        with(itemView) {
            // если группа успешно пройдена - бэкграунд жёлтый
            if (item.completed == item.total) {
                // бэкграунд
                itemView.findViewById<AppCompatTextView>(R.id.tv_progress_bg).apply {
                    // The check is plain equality, so 5 of 5 counts as completed, and so does 0 of
                    // 0.
                    background = ContextCompat.getDrawable(itemView.context, R.drawable.ic_bg_geocoord_group_golden)
                }
                itemView.findViewById<ImageView>(R.id.button_group).apply {
                    background = ContextCompat.getDrawable(itemView.context, R.drawable.ic_bg_geocoord_selected)
                }

            } else {
                // a reused row of a completed group gets the plain backgrounds back
                itemView.findViewById<AppCompatTextView>(R.id.tv_progress_bg).background =
                        ContextCompat.getDrawable(itemView.context, R.color.white)
                itemView.findViewById<ImageView>(R.id.button_group).background =
                        ContextCompat.getDrawable(itemView.context, R.color.button_normal)
            }
            // прогресс - completed/total
            itemView.findViewById<AppCompatTextView>(R.id.tv_progress_bg).text =
                    context.getString(R.string.geocoord_group_completed_total, group.completed, group.total)
            // диапазон уровней группы
            itemView.findViewById<AppCompatTextView>(R.id.tv_level_title).text =
                    context.getString(R.string.geocoord_group_level_title, group.range.first, group.range.second)
        }
    }
}
