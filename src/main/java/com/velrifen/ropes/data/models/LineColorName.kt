package com.velrifen.ropes.data.models

import android.content.Context
import app.util2.getColorId

annotation class LineColorName {
    companion object {
        /**
         * Names are resolved to color ids through ActivityUtils, needing a Context.
         */
        fun getColor(context: Context, @LineColorName name: String) = context.getColorId(name)
    }
}
