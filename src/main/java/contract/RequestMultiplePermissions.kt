/*
 * Requests a set of permissions. An empty request or one that is already fully granted is answered
 * at once without launching. Otherwise the launch Intent carries the permission names, and the
 * returned Intent's name and grant arrays are read back into a map.
 */
package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent =
        createIntent(input)

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // Empty input yields an empty map immediately, so nothing is launched.
        if (input.isEmpty()) return SynchronousResult(emptyMap())

        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        // Null tells the caller to launch the request, even if only one permission is missing.
        return if (allGranted) {
            SynchronousResult(input.associateWith { true })
        } else null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled result or missing extras give an empty map instead of denials.
        if (resultCode != Activity.RESULT_OK) return emptyMap()

        if (intent == null) {
            return emptyMap()
        }

        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        if (grantResults == null || permissions == null) {
            return emptyMap()
        } else {
            // Names and results are paired by position and stop at the shorter array; a repeated
            // name keeps its last result.
            return permissions.filterNotNull().zip(grantResults.map {
                it == PackageManager.PERMISSION_GRANTED
            }).toMap()
        }
    }

    companion object {
        /**
         * Puts the permission array under the same extra key that parseResult reads back.
         */
        fun createIntent(input: Array<String>): Intent =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }
}
