package app.compat

import android.os.Build
import exceptions.SuppressionBridge

//Uses the platform's Throwable#addSuppressed when the API level is at least 19 or cannot be determined,
//otherwise falls back to the base implementation
class ThrowableSuppressor: SuppressionBridge() {
    private object SdkVersion {
        //SDK_INT read reflectively; null when it is unavailable or not positive
        val sdkInt = try {
            // SDK_INT is a static int, so get(null) returns a boxed Integer and the safe cast
            // yields it, or null if the type differs.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (thr: Throwable) {
            null
        }?.takeIf { it > 0 }
    }

    private fun isApiAtLeast(version: Int): Boolean {
        return SdkVersion.sdkInt?.let { it >= version } ?: true
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A missing or non-positive SDK_INT counts as new enough, so on a plain JVM the platform
        // Throwable#addSuppressed is used.
        if (isApiAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
