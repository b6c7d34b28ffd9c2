package com.velrifen.ropes.data.models

import android.content.Context
import utils.ActivityUtils

annotation class LineColorName {
    companion object {
        /**
         * Names are resolved to color ids through ActivityUtils, needing a Context.
         */
        fun getColor(context: Context, @LineColorName name: String) = ActivityUtils.getColorId(context, name)
    }
}
