/*
 * Draws a Figure onto a square ARGB bitmap and can write it to a file as PNG. renderFigure first
 * sets the bitmap size, then draws grey grid dots and then each line in its named colour. The size
 * and the single Paint are object fields that scaleX, scaleY and drawBoardDots read, and every
 * render call overwrites them. saveFigure renders the figure and writes the PNG bytes, returning
 * false if any exception occurs.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.util2.DisplayUtils
import app.util2.getColorByName
import com.velrifen.ropes.data.models.valleno.Figure
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal object FigureBitmapRenderer {
    private val linePaint: Paint = Paint()
    private var bitmapWidth = 0
    private var bitmapHeight = 0

    private fun updateDimensions(context: Context, scale: Int) {
        // The side is the smaller display dimension times a scale percentage; for example, 1080 at
        // scale 50 gives 540 by 540.
        bitmapWidth = DisplayUtils.getSmallerDimension(context) * scale / 100
        bitmapHeight = DisplayUtils.getSmallerDimension(context) * scale / 100
        // A negative result, which comes from a negative scale, falls back to a 100 by 100 bitmap.
        if (bitmapWidth < 0 || bitmapHeight < 0) {
            bitmapWidth = 100
            bitmapHeight = 100
        }
    }

    fun renderFigure(context: Context, figure: Figure, scale: Int): Bitmap {
        updateDimensions(context, scale)
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)

        if (!figure.isCreative) {
            canvas.drawColor(context.getColorByName("transparent"))
        }

        linePaint.strokeWidth = 15f
        // The dots are drawn before the lines so the lines cover them. drawBoardDots changes the
        // paint colour, and the loop then sets the colour again for each line.
        drawBoardDots(context, figure, canvas)
        for (boardLine in figure.linesToDraw!!) {
            linePaint.color = context.getColorByName(boardLine.color)
            canvas.drawLine(scaleX(boardLine.start.column, figure.size!!),
                    scaleY(boardLine.start.row, figure.size!!),
                    scaleX(boardLine.end.column, figure.size!!),
                    scaleY(boardLine.end.row, figure.size!!),
                    linePaint)
        }
        return bitmap
    }

    private fun drawBoardDots(context: Context, figure: Figure, canvas: Canvas?) {
        this.linePaint.color = context.getColorByName("colorSilverChalice")
        val boardSize = figure.size ?: 0
        for (i in 1..boardSize) {
            for (j in 1..boardSize) {
                canvas?.drawCircle(
                    BoardGeometry.gridColumnCenter(bitmapWidth, boardSize, i),
                    BoardGeometry.gridRowCenter(bitmapHeight, boardSize, j),
                    3.0f,
                    linePaint)
            }
        }
    }

    /**
     * Returns the centre of 1-based cell x using integer cell widths: width 540 and size 6 give
     * cells of 90, so x=1 maps to 45 and x=6 to 495.
     */
    private fun scaleX(x: Int, size: Int): Float {
        return (((bitmapWidth / size) * x) - (bitmapWidth / size / 2)).toFloat()
    }

    private fun scaleY(y: Int, size: Int): Float {
        return (((bitmapHeight / size) * y) - (bitmapHeight / size / 2)).toFloat()
    }

    /**
     * Compresses into a memory buffer first, then writes the bytes to the file in one call.
     */
    fun saveFigure(context: Context, imgFile: File, figure: Figure, scale: Int): Boolean {
        val bitmap = renderFigure(context, figure, scale)
        try {
            FileOutputStream(imgFile).use { outputStream ->
                val baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos)
                val b = baos.toByteArray()

                outputStream.write(b)
                baos.close()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
