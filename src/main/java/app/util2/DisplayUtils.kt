package app.util2

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

@Suppress("DEPRECATION") //Suppress deprecation of getDefaultDisplay for old devices compatibility
object DisplayUtils {
    //Gets the display metrics of the window that the activity is running
    private fun getDisplayMetrics(context: Context): DisplayMetrics {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        //FIXME test on deprecated getDefaultDisplay
        wm.defaultDisplay?.getMetrics(metrics) ?: throw IllegalArgumentException("Default display must not be null!")
        return metrics
    }

    fun getScreenHeight(ctx: Context): Int {
        val dm = getDisplayMetrics(ctx)
        return dm.heightPixels
    }

    /**
     * A square screen counts as portrait.
     */
    fun isLandscape(ctx: Context) = getScreenHeight(ctx) < getScreenWidth(ctx)

    fun getScreenWidth(ctx: Context): Int {
        val dm = getDisplayMetrics(ctx)
        return dm.widthPixels
    }

    //This function computes the larger dimension of the current screen
    //This also adapts to the orientation of the screen, instead of looking for accurate physical x and y
    //for widescreen
    fun getLargerDimension(ctx: Context): Int {
        val screenWidth = getScreenWidth(ctx)
        val screenHeight = getScreenHeight(ctx)
        // Width and height come from two separate metric reads, so a rotation between them can mix
        // orientations.
        return if (screenHeight >= screenWidth) screenHeight else screenWidth
    }

    //This function computes the smaller dimension of the current screen
    fun getSmallerDimension(ctx: Context): Int {
        val screenWidth = getScreenWidth(ctx)
        val screenHeight = getScreenHeight(ctx)
        // On a square screen both branches give the same value.
        return if (screenHeight <= screenWidth) screenHeight else screenWidth
    }

    //This function converts a value in pixels to scaled pixels for the current screen
    fun pixelsToSp(px: Float, context: Context) = px / context.resources.displayMetrics.scaledDensity
}
