package app.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import com.velrifen.ropes.RopesApplication
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    private val IMAGE_EXTENSIONS = arrayOf("jpg", "jpeg", "png", "gif", "jp2", "tiff", "tif", "bmp")
    /**
     * Creates a bitmap instance that contains the source [view] drawing
     * @param view a view instance to draw onto the bitmap
     * @return a bitmap instance containing the [view] drawing
     */
    fun captureView(view: View): Bitmap {
        // The view must already be laid out; zero width or height makes createBitmap throw.
        val returnedBitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val backgroundDrawable: Drawable? = view.background
        // Background is drawn first so the view content paints over it.
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas)
        }

        view.draw(canvas)
        return returnedBitmap
    }

    /**
     * Saves the [bm] as a PNG named [fileName] in the application files directory
     * @param bm a bitmap instance to save
     * @return a file where the provided bitmap is saved, or null if it could not be saved
     */
    fun saveBitmap(bm: Bitmap, fileName: String): File? {
        val filePath = RopesApplication.getContext().filesDir.absolutePath
        val dir = File(filePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val fullPath = File(filePath, fileName)
        return try {
            FileOutputStream(fullPath).use { fOut ->
                // PNG ignores the quality value 85.
                bm.compress(Bitmap.CompressFormat.PNG, 85, fOut)
                fOut.flush()
            }
            fullPath
        } catch (e: Exception) {
            null
        }
    }
}
