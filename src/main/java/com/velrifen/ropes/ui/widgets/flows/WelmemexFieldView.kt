/*
 * Draws a square grid of dots and lines and lets a finger trace a line through neighbouring cells,
 * leaving start, acceptance and finishing rules to subclasses through startLine, canAddCell and
 * finishLine. onMeasure sizes the view from the screen width and the size_percent attribute, then
 * derives the dot and line radii from one cell. Touches flow from onTouchEvent to onMove, which
 * gathers batched samples into historyEvents and passes them to collectCells. Accepted cells go
 * into geoLinePoints, movingEnd marks the last accepted sample, and each acceptance calls
 * invalidate so onDraw repaints. On lift, isLineComplete decides whether finishLine runs.
 */
package com.velrifen.ropes.ui.widgets.flows

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import app.core.BoardGeometry.columnAt
import app.core.BoardGeometry.columnCenter
import app.core.BoardGeometry.gridColumnCenter
import app.core.BoardGeometry.gridRowCenter
import app.core.BoardGeometry.rowAt
import app.core.BoardGeometry.rowCenter
import app.core.ColorUtils.scaleColor
import app.util2.DisplayUtils
import app.util2.getColorByName
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

@SuppressLint("CustomViewStyleable")
abstract class WelmemexFieldView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * While true, onMove ignores every move and lift sample, so no cells are collected.
     */
    protected var ignoreDraw = false

    val views = mutableMapOf<Int, View>()

    protected var callback: WelmemexListener? = null
    private val linePaint = Paint()

    /**
     * Both sizes stay 0 until onMeasure runs; the geometry helpers below divide them by columns.
     */
    protected var sizeWidth = 0
    protected var sizeHeight = 0

    private var dotRadius = 0f
    /**
     * Percent of one cell's width used as the diameter of a grid dot.
     */
    private val dotSizePercent = 8

    /**
     * Percent of one cell's width used as the traced line's stroke width and as the diameter of
     * its joint circles.
     */
    private val lineSizePercent = 38
    private var pointRadius = 0f

    /**
     * Sample the scan starts from until movingEnd leaves the origin.
     */
    protected var startPoint = PointF(0f, 0f)
    /**
     * The origin (0, 0) means no cell has been accepted yet; otherwise it holds the sample that
     * added the last cell.
     */
    protected var movingEnd = PointF(0f, 0f)
    /**
     * Colour name resolved through getColorByName each time the line is drawn.
     */
    protected var colorLine = "black"
    /**
     * Cells of the current line in the order they were accepted; consecutive entries are grid
     * neighbours.
     */
    protected var geoLinePoints = mutableListOf<BoardCell>()
    protected var historyEvents = mutableListOf<PointF>()
    /**
     * Cell count per side; the grid is always columns by columns, and every divisor below uses it,
     * so it must be positive.
     */
    protected var columns = 0
    protected var sizeInPercent = 0


    interface WelmemexListener {
        fun onUpdateLine(line: WelmemexLine, add: Boolean = false)
        fun onCellAdded(color: String, count: Int)
    }

    /**
     * Called on ACTION_DOWN with the touch position.
     */
    abstract fun startLine(startPoint: PointF)
    /**
     * Final gate in collectCells after a cell has passed the adjacency test.
     */
    abstract fun canAddCell(cell: BoardCell): Boolean
    /**
     * Called on ACTION_UP only when isLineComplete returns true.
     */
    abstract fun finishLine()

    init {
// Идентификация стилизуемых атрибутов
        context.obtainStyledAttributes(attrs, R.styleable.GeoflowsField, 0, 0).apply {
            // With no attribute set, the grid is 2 by 2 and the view is 5 percent of the screen
            // width.
            columns = getInt(R.styleable.GeoflowsField_columns, 2)
            sizeInPercent = getInt(R.styleable.GeoflowsField_size_percent, 5)
            // The TypedArray must be recycled once its values are read.
            recycle()
        }
    }

    // Метод для сбора всех исторических точек события и его собственной точки
    private fun collectHistory(event: MotionEvent): List<PointF> {
        val points = mutableListOf<PointF>()
        // Samples are appended oldest first, and within one time step pointer by pointer, so with
        // several fingers the positions interleave in the returned list.
        for (historyIndex in 0 until event.historySize) {
            for (pointerIndex in 0 until event.pointerCount) {
                val historicalPoint = PointF(
                    event.getHistoricalX(pointerIndex, historyIndex),
                    event.getHistoricalY(pointerIndex, historyIndex)
                )
                points.add(historicalPoint)
            }
        }
        for (pointerIndex in 0 until event.pointerCount) {
            points.add(PointF(event.getX(pointerIndex), event.getY(pointerIndex)))
        }

        return points
    }

    private fun drawGrid(canvas: Canvas?) {
        var pointA: PointF
        var pointB: PointF
        linePaint.color = context.getColorByName("colorBorder")
        linePaint.strokeWidth = 4f
        // Clears the glow that drawGridDots left on the shared paint, so the grid lines are drawn
        // without it.
        linePaint.clearShadowLayer()
        // inner vertical lines
        for (index in 1..columns - 1) {
            // gridToPoint takes its first argument as the row, so fixing the second argument gives
            // a vertical line at x = index * cell width.
            pointA = gridToPoint(0, index)
            pointB = gridToPoint(columns, index)
            canvas?.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, linePaint)
        }
        for (index in 1..columns - 1) {
            pointA = gridToPoint(index, 0)
            pointB = gridToPoint(index, columns)
            canvas?.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, linePaint)
        }
    }

    private fun drawGeoLines(canvas: Canvas?) {
        if (geoLinePoints.isNotEmpty()) {
            linePaint.strokeWidth = pointRadius * 2
            // Each overlapping pair is one segment; a line with a single cell yields no pairs and
            // draws nothing.
            geoLinePoints.asSequence().windowed(2, 1).forEach { pair ->
                val start = pair[0]
                val finish = pair[1]
                linePaint.color = context.getColorByName(colorLine)
                // The previous pair left a shadow on the paint, so it is cleared before the
                // segment is drawn.
                linePaint.clearShadowLayer()
                canvas?.drawLine(
                    columnCenter(start, sizeWidth, columns), rowCenter(start, sizeHeight, columns),
                    columnCenter(finish, sizeWidth, columns), rowCenter(finish, sizeHeight, columns),
                    linePaint)
                // The joint circles use the line colour scaled by 0.8 with a glow of half their
                // radius; interior cells are drawn twice, once as a finish and once as a start.
                val closer = scaleColor(context.getColorByName(colorLine),0.8F)
                // draw points
                linePaint.color = closer
                linePaint.setShadowLayer(pointRadius / 2, 0f, 0f, closer)
                canvas?.drawCircle(columnCenter(start, sizeWidth, columns), rowCenter(start, sizeHeight, columns), pointRadius,
                    linePaint)
                canvas?.drawCircle(columnCenter(finish, sizeWidth, columns), rowCenter(finish, sizeHeight, columns), pointRadius,
                    linePaint)
            }
        }
    }

    // Draw grid dots
    private fun drawGridDots(canvas: Canvas?) {
        val color = context.getColorByName("colorSilverChalice")
        linePaint.setShadowLayer(dotRadius * 2, 0f, 0f, color)
        linePaint.color = color
        for (gridX in 1..columns) {
            for (gridY in 1..columns) {
                canvas?.drawCircle(gridColumnCenter(sizeWidth, columns, gridX), gridRowCenter(sizeHeight, columns, gridY),
                    dotRadius, linePaint
                )
            }
        }
    }

    // create anchor point on screen coordinates
    private fun gridToPoint(x: Int, y: Int): PointF {
        // The step uses integer division, so with sizeWidth 500 and columns 3 it is 166 and the
        // far line lands at 498, not 500.
        val pointX = sizeWidth / columns * y
        val pointY = sizeHeight / columns * x
        return PointF(pointX.toFloat(), pointY.toFloat())
    }

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Double =
        sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).toDouble().pow(2.0))

    private fun isMoveLarge(a: PointF, b: PointF): Boolean {
        // how move is large?
        val maxX = (sizeWidth / columns) - ((sizeWidth / columns) / 2)
        val maxY = (sizeHeight / columns) - ((sizeHeight / columns) / 2)
        val dX = abs(a.x - b.x)
        val dY = abs(a.y - b.y)
        // One axis reaching the threshold is enough to count the move as large.
        return dX >= maxX || dY >= maxY
    }

    // исключаем все точки выходящие за нижнюю границу поля
    private fun isBeyondBottom(pointA: PointF, pointB: PointF): Boolean {
        return if (pointB.y > sizeHeight) {
            // Only a point in the bottom row band counts, for example with sizeHeight 500 and
            // columns 5 pointA.y must exceed 400.
            pointA.y > sizeHeight - (sizeHeight / columns)
        } else {
            false
        }
    }

    // исключаем все точки выходящие за левую границу поля
    private fun isBeyondLeft(pointA: PointF, pointB: PointF): Boolean {
        return if (pointB.x < 0) {
            pointA.x < sizeWidth / columns
        } else {
            false
        }
    }

    // исключаем все точки выходящие за правую границу поля
    private fun isBeyondRight(pointA: PointF, pointB: PointF): Boolean {
        return if (pointB.x > sizeWidth) {
            pointA.x > sizeWidth - (sizeWidth / columns)
        } else {
            false
        }
    }

    // исключаем все точки выходящие за верхнюю границу поля
    private fun isBeyondTop(pointA: PointF, pointB: PointF): Boolean {
        return if (pointB.y < 0) {
            pointA.y < sizeHeight / columns
        } else {
            false
        }
    }

    private fun collectCells(finger: PointF, eventStack: List<PointF>) {

        // минимальное растояние между точками где должна осуществлятся проврка
        val accuracy = (sizeWidth / columns) / 2
        // в какой ячейке геополя точка A нажатия пальца находится
        var finger = finger
        var fingerCell = BoardCell(
            columnAt(finger.x, sizeWidth, columns),
            rowAt(finger.y, sizeHeight, columns)
        )

        for (eventPoint in eventStack) {
            // проверяем дистанцию между точками
            val dist = distance(
                finger.x, finger.y,
                eventPoint.x, eventPoint.y
            )
            // Если расстояние больше минимального расстояния проверки, то проверяем ячейку
            if (dist >= accuracy) {
                // Проверяем координаты с точностью до ячейки
                // координаты нового шага в ячейках
                val cell = BoardCell(
                    columnAt(eventPoint.x, sizeWidth, columns),
                    rowAt(eventPoint.y, sizeHeight, columns)
                )
                // Measured in cell units, so only a horizontal or vertical neighbour gives exactly
                // 1.0; from cell (2,3) the cell (3,3) passes, (3,4) gives about 1.414 and fails,
                // and the same cell gives 0.
                val distance = distance(
                    fingerCell.column.toFloat(), fingerCell.row.toFloat(),
                    cell.column.toFloat(), cell.row.toFloat()
                )
                // проверяем, находится ли новый шаг в соседней ячейке
                // если проверка пройдена то добавлем шаг в массив точек для дальнейшей обработки
                // каждая следующая точка проверяется с предыдущей добавленной
                if (distance == 1.0 && canAddCell(cell)) {
                    geoLinePoints.add(cell)
                    // Later samples are measured against this accepted sample and cell, so one
                    // scan can advance the line several cells.
                    finger = eventPoint
                    movingEnd = eventPoint
                    invalidate()
                    fingerCell = cell
                    // onCellAdded fires only from the second cell onward, with the line's new
                    // length.
                    if (geoLinePoints.size > 1) {
                        callback?.onCellAdded(colorLine, geoLinePoints.size)
                    }
                }
            }
        }
    }

    private fun onMove(event: MotionEvent) {
        if (!ignoreDraw) {
            // read historical points and the event's own one
            historyEvents.addAll(collectHistory(event))
            if (movingEnd != PointF(0f, 0f)) {
                // Once a line has advanced, history before the last accepted point is discarded so
                // only newer samples are re-scanned. If the list holds no point equal to
                // movingEnd, dropWhile removes every sample.
                historyEvents = historyEvents.dropWhile { it != movingEnd } as MutableList<PointF>
            }
            // PointF.equals(x, y) compares coordinates, so the scan resumes from the last accepted
            // sample and falls back to startPoint before any cell is accepted.
            val startPoint = if (!movingEnd.equals(0f, 0f)) movingEnd else this.startPoint
            collectCells(startPoint, historyEvents)
        }
    }

    protected fun createWelmemexLine(): WelmemexLine {
        // toList copies the cells, so the returned line does not change when geoLinePoints later
        // grows or is replaced.
        val points = geoLinePoints.toList()
        return WelmemexLine(colorLine, points)
    }

    fun toPoint(cell: BoardCell): PointF = PointF(
        columnCenter(cell, sizeWidth, columns),
        rowCenter(cell, sizeHeight, columns)
        )

    // Проверяем можем ли мы уже нарисовать линию
    protected fun isLineComplete(): Boolean {
        if (geoLinePoints.isNotEmpty()) {
            val pointA = geoLinePoints.first()
            val pointB = geoLinePoints.last()
            // Both checks use pixel centres from toPoint: the first and last cells must be at
            // least half a cell apart on one axis, and none of the edge checks may hold.
            return if (isMoveLarge(toPoint(pointA), toPoint(pointB))) {
                !isBeyondLeft(toPoint(pointA), toPoint(pointB)) &&
                        !isBeyondRight(toPoint(pointA), toPoint(pointB)) &&
                        !isBeyondTop(toPoint(pointA), toPoint(pointB)) &&
                        !isBeyondBottom(toPoint(pointA), toPoint(pointB))
            } else {
                false
            }
        }
        return false
    }

    /**
     * The shared paint is set up by each helper in turn; later calls draw on top, so the traced
     * line covers the grid.
     */
    override fun onDraw(canvas: Canvas) {
        // Draw grid dots
        drawGridDots(canvas)
        // Draw grid
        drawGrid(canvas)
        // Draw Flows
        drawGeoLines(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Equal width and height
        sizeWidth = ((DisplayUtils.getScreenWidth(context) * sizeInPercent) / 100)
        sizeHeight = ((DisplayUtils.getScreenWidth(context) * sizeInPercent) / 100)

        // With 972 px and columns 6 a cell is 162, so dotRadius is 8 * 162 / 100 / 2 = 6.48 and
        // pointRadius is 38 * 162 / 100 / 2 = 30.78.
        val gridSize = sizeWidth / columns
        dotRadius = (dotSizePercent.toFloat() * gridSize / 100f) / 2f
        pointRadius = (lineSizePercent.toFloat() * gridSize / 100f) / 2f
        setMeasuredDimension(sizeWidth, sizeHeight)
    }

    // Обработка события касания
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val point = PointF(x, y)
        // Проверка типа события
        val actionType = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startLine(point)
                "ACTION_DOWN"
            }

            MotionEvent.ACTION_MOVE -> {
                onMove(event)
                "ACTION_MOVE"
            }

            MotionEvent.ACTION_UP -> {
                // The samples the lift carries still count for the line.
                onMove(event)
                // The line is handed to finishLine only if it passes isLineComplete; otherwise
                // geoLinePoints is left as it is.
                if (isLineComplete()) {
                    finishLine()
                }
                "ACTION_UP"
            }
            MotionEvent.ACTION_CANCEL -> {
                // A new empty list replaces the cells, and invalidate removes the drawn line.
                geoLinePoints = mutableListOf()
                invalidate()
                "ACTION_CANCEL"
            }
            else -> ""
        }
        val message = "$actionType at x = ${point.x}, y = ${point.y}"
        // Returning true for every action keeps the rest of the gesture coming to this view.
        return true
    }

    fun updateCallback(callback: WelmemexListener) {
        this.callback = callback
    }

    fun setLineColor(color: String) {
        colorLine = color
    }

    fun updateColumns(size: Int) {
        // Nothing here re-measures, so the radii from the last onMeasure stay until the next
        // layout pass, while sizes, hit tests and drawing use the new count at once.
        columns = size
    }
}
