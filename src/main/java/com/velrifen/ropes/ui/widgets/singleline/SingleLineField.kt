/*
 * A square custom view that lets the user trace one stroke across the vertices of a SingleLine,
 * one edge at a time. The host calls setSingleLine, then setIndexedVertices, which builds a
 * cell-to-neighbors map from the line's edges. A press must land on a vertex cell. Each later move
 * stretches the live segment, and when the finger enters a neighboring vertex by an edge not yet
 * used in this stroke, the view records the index pair, starts a new segment there and reports the
 * line through Callback. Lifting the finger hands all recorded pairs to the callback and clears
 * them, and onDraw paints the edges, the live segment and the vertices.
 */
package com.velrifen.ropes.ui.widgets.singleline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import app.core.BoardGeometry
import app.util2.DisplayUtils
import app.util2.getColorByName
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.Line
import com.velrifen.ropes.data.models.singleline.SingleLine

class SingleLineField(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    /**
     * onLineAdded fires once for each accepted segment during a drag, and onEdgesCommitted fires
     * once when the finger lifts.
     */
    interface Callback {
        fun onLineAdded(line: BoardLine)
        fun onEdgesCommitted(edges: List<Pair<Int, Int>>)
    }

    /**
     * This is lateinit, so an accepted move or a lift before setCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: Callback

    /**
     * While true, moves neither stretch nor extend the stroke.
     */
    private var dragBlocked = false

    private val paint = Paint()

    /**
     * Used for both axes, so a cell is width / columns wide and height / columns tall.
     */
    private var columns = 0

    /**
     * Percentage of the screen size occupied by the view side
     * **/
    private var scalePercent = 0

    private var lineColor: String = "black"

    /**
     * Set only in onMeasure and 0 until then.
     */
    private var width = 0

    private var height = 0

    private var vertexRadius: Float = 0f

    private var currentLine = Line(PointF(0f, 0f), lineColor)

    /**
     * Share of a cell's width covered by a vertex circle's diameter.
     */
    private val cellSizePercent = 70

    /**
     * Vertex set with indexes (0, 1, 2, 3,...)
     * **/
    private var indexedVertices: Map<Int, BoardCell>? = null

    /**
     * A vertex's position in this list is the index that buildNeighborMap looks up.
     */
    private var vertices: List<BoardCell>? = null

    private var neighbors: Map<BoardCell, List<BoardCell>>? = null

    private var singleLine: SingleLine? = null

    /**
     * List of vertices which are already connected
     * **/
    private val connectedVertices: MutableSet<BoardCell> = mutableSetOf()

    /**
     * List of connected edge indices
     * **/
    private val connectedEdges: MutableList<Pair<Int, Int>> = mutableListOf()

    /**
     * Initialization block
     * **/
    init {
        // onMeasure replaces this with half the vertex radius.
        paint.strokeWidth = 8f

        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.SingleLineField, 0, 0)
        // When the attributes are absent, the defaults are 10 columns and 5 percent.
        columns = attributes.getInt(R.styleable.SingleLineField_columns, 10)
        scalePercent = attributes.getInt(R.styleable.SingleLineField_size_percent, 5)
        attributes.recycle()
    }

    private fun drawEdges(canvas: Canvas?) {
        DEBUG("@{${singleLine!!.title}}")
        canvas?.drawColor(context.getColorByName("transparent"))
        if (singleLine!!.edges.isNullOrEmpty() || singleLine!!.vertices.isNullOrEmpty()) return

        val vertices = singleLine!!.vertices!!
        // Only the first and last indices of each edge are joined, so every edge is drawn as one
        // straight line.
        singleLine!!.edges!!.forEach {
            paint.color = context.getColorByName("colorWhiteSmoke")
            canvas?.drawLine(
                BoardGeometry.gridColumnCenter(width, columns, vertices[it.first()].column),
                BoardGeometry.gridRowCenter(height, columns, vertices[it.first()].row),
                BoardGeometry.gridColumnCenter(width, columns, vertices[it.last()].column),
                BoardGeometry.gridRowCenter(height, columns, vertices[it.last()].row),
                paint
            )
        }
    }

    /**
     * Both ends are snapped, so the live segment is drawn from cell center to cell center while
     * the raw end follows the finger.
     */
    private fun drawCurrentLine(canvas: Canvas?) {
        paint.color = context.getColorByName(lineColor)
        canvas?.drawLine(
            snapToColumnCenter(currentLine.start.x),
            snapToRowCenter(currentLine.start.y),
            snapToColumnCenter(currentLine.end.x),
            snapToRowCenter(currentLine.end.y),
            paint
        )
    }

    /**
     * Vertices are drawn after the lines, so the circles sit on top of them.
     */
    private fun drawVertices(canvas: Canvas?) {
        paint.color = context.getColorByName(lineColor)
        singleLine!!.vertices!!.forEach {
            canvas?.drawCircle(
                BoardGeometry.columnCenter(it, width + 5, columns),
                BoardGeometry.rowCenter(it, height + 5, columns),
                vertexRadius,
                paint
            )
        }
    }

    /**
     * For each index key, the vertex is vertices[index], and its neighbors are the other index of
     * every edge that contains that key. For example, edges [0,1] and [1,2] give index 1 the cells
     * of 0 and 2. An edge such as [3,3] filters to empty and adds nothing. The method returns null
     * when indexedVertices is null or empty.
     */
    private fun buildNeighborMap(): Map<BoardCell, List<BoardCell>>? {
        if (indexedVertices.isNullOrEmpty()) return null
        val result = mutableMapOf<BoardCell, MutableList<BoardCell>>()

        indexedVertices!!.forEach { (index, _) ->
            val vertex = vertices!![index]
            val neighbors = mutableListOf<BoardCell>()

            singleLine!!.edges!!.forEach { edge ->
                if (index in edge) {
                    val otherIndices = edge.filter { it != index }
                    if (otherIndices.isNotEmpty()) {
                        // This throws if the other index is not a key of indexedVertices.
                        neighbors.add(indexedVertices!![otherIndices.first()]!!)
                    }
                }
            }

            result[vertex] = neighbors
        }
        return result
    }

    /**
     * This is a reverse lookup by scanning values. first() throws NoSuchElementException when a
     * cell is not among the values, and for duplicate cells it takes the first key in iteration
     * order.
     */
    private fun findEdgeIndices(start: BoardCell, end: BoardCell): Pair<Int, Int> {
        val startIndex = indexedVertices!!.filterValues { it == start }.keys.first()
        val endIndex = indexedVertices!!.filterValues { it == end }.keys.first()
        return Pair(startIndex, endIndex)
    }

    private fun getConnectedVerticesList(): List<BoardCell> {
        val result = mutableListOf<BoardCell>()
        connectedVertices.forEach {
            result.add(it)
        }
        return result
    }

    /**
     * Scans cells from left to right and returns the center of the first cell whose right edge
     * lies past x. With width 500 and 10 columns, cellSize is 50, and x = 120 stops at i = 3,
     * giving 150 - 25 = 125. Negative x gives 25, and x of 500 or more gives 475. The Int division
     * truncates, so width 505 also yields cellSize 50.
     */
    private fun snapToColumnCenter(x: Float): Float {
        val cellSize = (width / columns).toFloat()
        var counter = 0f
        for (i in 1..columns) {
            counter = i * cellSize
            if (x < i * cellSize) {
                counter -= cellSize / 2
                DEBUG("counter = $counter")
                return counter
            }
        }
        counter -= cellSize / 2
        DEBUG("x = $counter")
        return counter
    }

    /**
     * Same scan as snapToColumnCenter, applied to y and height.
     */
    private fun snapToRowCenter(y: Float): Float {
        val cellSize = (height / columns).toFloat()
        var counter = 0f
        for (i in 1..columns) {
            counter = i * cellSize
            if (y < i * cellSize) {
                counter -= cellSize / 2
                DEBUG("y = $counter")
                return counter
            }
        }
        counter -= cellSize / 2
        DEBUG("y = $counter")
        return counter
    }

    /**
     * Accessibility means here that the edge is absent yet
     * **/
    private fun isEdgeAvailable(start: BoardCell, end: BoardCell): Boolean {
        // An end cell that is not a vertex is never available. The start cell must be a value of
        // indexedVertices, or findEdgeIndices throws.
        if (vertices.isNullOrEmpty() || end !in vertices!!) return false
        var edge: Pair<Int, Int> = findEdgeIndices(start, end)
        var isEdgeExists = connectedEdges.contains(edge)
        if (!isEdgeExists) {
            val reversed = Pair(edge.second, edge.first)
            isEdgeExists = connectedEdges.contains(reversed)
        }
        return !connectedEdges.contains(edge) && !isEdgeExists
    }

    /**
     * The cell is taken from the point by BoardGeometry, and a press counts only on a vertex cell.
     */
    private fun isStartCellAccessible(point: PointF): Boolean {
        val cell = BoardCell(
            BoardGeometry.columnAt(point.x, width, columns),
            BoardGeometry.rowAt(point.y, height, columns)
        )
        return (!vertices.isNullOrEmpty()) && (cell in vertices!!)
    }

    /**
     * If the finger reaches a vertex that is not a neighbor, the segment just stretches and
     * nothing is recorded. For example, starting at vertex 0 with edge [0,1], entering vertex 1
     * records (0,1). Moving back into 0 is then refused because (1,0) matches the reversed pair.
     */
    private fun extendLine(point: PointF) {
        val start = BoardCell(
            BoardGeometry.columnAt(currentLine.start.x, width, columns),
            BoardGeometry.rowAt(currentLine.start.y, height, columns)
        )

        val end = BoardCell(
            BoardGeometry.columnAt(point.x, width, columns),
            BoardGeometry.rowAt(point.y, height, columns)
        )

        if (start != end && isEdgeAvailable(start, end)) {
            currentLine.end = point
            invalidate()

            val accessibleCells = neighbors?.get(start)
            if (!accessibleCells.isNullOrEmpty() && end in accessibleCells) {
                // The recorded pair is what blocks retracing this edge in either direction for the
                // rest of the stroke.
                connectedEdges.add(findEdgeIndices(start, end))
                // The new start is the raw finger point inside the reached cell, so the next start
                // cell is the vertex just reached.
                startNewSegment()
                callback.onLineAdded(
                    BoardLine(
                        start = start,
                        end = end,
                        color = lineColor
                    )
                )
            } else {
                DEBUG("Can't find accessible vertices for cell = $end")
            }
        }
    }

    // The new segment starts and ends at the vertex reached, until the finger moves on.
    private fun startNewSegment() {
        currentLine = Line(currentLine.end, lineColor, currentLine.end)
    }

    override fun onDraw(canvas: Canvas?) {
        // Nothing is drawn until setSingleLine has run.
        if (singleLine != null) {
            drawEdges(canvas)
            drawCurrentLine(canvas)
            drawVertices(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size ignores the measure specs and uses scalePercent of the smaller display
        // dimension for both sides. For example, 1080 * 5 / 100 = 54.
        width = DisplayUtils.getSmallerDimension(context) * scalePercent / 100
        height = DisplayUtils.getSmallerDimension(context) * scalePercent / 100
        setMeasuredDimension(width, height)

        // Update vertex radius based on new cell size
        vertexRadius = (width / columns).toFloat() * cellSizePercent / 100 / 2f
        paint.strokeWidth = vertexRadius / 2f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The method always returns true, so the view keeps receiving the whole gesture.
        val action = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val currentPoint = PointF(event.x, event.y)
                DEBUG("DEBUG isStartCellAccessible = ${isStartCellAccessible(currentPoint)}")
                if (!isStartCellAccessible(currentPoint))
                    dragBlocked = true
                else {
                    // The press point becomes the segment start, so the first segment begins in
                    // the pressed vertex cell.
                    currentLine = Line(currentPoint, lineColor)
                }
                "ACTION_DOWN"
            }
            MotionEvent.ACTION_MOVE -> {
                val currentPoint = PointF(event.x, event.y)
                if (!dragBlocked) {
                    // The end follows the finger before extendLine runs, so even refused moves
                    // show the stretched segment.
                    currentLine.end = currentPoint
                    invalidate()
                    extendLine(currentPoint)
                }
                "ACTION_MOVE"
            }
            MotionEvent.ACTION_UP -> {
                DEBUG("DEBUG onACTION_UP() connectedEdges.size=${connectedEdges.size}")
                getConnectedVerticesList()

                // The callback receives this list object itself, which is cleared right after, so
                // a receiver that keeps the edges must copy them.
                callback.onEdgesCommitted(connectedEdges)
                connectedEdges.clear()

                // A drag that started off a vertex stays blocked until the finger lifts or the
                // gesture is cancelled.
                dragBlocked = false
                currentLine = Line(PointF(0f, 0f), lineColor)
                invalidate()

                "ACTION_UP"
            }
            MotionEvent.ACTION_CANCEL -> {
                // The cancelled stroke's edges are dropped, so the next stroke is judged alone.
                connectedEdges.clear()
                dragBlocked = false
                currentLine = Line(PointF(0f, 0f), lineColor)
                invalidate()
                "ACTION_CANCEL"
            }
            else -> ""
        }
        DEBUG("$action at x = ${event.x}, y = ${event.y}")
        return true
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * This takes effect from the next measure, snap or draw, and it does not request a redraw.
     */
    fun setColumns(columns: Int) {
        this.columns = columns
    }

    /**
     * The neighbor map is rebuilt immediately from the current singleLine edges.
     */
    fun setIndexedVertices(indexedVertices: Map<Int, BoardCell>) {
        this.indexedVertices = indexedVertices
        neighbors = buildNeighborMap()
    }

    /**
     * A later setSingleLine overwrites this with the line's own color.
     */
    fun setLineColor(color: String) {
        lineColor = color
    }

    /**
     * Must be called before setIndexedVertices, because building the neighbor map reads vertices
     * and the edges of this singleLine through non-null assertions.
     */
    fun setSingleLine(singleLine: SingleLine) {
        DEBUG("DEBUG setSingleLine() color=${singleLine.color}")
        this.singleLine = singleLine
        this.vertices = singleLine.vertices
        // A null color falls back to black.
        lineColor = singleLine.color ?: "black"
        invalidate()
    }

    private fun DEBUG(msg: String) {
        // All debug output goes under one log tag.
        Log.d("SingleLineField", msg)
    }
}
