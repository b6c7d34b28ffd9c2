/*
 * Draws a read-only picture of a Figure on a square dot grid, sized from the display rather than
 * from the layout. onDraw paints nothing until setFigure supplies a figure. After that it draws
 * the grid dots, then the figure's linesToDraw, and then, if show_comparison was set in XML,
 * endpoint markers for linesToCompare. A single Paint is shared by every step, so each step sets
 * its color right before it draws. Grid positions come from BoardGeometry using the width, height
 * and columns fields.
 */
package com.velrifen.ropes.ui.widgets.figure

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.BoardGeometry
import app.core.ColorUtils
import app.util2.DisplayUtils
import app.util2.getColorByName
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.valleno.Figure

class FigureView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val paint = Paint()
    /**
     * Read from the columns XML attribute or set by setColumns. Changing it does not call
     * invalidate, so a new value only appears on the next redraw.
     */
    private var columns = 2
    private val endpointRadius = 3f
    private val gridDotRadius = 2f
    private var width = 0
    private var height = 0
    private var figure: Figure? = null
    private var sizePercent = 5
    private var showComparison = false

    init {
        paint.strokeWidth = 6f
        context.obtainStyledAttributes(attrs, R.styleable.FigureView, 0, 0).apply {
            columns = getInt(R.styleable.FigureView_columns, 2)
            sizePercent = getInt(R.styleable.FigureView_size_percent, 5)
            showComparison = getBoolean(R.styleable.FigureView_show_comparison, false)
            recycle()
        }
    }

    /**
     * Drawing order sets the stacking: grid dots first, figure lines over them, and comparison
     * endpoints on top.
     */
    override fun onDraw(canvas: Canvas?) {
        if (figure != null) {
            drawGrid(canvas)
            drawLines(canvas)
            if (showComparison) {
                drawCompareLines(canvas)
            }
        }
    }

    private fun drawGrid(canvas: Canvas?) {
        paint.color = context.getColorByName("colorSilverChalice")
        // Indices run from 1 to columns inclusive, so columns = 3 gives 9 dots.
        for (i in 1..columns)
            for (j in 1..columns) {
                canvas?.drawCircle(
                    BoardGeometry.gridColumnCenter(width, columns, i),
                    BoardGeometry.gridRowCenter(height, columns, j),
                    gridDotRadius,
                    paint
                )
            }
    }

    private fun drawLines(canvas: Canvas?) {
        canvas?.drawColor(context.getColorByName("transparent"))
        // Safe only because onDraw checks that figure is non-null. Each line's start and end give
        // the grid column and row of its endpoints, and its color is a name looked up through
        // getColorByName.
        val lines = figure!!.linesToDraw
        if (!lines.isNullOrEmpty()) {

            for (line in lines) {
                paint.color = context.getColorByName(line.color)

                canvas?.drawLine(
                    BoardGeometry.gridColumnCenter(width, columns, line.start.column),
                    BoardGeometry.gridRowCenter(height, columns, line.start.row),
                    BoardGeometry.gridColumnCenter(width, columns, line.end.column),
                    BoardGeometry.gridRowCenter(height, columns, line.end.row),
                    paint
                )
            }
        }
    }

    private fun drawCompareLines(canvas: Canvas?) {
        val lines = figure!!.linesToCompare
        // Each endpoint gets two circles: first a white one of radius 4, then one of radius 3 in
        // the line's scaled color. The result is a dot with a 1px white ring.
        for (line in lines) {
            paint.color = context.getColorByName("white")
            canvas?.drawCircle(
                BoardGeometry.columnCenter(line.start, width, columns),
                BoardGeometry.rowCenter(line.start, height, columns),
                endpointRadius + 1,
                paint
            )
            canvas?.drawCircle(
                BoardGeometry.columnCenter(line.end, width, columns),
                BoardGeometry.rowCenter(line.end, height, columns),
                endpointRadius + 1,
                paint
            )
            // The line's color is passed through ColorUtils.scaleColor with a factor of 0.8 before
            // the inner dot is drawn.
            paint.color =
                ColorUtils.scaleColor(context.getColorByName(line.color), 0.8f)
            canvas?.drawCircle(
                BoardGeometry.columnCenter(line.start, width, columns),
                BoardGeometry.rowCenter(line.start, height, columns),
                endpointRadius,
                paint
            )
            canvas?.drawCircle(
                BoardGeometry.columnCenter(line.end, width, columns),
                BoardGeometry.rowCenter(line.end, height, columns),
                endpointRadius,
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both measure specs are ignored and the view is always square. For example, a smaller
        // display dimension of 1080 with sizePercent 5 gives 1080 * 5 / 100 = 54 px per side.
        width = DisplayUtils.getSmallerDimension(context) * sizePercent / 100
        height = DisplayUtils.getSmallerDimension(context) * sizePercent / 100
        setMeasuredDimension(width, height)
    }

    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * Invalidates so the new figure is drawn at once; the view holds a reference to the figure,
     * not a copy.
     */
    fun setFigure(figure: Figure) {
        this.figure = figure
        invalidate()
    }
}
