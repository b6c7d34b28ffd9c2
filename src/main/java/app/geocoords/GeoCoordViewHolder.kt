/*
 * Binds one GeoCoord to a hexagon button whose height is a share of the screen width. Both the
 * whole row and the button report the bound item's title to the click callback given by the
 * adapter. Passed items get the done drawable.
 */
package app.geocoords

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import app.adapter.BaseViewHolder
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import kotlinx.android.synthetic.main.item_geocoord.view.*

internal class GeoCoordViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        private val clickListener: (View, String) -> Unit
) : BaseViewHolder<GeoCoord>(layoutInflater, parent, R.layout.item_geocoord) {
    private lateinit var geoCoord: GeoCoord

    init {
        // Integer math on the width: with a 1080 px screen and a percentage of 20 this gives
        // 1080*20/100 = 216 px.
        itemView.button_geocoord.layoutParams.height =
                DisplayUtils.getScreenWidth(itemView.context) *
                        itemView.context.resources.getInteger(R.integer.coord_hexagon_size_percentage) /
                        100

        // Assigning the params again makes the view request a new layout with the changed height.
        itemView.button_geocoord.layoutParams = itemView.button_geocoord.layoutParams

        // geoCoord is read when the click happens, so the title reported is the one from the
        // latest bind.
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
        with(itemView) {
            // Only passed items change the background; items that are not passed leave the
            // background as it is.
            if (item.isPassed)
                button_geocoord.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_geocoord_done, null)
            // Only the level number, the last word of the title, is shown; a null title leaves the text null.
            text_geocoord_title.text = geoCoord.title?.split(" ")?.last()
        }
    }
}
