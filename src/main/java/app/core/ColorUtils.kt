/*
 * Scales the red, green and blue channels by the factor, rounds each, and caps it at 255 while
 * keeping alpha; for example, red 200 times 1.5 gives 255.
 */
package app.core

import android.graphics.Color
import kotlin.math.roundToInt

object ColorUtils {
    fun scaleColor(color: Int, factor: Float): Int {
        val a = Color.alpha(color)
        val r: Int = (Color.red(color) * factor).roundToInt()
        val g: Int = (Color.green(color) * factor).roundToInt()
        val b: Int = (Color.blue(color) * factor).roundToInt()
        return Color.argb(a,
                kotlin.math.min(r, 255),
                kotlin.math.min(g, 255),
                kotlin.math.min(b, 255))
    }
}
