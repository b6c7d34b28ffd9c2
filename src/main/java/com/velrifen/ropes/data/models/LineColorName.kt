package com.velrifen.ropes.data.models

import android.content.Context
import app.util2.getColorId

annotation class LineColorName {
    companion object {
        /**
         * Names are resolved to color ids through the Context's resources.
         */
        fun getColor(context: Context, @LineColorName name: String) = context.getColorId(name)
    }
}
