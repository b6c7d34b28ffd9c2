/*
 * Groups GeoCoord items into one level with a title, picture and hidden flag. total and completed
 * are plain counters starting at 0, and coordList starts empty rather than null.
 */
package com.velrifen.ropes.data.models.geocoords

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeoCoordLevel(
        @Expose
        var id: Long? = null,
        @SerializedName("size")
        var size: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        var picture: String? = null,
        @Expose
        var isHidden: Boolean? = false,
        var coordList: List<GeoCoord> = ArrayList(),
        var total: Int = 0,
        var completed: Int = 0
) : Serializable {


    companion object {
        const val TABLE_NAME = "geocoord_levels_table"
    }
}
