/*
 * Binds a GeoCoord as a group tile. It uses the same hexagon sizing from the screen width and the
 * same click reporting as GeoCoordViewHolder, but has no passed-state drawable.
 */
package app.geocoords

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import kotlinx.android.synthetic.main.item_group.view.*

internal class GroupViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        private val clickListener: (View, String) -> Unit
) : BaseViewHolder<GeoCoord>(layoutInflater, parent, R.layout.item_group) {
    private lateinit var geoCoord: GeoCoord

    init {
        // With a 1080 px screen and a percentage of 20, the height is 1080*20/100 = 216 px,
        // computed once per holder.
        itemView.button_geocoord.layoutParams.height =
                DisplayUtils.getScreenWidth(itemView.context) *
                        itemView.context.resources.getInteger(R.integer.coord_hexagon_size_percentage) /
                        100
        // Assigning the params back makes the view request a new layout with the new height.
        itemView.button_geocoord.layoutParams = itemView.button_geocoord.layoutParams


        // Both handlers read geoCoord when the click happens, so a recycled holder reports the
        // item it was last bound to.
        itemView.setOnClickListener { view -> clickListener(view, geoCoord.title!!) }
        itemView.button_geocoord.setOnClickListener { view ->
            clickListener(
                    view,
                    geoCoord.title!!
            )
        }
    }

    override fun bind(item: GeoCoord) {
        geoCoord = item
        // Only the last space-separated word, the level number, is shown; a null title leaves the text null.
        itemView.text_group_title.text = geoCoord.title?.split(" ")?.last()
    }
}
