/*
 * Serves figure bitmaps backed by a PNG copy in the app files directory, and also reads raw
 * resources. loadFigureBitmap writes a PNG named after figure.filename when none exists, then
 * renders the figure again in memory instead of decoding the file. findRawResourceNames lists
 * R.raw field names by prefix through reflection. readRawText copies a raw resource into a string.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure
import java.io.ByteArrayOutputStream
import java.io.File

object FigureStorage {
    private fun getFigureFile(context: Context, figure: Figure): File {
        val figureName = figure.filename + ".png"
        val file = File(context.filesDir, "")

        return File(file, figureName)
    }

    /**
     * Renders the bitmap of the given [figure], saving a PNG copy into the
     * [context] files directory first if none exists there yet
     * @return the [Bitmap] instance or Null if no available
     */
    fun loadFigureBitmap(context: Context, figure: Figure, scale: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val imgFile = getFigureFile(context, figure)
        // Null is returned only when writing the missing file fails. An existing file is never
        // rewritten, so it may hold a different scale than the one requested.
        if (!imgFile.exists()) {
            if (!FigureBitmapRenderer.saveFigure(context, imgFile, figure, scale)) {
                return null
            }
        }
        try {
            bitmap = FigureBitmapRenderer.renderFigure(context, figure, scale)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    fun findRawResourceNames(prefix: String): List<String> {
        val values: MutableList<String> = ArrayList()
        val fields = R.raw::class.java.fields
        for (f in fields) {
            val name = f.name
            if (name.startsWith(prefix)) {
                values.add(name)
            }
        }
        return values
    }

    fun readRawText(context: Context?, resId: Int): String {
        val inputStream = context?.resources?.openRawResource(resId)
        val buffer = ByteArrayOutputStream()
        val data = ByteArray(1024)
        var count = 0
        if (inputStream != null) {
            try {
                // Reads the resource in chunks of 1024 bytes until read returns -1. Any error is
                // swallowed and the text read so far is returned. A null context gives an empty
                // string.
                while (inputStream.read(data).also { count = it } != -1) {
                    buffer.write(data, 0, count)
                }
                buffer.close()
                inputStream.close()
            } catch (e: Throwable) {
            }
        }
        return buffer.toString()
    }
}
