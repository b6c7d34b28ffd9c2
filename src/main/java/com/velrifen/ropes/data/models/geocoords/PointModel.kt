/*
 * Names one point at integer x and y, filled by Gson from the same-named JSON keys.
 */
package com.velrifen.ropes.data.models.geocoords

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PointModel (
    @SerializedName("name")
    val name: String,
    @SerializedName("x")
    val x: Int,
    @SerializedName("y")
    val y : Int
) : Serializable
