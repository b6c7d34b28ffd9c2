/*
 * Row view holder for a single line that adds a passed state: bind swaps the image's background to
 * the passed drawable when isPassed is true. Sizing and click wiring follow the button holder.
 * Clicks on the row or on the image both send the line's full title to the callback. bind must
 * come before any click, since the handlers read the lateinit singleLine.
 */
package app.inject2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.singleline.SingleLine
import app.util2.DisplayUtils
import app.adapter.BaseViewHolder

class SingleLinePassedViewHolder(
    layoutInflater: LayoutInflater,
    parent: ViewGroup,
    onViewHolderClickListener: (View, String) -> Unit
) : BaseViewHolder<SingleLine>(layoutInflater, parent, R.layout.row_passed_singleline) {

    private val clickListener = onViewHolderClickListener
    private lateinit var singleLine: SingleLine

    init {
        val layoutParams = itemView.findViewById<ImageView>(R.id.button_singleline).layoutParams
        // Same percentage sizing as the button holder: screen height 1800 with button_size 12
        // gives 1800 * 12 / 100 = 216 pixels.
        layoutParams.height =
            (DisplayUtils.getScreenHeight(itemView.context) * itemView.context.resources.getInteger(
                R.integer.button_size
            ) / 100)
        itemView.findViewById<ImageView>(R.id.button_singleline).layoutParams = layoutParams
        itemView.setOnClickListener { onItemClick(this, it) }
        itemView.findViewById<ImageView>(R.id.button_singleline)
            .setOnClickListener { onButtonClick(this, it) }
    }

    companion object {
        private fun onItemClick(holder: SingleLinePassedViewHolder, view: View) {
            // The !! throws on a null title, unlike bind, which tolerates one.
            val lineTitle: String = holder.singleLine.title!!
            holder.clickListener(view, lineTitle)
        }

        private fun onButtonClick(holder: SingleLinePassedViewHolder, view: View) {
            val lineTitle: String = holder.singleLine.title!!
            holder.clickListener(view, lineTitle)
        }
    }

    override fun bind(item: SingleLine) {
        singleLine = item
        itemView.apply {
            // There is no else branch, so an unpassed line leaves whatever background the image
            // already has.
            if (singleLine.isPassed) {
                findViewById<ImageView>(R.id.button_singleline).background =
                    ResourcesCompat.getDrawable(resources, R.drawable.row_passed_singleline, null)
            }
            // Shows only the last space-separated word of the title. A null title sets null text.
            findViewById<AppCompatTextView>(R.id.text_singleline_title).text =
                singleLine.title?.split(" ")?.last()
        }
    }
}
