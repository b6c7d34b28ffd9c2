/*
 * Pairs an optional PointModel with an optional PointF, both starting null.
 */
package app.rope.draw

import android.graphics.PointF
import com.velrifen.ropes.data.models.geocoords.PointModel

class GeoPoint(var model: PointModel? = null,
               var point: PointF? = null)
