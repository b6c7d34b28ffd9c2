/*
 * One colored task line: its PointModel points, plus a completed flag that has no @SerializedName
 * and starts false.
 */
package com.velrifen.ropes.data.models.geocoords

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LineModel(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("points")
    val points: List<PointModel>? = null,
    var completed: Boolean = false
) : Serializable
