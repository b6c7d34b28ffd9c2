/*
 * Implements an Android view where the user draws straight lines between the centers of an 11x11
 * grid, defined in a 340-unit square layout and scaled to the view's size. On touch down the start
 * is snapped to a cell center. While moving, a preview line follows the finger. On touch up the
 * end is snapped, a RopeDrawState is built from the two matching nodes, appended to linesArray and
 * reported to the LineFinishedListener. buildGrid fills gridPoints and nodes from viewWidth and
 * viewHeight, which onDraw captures on first draw. resolveLines turns lines stored by grid model
 * back into device points.
 */
package com.velrifen.ropes.ui.widgets.geocoords

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.rope.draw.GeoPoint
import app.rope.draw.RopeDrawState
import com.velrifen.ropes.data.models.geocoords.PointModel
import kotlin.math.abs

class GeoCoordView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var sizeWidth = 0
    var sizeHeight = 0
    /**
     * Both stay 0 until onDraw or a caller sets them; at 0 every toDeviceX/Y bound is 0, so
     * snapToGrid returns null for any touch and no line can start.
     */
    var viewHeight: Float = 0f
    var viewWidth: Float = 0f

    /**
     * Filled column by column: entry column*11+row holds that cell's device center, 121 in all.
     */
    private var gridPoints = ArrayList<PointF>()
    /**
     * Each node pairs a PointModel with x from -5 to 5 and y from 5 down to -5 with the device
     * point of that grid cell.
     */
    private var nodes = ArrayList<GeoPoint>()

    var linesArray = ArrayList<RopeDrawState>()

    /**
     * lateinit, so setOnTouchEventFinished must run before the first line finishes, or
     * onTouchEvent throws.
     */
    private lateinit var callback: LineFinishedListener
    private var drawing: Boolean = false
    var startPointOnDevice: PointF? = null
    private var currentPointOnDevice: PointF? = null
    var endPointOnDevice: PointF? = null

    val PAINT_ORANGE = Color.parseColor("#FF8126")
    val PAINT_RED = Color.parseColor("#D63434")
    val PAINT_GREEN = Color.parseColor("#32BF48")
    val PAINT_TURQUOISE = Color.parseColor("#45B3C7")
    val PAINT_VIOLET = Color.parseColor("#5068EF")
    val PAINT_YELLOW = Color.parseColor("#F2D639")
    val PAINT_PURPLE = Color.parseColor("#C81BDE")
    val PAINT_LIGHT_BLUE = Color.parseColor("#00FFF5")

    companion object

    // Snaps a device coordinate to the center of the nearest cell of the 11x11 grid (340-unit layout space)
    private fun snapToGrid(x: Float, y: Float): PointF? {
        // Cells are 25 units wide from 43 to 318, and each maps to its midpoint. With viewWidth
        // 680, x=150 lies between toDeviceX(68)=136 and toDeviceX(93)=186, so it snaps to 161.
        // Touches in the margin return null.
        val snappedX: Float = when {
            x >= toDeviceX(43f) && x < toDeviceX(68f) -> {
                toDeviceX(55.5f)
            }
            x >= toDeviceX(68f) && x < toDeviceX(93f) -> {
                toDeviceX(80.5f)
            }
            x >= toDeviceX(93f) && x < toDeviceX(118f) -> {
                toDeviceX(105.5f)
            }
            x >= toDeviceX(118f) && x < toDeviceX(143f) -> {
                toDeviceX(130.5f)
            }
            x >= toDeviceX(143f) && x < toDeviceX(168f) -> {
                toDeviceX(155.5f)
            }
            x >= toDeviceX(168f) && x < toDeviceX(193f) -> {
                toDeviceX(180.5f)
            }
            x >= toDeviceX(193f) && x < toDeviceX(218f) -> {
                toDeviceX(205.5f)
            }
            x >= toDeviceX(218f) && x < toDeviceX(243f) -> {
                toDeviceX(230.5f)
            }
            x >= toDeviceX(243f) && x < toDeviceX(268f) -> {
                toDeviceX(255.5f)
            }
            x >= toDeviceX(268f) && x < toDeviceX(293f) -> {
                toDeviceX(280.5f)
            }
            x >= toDeviceX(293f) && x < toDeviceX(318f) -> {
                toDeviceX(305.5f)
            }
            else -> return null
        }
        val snappedY: Float = when {
            y >= toDeviceY(43f) && y < toDeviceY(68f) -> {
                toDeviceY(55.5f)
            }
            y >= toDeviceY(68f) && y < toDeviceY(93f) -> {
                toDeviceY(80.5f)
            }
            y >= toDeviceY(93f) && y < toDeviceY(118f) -> {
                toDeviceY(105.5f)
            }
            y >= toDeviceY(118f) && y < toDeviceY(143f) -> {
                toDeviceY(130.5f)
            }
            y >= toDeviceY(143f) && y < toDeviceY(168f) -> {
                toDeviceY(155.5f)
            }
            y >= toDeviceY(168f) && y < toDeviceY(193f) -> {
                toDeviceY(180.5f)
            }
            y >= toDeviceY(193f) && y < toDeviceY(218f) -> {
                toDeviceY(205.5f)
            }
            y >= toDeviceY(218f) && y < toDeviceY(243f) -> {
                toDeviceY(230.5f)
            }
            y >= toDeviceY(243f) && y < toDeviceY(268f) -> {
                toDeviceY(255.5f)
            }
            y >= toDeviceY(268f) && y < toDeviceY(293f) -> {
                toDeviceY(280.5f)
            }
            y >= toDeviceY(293f) && y < toDeviceY(318f) -> {
                toDeviceY(305.5f)
            }
            else -> return null
        }
        return PointF(snappedX, snappedY)
    }

    /**
     * Each list is filled only while it does not hold 121 entries, so the points keep the scale in
     * use when they were first built.
     */
    private fun buildGrid(width: Float, height: Float){
        if(gridPoints.size!=121){
            // width*x/340 equals toDeviceX(x), and each value is a cell midpoint, so snapToGrid
            // lands inside its own cell and the !! holds for a nonzero size.
            listOf<Float>(55.5f, 80.5f, 105.5f, 130.5f, 155.5f, 180.5f, 205.5f, 230.5f, 255.5f, 280.5f, 305.5f).forEach { x ->
                listOf<Float>(55.5f, 80.5f, 105.5f, 130.5f, 155.5f, 180.5f, 205.5f, 230.5f, 255.5f, 280.5f, 305.5f).forEach { y ->
                    gridPoints.add( snapToGrid(width*x/340, y*height/340)!!)
                }
            }
        }
        if(nodes.size!=121){
            for(x in -5..5){
                for(y in 5 downTo -5){
                    val p = GeoPoint()
                    p.model = PointModel("", x, y)
                    // Converts model coordinates to the column-major index. For example, (-5,5)
                    // gives 0*11+0=0, the top-left cell, and (0,0) gives 5*11+5=60, the center, so
                    // larger y means higher on screen.
                    p.point = gridPoints[((abs(x + 5)*11)+(abs(y - 5)))]
                    nodes.add(p)
                }
            }
        }
    }

    private fun drawLines(canvas: Canvas) {
        if (linesArray.isNotEmpty()) {
            for (i in linesArray.indices) {
                val line = linesArray[i]
                // Lines come from createLine or resolveLines, and both endpoints need a point for
                // the !! to pass.
                val p1 = line.first?.point!!
                val p2 = line.second?.point!!
                canvas.drawLine(p1.x, p1.y, p2.x, p2.y, line.painter)
            }
        }
    }

    /**
     * The preview runs from the snapped start to the raw finger position with the current painter.
     * It is drawn before the stored lines, so they paint over it.
     */
    private fun drawCurrentLine(canvas: Canvas) {
        if (drawing) {
            startPointOnDevice?.let { start ->
                val end = currentPointOnDevice!!
                canvas.drawLine(start.x, start.y, end.x, end.y, painter)
            }
        }
    }

    private fun createLine(start: PointF, end: PointF, painter: Paint): RopeDrawState {
        val line = RopeDrawState()

        for (i in nodes.indices){
            // PointF compares by x and y. A match depends on snapToGrid producing the same floats
            // that buildGrid stored, which holds while the view size is unchanged.
            if(nodes[i].point == start){
                line.first = GeoPoint(nodes[i].model,start)
            }
            if(nodes[i].point == end){
                line.second = GeoPoint(nodes[i].model,end)
            }
        }
        line.painter = painter

        return line
    }

    private fun toDeviceX(x: Float): Float {
        return x*viewWidth/340
    }

    private fun toDeviceY(y: Float): Float {
        return y*viewHeight/340
    }

    /**
     * For each input line, all nodes are scanned for the models matching its first and second
     * endpoints, and the node's device point is collected. The result is empty until the view size
     * is known.
     */
    fun resolveLines(lineArray: ArrayList<RopeDrawState>) : ArrayList<RopeDrawState>{
        val resolvedArray = ArrayList<RopeDrawState>()
        val p1s = ArrayList<GeoPoint>()
        val p2s = ArrayList<GeoPoint>()
        if(viewWidth != 0F && viewHeight != 0F){
            buildGrid(viewWidth, viewHeight)

            if (nodes.isNotEmpty()) {
                for (i in lineArray.indices){
                    val p1 = lineArray[i].first?.model
                    val p2 = lineArray[i].second?.model
                    for(j in nodes.indices){
                        val m = nodes[j].model
                        if(p1?.x == m?.x && p1?.y == m?.y) p1s.add(GeoPoint(p1,nodes[j].point))
                        if(p2?.x == m?.x && p2?.y == m?.y) p2s.add(GeoPoint(p2,nodes[j].point))
                    }
                }
            }
        }
        if(p1s.isNotEmpty() && p2s.isNotEmpty()){
            for (i in p1s.indices){
                // The i-th entries of p1s, p2s and lineArray are paired by index, which lines up
                // only when every endpoint matched exactly one node.
                resolvedArray.add(RopeDrawState(p1s[i], p2s[i], lineArray[i].painter))
            }
        }
        return resolvedArray
    }

    override fun onDraw(canvas: Canvas) {
        // The size is captured only while both values are still 0, so sizes set earlier by a
        // caller take precedence.
        if (viewWidth == 0F && viewHeight == 0F){
            viewWidth= width.toFloat()
            viewHeight = height.toFloat()
        }

        buildGrid(viewWidth, viewHeight)

        drawCurrentLine(canvas)
        drawLines(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A touch in the margin leaves the start null: the preview's let then draws
                // nothing, and no line is added on release.
                startPointOnDevice = snapToGrid(event.x,event.y)
                currentPointOnDevice = PointF()
                endPointOnDevice = PointF()
                drawing = true
            }
            MotionEvent.ACTION_MOVE -> {
                if (drawing) {
                    // The preview tracks the unsnapped finger; only the end point is snapped, on
                    // release.
                    currentPointOnDevice!!.x = event.x
                    currentPointOnDevice!!.y = event.y
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (drawing) {
                    endPointOnDevice = snapToGrid(event.x, event.y)
                    if (startPointOnDevice != null && endPointOnDevice != null) {
                        val finalLine = createLine(startPointOnDevice!!, endPointOnDevice!!, painter)
                        linesArray.add(finalLine)
                        callback.onLineAdded(finalLine)
                    }
                }
                // Cleared in every case, and the invalidate removes the preview.
                drawing = false
                invalidate()
            }
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true
    }


    fun setLineArray(lineArray: ArrayList<RopeDrawState>) {
        // The caller's list is kept by reference, so lines drawn later are appended to it as well.
        linesArray = lineArray
        invalidate()
    }

    fun setOnTouchEventFinished(callback: LineFinishedListener) {
        this.callback = callback
    }

    var painter: Paint = Paint().apply {
        color = PAINT_ORANGE
        style = Paint.Style.FILL
        isAntiAlias = true
        strokeWidth = 5f
    }

    interface LineFinishedListener {
        fun onLineAdded(line: RopeDrawState)
    }

    /**
     * A new Paint is built rather than mutating the old one, so lines already stored keep the
     * color they were drawn with.
     */
    fun setPaint(paintColor: Int) {
        painter = Paint().apply {
            color = paintColor
            style = Paint.Style.FILL
            isAntiAlias = true
            strokeWidth = 5f
        }
    }

}
