package app.ui.base

import android.content.Intent
import androidx.core.content.FileProvider
import app.core.BitmapUtils
import app.ui.listeners.NavigationListener
import dagger.android.support.DaggerFragment

/**
 * Base of every screen: injected through dagger-android, it reaches its host activity's navigation
 * and shares pictures of itself.
 */
abstract class BaseFragment : DaggerFragment() {

    fun getNavigationListener(): NavigationListener? = activity as? NavigationListener

    /**
     * Saves a picture of this screen as [fileName] in the app's files and offers it to other apps.
     */
    fun shareScreenshot(fileName: String) {
        // Nothing is shared if the picture cannot be saved. requireView throws when the fragment
        // has no view.
        val file = BitmapUtils.saveBitmap(BitmapUtils.captureView(requireView()), fileName) ?: return
        // getUriForFile throws unless a FileProvider is registered under the package name plus
        // ".fileprovider".
        val uri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, null))
    }
}
