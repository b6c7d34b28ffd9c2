/*
 * Draws a puzzle line in a square custom view: the task line's vertices as filled circles, the
 * player's line as segments joining vertices with circles at each end, and numbered labels over
 * vertices picked by a hint list. Each setter stores its data and invalidates the view. onDraw
 * draws nothing until the task line is set. onMeasure sizes the view from the screen and also sets
 * the radius and stroke width that every draw step reads.
 */
package com.velrifen.ropes.ui.widgets.singleline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.core.BoardGeometry
import app.core.ColorUtils
import app.util2.getColorByName
import app.util2.DisplayUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.singleline.SingleLine

class SingleLineView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    private val linePaint = Paint()
    private var width = 0
    private var height = 0
    /**
     * Divisor that turns sizePercent into a fraction of the smaller screen dimension.
     */
    private val percentBase = 100
    private var gridSize = 0
    private var sizePercent = 0
    private var radius = 0f

    private var taskSingleLine: SingleLine? = null
    private var singleLine: SingleLine? = null
    private var hints: List<Int>? = null

    /**
     * Grid cells per side and view size percent come from XML attributes, defaulting to 10 and 5;
     * the typed array is recycled once both are read.
     */
    init {
        context.obtainStyledAttributes(attrs, R.styleable.SingleLineView, 0, 0).apply {
            gridSize = getInt(R.styleable.SingleLineView_grid_size, 10)
            sizePercent = getInt(R.styleable.SingleLineView_size_percent, 5)
        }.recycle()
    }

    private fun drawTaskVertices(canvas: Canvas?) {
        linePaint.color = context.getColorByName(taskSingleLine?.color ?: "colorWhiteSmoke")

        taskSingleLine?.vertices?.takeIf { it.isNotEmpty() }?.forEach {
            canvas?.drawCircle(
                BoardGeometry.columnCenter(it, width + 5, gridSize),
                BoardGeometry.rowCenter(it, height + 5, gridSize),
                radius, linePaint
            )
        }
    }

    private fun drawHintNumbers(canvas: Canvas?) {
        // This runs only when hints is non-null and taskSingleLine is set, as onDraw checks first;
        // each hint value is an index into the task line's vertices.
        val hintsValue = hints!!
        if (hintsValue.isEmpty()) return

        // Consecutive pairs of hints, so a single hint gives no pair and nothing is labeled; for
        // hints [0, 2, 3] the pairs are (0, 2) and (2, 3).
        val hintPairs = hintsValue.asSequence().windowed(2, 1, partialWindows = false)
        // Insertion-ordered set, so a vertex named in two pairs gets one label; in the example,
        // vertices 0, 2 and 3 are labeled 1, 2 and 3 in that order.
        val allHintVertices = mutableSetOf<BoardCell>()
        for (pair in hintPairs) {
            val v1 = taskSingleLine!!.vertices!![pair[0]]
            val v2 = taskSingleLine!!.vertices!![pair[1]]
            allHintVertices.add(v1)
            allHintVertices.add(v2)
        }

        val firstHintNumber = 1
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        paint.textSize = radius
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        val textBounds = Rect()

        for ((index, vertex) in allHintVertices.withIndex()) {
            val hint = (index + firstHintNumber).toString()
            paint.getTextBounds(hint, 0, hint.length, textBounds)
            val textHeight = textBounds.height()

            // The baseline moves down by half the measured text height so the centre-aligned
            // number sits vertically centred on the vertex.
            canvas?.drawText(
                hint,
                BoardGeometry.columnCenter(vertex, width, gridSize),
                BoardGeometry.rowCenter(vertex, height, gridSize) + textHeight / 2,
                paint
            )
        }
    }

    private fun drawEdges(canvas: Canvas?) {
        linePaint.color = context.getColorByName(singleLine?.color ?: "white")

        canvas?.drawColor(context.getColorByName("transparent"))

        // Each edge's first and last entries are indices into this line's vertices and give the
        // segment's two endpoints.
        singleLine!!.edges?.takeIf { it.isNotEmpty() }?.forEach {
            if (singleLine!!.vertices?.isNotEmpty() == true) {
                // Segments use the task line's colour scaled by 0.8, while the endpoint circles
                // drawn next use this line's own colour.
                linePaint.color = ColorUtils.scaleColor(
                    context.getColorByName(
                        taskSingleLine!!.color ?: "colorWhiteSmoke"
                    ), 0.8f
                )

                canvas?.drawLine(
                    BoardGeometry.gridColumnCenter(width, gridSize, singleLine!!.vertices!![it.first()].column),
                    BoardGeometry.gridRowCenter(height, gridSize, singleLine!!.vertices!![it.first()].row),
                    BoardGeometry.gridColumnCenter(width, gridSize, singleLine!!.vertices!![it.last()].column),
                    BoardGeometry.gridRowCenter(height, gridSize, singleLine!!.vertices!![it.last()].row),
                    linePaint
                )

                linePaint.color = context.getColorByName(singleLine!!.color ?: "colorWhiteSmoke")
                canvas?.drawCircle(
                    BoardGeometry.columnCenter(singleLine!!.vertices!![it.first()], width + 5, gridSize),
                    BoardGeometry.rowCenter(singleLine!!.vertices!![it.first()], height + 5, gridSize),
                    radius, linePaint
                )
                canvas?.drawCircle(
                    BoardGeometry.columnCenter(singleLine!!.vertices!![it.last()], width + 5, gridSize),
                    BoardGeometry.rowCenter(singleLine!!.vertices!![it.last()], height + 5, gridSize),
                    radius, linePaint
                )
            }
        }
    }

    override fun onDraw(canvas: Canvas?) {
        // Edges are drawn first so task vertex circles cover the segment ends, and hint numbers go
        // last to stay on top.
        if (taskSingleLine != null) {
            if (singleLine != null) {
                drawEdges(canvas)
            }
            drawTaskVertices(canvas)
            if (hints != null) {
                drawHintNumbers(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored: both sides are the same percentage of the smaller screen
        // dimension, e.g. 1080 px at 5 percent gives 54 px.
        width = DisplayUtils.getSmallerDimension(context) * sizePercent / percentBase
        height = DisplayUtils.getSmallerDimension(context) * sizePercent / percentBase

        // Point radius: half of a grid cell's width
        radius = (width / gridSize).toFloat() * percentBase / 100 / 2

        // With width 54 and gridSize 10, integer division gives 5 px per cell, so radius is 2.5
        // and lines are 1.25 px wide.
        linePaint.strokeWidth = radius / 2

        setMeasuredDimension(width, height)
    }

    /**
     * Each setter keeps the given reference and invalidates, so onDraw runs again with the new
     * data.
     */
    fun setHints(hints: List<Int>) {
        this.hints = hints
        invalidate()
    }

    fun setSingleLine(singleLine: SingleLine) {
        this.singleLine = singleLine
        invalidate()
    }

    fun setTaskSingleLine(singleLine: SingleLine) {
        this.taskSingleLine = singleLine
        invalidate()
    }
}
