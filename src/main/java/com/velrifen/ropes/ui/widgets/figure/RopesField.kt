/*
 * Lets the user drag a line across a square dot grid and reports the finished stroke to a
 * listener. onTouchEvent records raw touch points into currentLine and redraws while the finger
 * moves. onDraw shows that line with each end snapped to the center of the cell it falls in, then
 * draws the grid dots over it. On release the raw line is checked by isLineValid; if it passes, it
 * goes to the LineFinishedListener together with the view's width, height and columns. The view is
 * sized as a percentage of the display's smaller dimension, the same way FigureView is.
 */
package com.velrifen.ropes.ui.widgets.figure

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.core.BoardGeometry
import app.util2.DisplayUtils
import app.util2.getColorByName
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.Line
import kotlin.math.abs

class RopesField(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * setOnTouchEventFinished must be called before the first valid ACTION_UP. Otherwise reading
     * this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: LineFinishedListener
    private val paint = Paint()
    private var columns = 2
    private var width = 0
    private var height = 0
    private var sizePercent = 5
    private var lineColor = "black"
    /**
     * A line anchored at (0, 0) is the idle state, restored after cancel and after release.
     */
    private var currentLine: Line = Line(PointF(0f, 0f), lineColor)

    init {
        paint.strokeWidth = 8f
        context.obtainStyledAttributes(attrs, R.styleable.RopesField, 0, 0).apply {
            columns = getInt(R.styleable.RopesField_columns, 2)
            sizePercent = getInt(R.styleable.RopesField_size_percent, 5)
            recycle()
        }
    }

    /**
     * The line is drawn first so the grid dots stay visible on top of it.
     */
    override fun onDraw(canvas: Canvas?) {
        drawCurrentLine(canvas)
        drawGrid(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        width = DisplayUtils.getSmallerDimension(context) * sizePercent / 100
        height = DisplayUtils.getSmallerDimension(context) * sizePercent / 100
        setMeasuredDimension(width, height)
    }

    fun setLineColor(color: String) {
        lineColor = color
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val point = PointF(event.x, event.y)
        // Returning true for every event keeps the gesture stream coming to this view. Actions not
        // listed here are ignored.
        when (event.action) {
            MotionEvent.ACTION_CANCEL -> {
                currentLine = Line(PointF(0f, 0f), lineColor)
                invalidate()
            }

            // No invalidate here; the new line first appears on the next ACTION_MOVE.
            MotionEvent.ACTION_DOWN -> {
                currentLine = Line(point, lineColor)
            }

            MotionEvent.ACTION_MOVE -> {
                currentLine.end = point
                invalidate()
            }

            // The callback gets raw, unsnapped touch coordinates. The line is reset and redrawn
            // whether or not it passed validation.
            MotionEvent.ACTION_UP -> {
                if (isLineValid()) {
                    callback.onLineFinished(currentLine, width, height, columns)
                }
                currentLine = Line(PointF(0f, 0f), lineColor)
                invalidate()
            }
        }
        return true
    }

    private fun drawCurrentLine(canvas: Canvas?) {
        paint.color = context.getColorByName(lineColor)
        canvas?.drawLine(
            columnCenterX(currentLine.start.x),
            rowCenterY(currentLine.start.y),
            columnCenterX(currentLine.end.x),
            rowCenterY(currentLine.end.y),
            paint
        )
    }

    // Snaps an x coordinate to the center of the grid column containing it
    private fun columnCenterX(x: Float): Float {
        var column = 0f
        var center: Float
        // Integer division happens before the conversion. For example, width 300 with columns 3
        // gives step 100. For x = 150, the check fails at column edge 100 and succeeds at 200, so
        // the result is 150.
        val step = (width / columns).toFloat()
        for (i in 1..columns) {
            column = i * step
            center = column - step / 2

            if (x < column) {
                return center
            }
        }
        // Reached only when x is at or past the last column edge. This clamps the result to the
        // last center, e.g. 250 for x = 350. Negative x returns the first center at the first
        // check.
        center = column - step / 2
        return center
    }

    // Snaps a y coordinate to the center of the grid row containing it
    private fun rowCenterY(y: Float): Float {
        var row = 0f
        var center: Float
        // Same snapping as columnCenterX, but using height, so it is independent of the width.
        val step = (height / columns).toFloat()
        for (i in 1..columns) {
            row = i * step
            center = row - step / 2

            if (y < row) {
                return center
            }
        }
        center = row - step / 2
        return center
    }

    private fun drawGrid(canvas: Canvas?) {
        paint.color = context.getColorByName("colorSilverChalice")
        for (i in 1..columns)
            for (j in 1..columns) {
                canvas?.drawCircle(
                    BoardGeometry.gridColumnCenter(width, columns, i),
                    BoardGeometry.gridRowCenter(height, columns, j),
                    5f,
                    paint
                )
            }
    }

    fun setOnTouchEventFinished(callback: LineFinishedListener) {
        this.callback = callback
    }

    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * A line is rejected if it is too short, or if it leaves the view beyond an edge while
     * starting in the outermost cell on that side.
     */
    private fun isLineValid(): Boolean {
        if (!isLineLongEnough())
            return false
        if (isOutOfLeft())
            return false
        if (isOutOfRight())
            return false
        if (isOutOfTop())
            return false
        if (isOutOfBottom())
            return false
        return true
    }

    /**
     * With height 300 and columns 3, this is true only when the end is below 300 and the start is
     * below 200, i.e. in the bottom row.
     */
    private fun isOutOfBottom(): Boolean {
        return currentLine.end.y > height &&
                currentLine.start.y > height - height / columns
    }

    private fun isOutOfRight(): Boolean {
        return currentLine.end.x > width && currentLine.start.x > width - width / columns
    }

    private fun isOutOfTop(): Boolean {
        return currentLine.end.y < 0f && currentLine.start.y < height / columns
    }

    private fun isOutOfLeft(): Boolean {
        return currentLine.end.x < 0f && currentLine.start.x < width / columns
    }

    private fun isLineLongEnough(): Boolean {
        // Half a cell, rounded up by the integer math. Width 300 with columns 3 gives 100 - 50 =
        // 50; width 105 gives 35 - 17 = 18. Either axis alone reaching its minimum is enough.
        val minX = width / columns - width / columns / 2
        val minY = height / columns - height / columns / 2
        val deltaX = abs(currentLine.start.x - currentLine.end.x)
        val deltaY = abs(currentLine.start.y - currentLine.end.y)
        return (deltaX >= minX || deltaY >= minY)
    }

    /**
     * Implemented by the owner of the view and registered through setOnTouchEventFinished. The
     * width, height and columns passed along are the ones the view used to measure and validate
     * the line.
     */
    public interface LineFinishedListener {
        fun onLineFinished(
            line: Line,
            width: Int,
            height: Int,
            columns: Int
        )
    }

}
