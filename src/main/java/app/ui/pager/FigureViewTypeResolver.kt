/*
 * Chooses a Figure's row type: 11 when isCreative is set, otherwise 12 for the title "Creative
 * Mode", otherwise 10.
 */
package app.ui.pager

import com.velrifen.ropes.data.models.valleno.Figure
import app.adapter.ViewTypeResolver

class FigureViewTypeResolver : ViewTypeResolver<Figure> {
    override fun getViewType(item: Figure): Int {
        return if (item.isCreative) {
            11
        } else {
            if (item.title.equals("Creative Mode")) {
                12
            } else {
                10
            }
        }
    }
}
