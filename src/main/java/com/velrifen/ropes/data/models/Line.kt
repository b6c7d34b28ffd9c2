/*
 * Mutable drawing segment between two float points with a color name, all defaulted.
 */
package com.velrifen.ropes.data.models

import android.graphics.PointF
import com.google.gson.annotations.SerializedName

class Line(
    @SerializedName("start") var start: PointF = PointF(0f, 0f),
    @SerializedName("color") var color: String = "black",
    @SerializedName("end") var end: PointF = PointF(0f, 0f),
)
