/*
 * Draws a square thumbnail of a Welmemex: colored line segments between neighboring cells, plus a
 * glowing circle at each line end. Its size comes from the screen width and sizePercent, and
 * onMeasure derives the endpoint radius, the point radius and the stroke width from the width of
 * one cell. onDraw paints the lines first and then the endpoints. It takes them from an explicit
 * endpoint map when one is set, and otherwise from each line. All drawing shares one Paint whose
 * color and shadow are reset before each use.
 */
package com.velrifen.ropes.ui.widgets.flows

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import app.core.BoardGeometry
import app.core.ColorUtils
import com.velrifen.ropes.R
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import app.util2.DisplayUtils
import app.util2.getColorByName

class WelmemexView : androidx.appcompat.widget.AppCompatImageView {

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    with(attrs) {
      // Defaults are 2 columns, 5 percent size and no glow.
      val attributes = context.obtainStyledAttributes(this, R.styleable.WelmemexView, 0, 0)
      columns = attributes.getInt(R.styleable.WelmemexView_columns, 2)
      sizePercent = attributes.getInt(R.styleable.WelmemexView_size_percent, 5)
      showEndpointGlow = attributes.getBoolean(R.styleable.WelmemexView_endpoint_glow, false)
      attributes.recycle()
    }
  }

  private var height: Int = 0
  private var width: Int = 0
  private var flow: Welmemex? = null
  private var columns: Int
  private var showEndpointGlow: Boolean
  private var endCircleRadius: Float = 0f
  private var pointRadius: Float = 0f
  private val paint = Paint()
  /**
   * These are percents of one cell's width, used for line thickness and endpoint diameter in
   * onMeasure.
   */
  private val lineSizePercent = 38
  private val endCirclePercent = 68

  private var endpoints: Map<String, Pair<BoardCell, BoardCell>> = emptyMap()

  private var sizePercent: Int

  /**
   * This is the endpoint drawing used when no endpoint map is set. Each line's welmemexEndpoints
   * pair is preferred, then its first and last points, and a line with neither draws no circles.
   */
  private fun drawWelmemexEndpoints(canvas: Canvas?) {
    val welmemexToDraw = flow?.geoflowsToDraw
    if (!welmemexToDraw.isNullOrEmpty()) {
      welmemexToDraw.forEach { item ->
        paint.setShadowLayer(
          endCircleRadius / 2,
          0f,
          0f,
          context.getColorByName(
            item.color
          )
        )
        // The glow uses the full color while the fill is scaled by 0.8, so each circle shows a
        // halo of endCircleRadius / 2 around it.
        paint.color = ColorUtils.scaleColor(context.getColorByName(item.color), 0.8f)
        var startPoint: BoardCell? = null
        var endPoint: BoardCell? = null
        if (item.welmemexEndpoints != null) {
          startPoint = item.welmemexEndpoints?.first
          endPoint = item.welmemexEndpoints?.second
        } else if (!item.points.isNullOrEmpty()) {
          startPoint = item.points.first()
          endPoint = item.points.last()
        }

        if (startPoint != null) {
          canvas?.drawCircle(
            BoardGeometry.columnCenter(startPoint, width, columns),
            BoardGeometry.rowCenter(startPoint, height, columns),
            endCircleRadius,
            paint
          )
        }

        if (endPoint != null) {
          canvas?.drawCircle(
            BoardGeometry.columnCenter(endPoint, width, columns),
            BoardGeometry.rowCenter(endPoint, height, columns),
            endCircleRadius,
            paint
          )
        }
      }
    }
  }

  private fun drawEndpoints(canvas: Canvas?) {
    // Each color in the map gets one circle at each of its two cells, drawn with the same glow and
    // scaled fill as the per-line endpoints.
    if (endpoints.isNotEmpty()) {
      endpoints.forEach { item ->
        paint.setShadowLayer(endCircleRadius / 2, 0f, 0f, context.getColorByName(item.key))
        paint.color = ColorUtils.scaleColor(context.getColorByName(item.key), 0.8f)
        canvas?.drawCircle(
          BoardGeometry.columnCenter(item.value.first, width, columns),
          BoardGeometry.rowCenter(item.value.first, height, columns),
          endCircleRadius,
          paint
        )
        canvas?.drawCircle(
          BoardGeometry.columnCenter(item.value.second, width, columns),
          BoardGeometry.rowCenter(item.value.second, height, columns),
          endCircleRadius,
          paint
        )
      }
    }
  }

  private fun drawWelmemexLines(canvas: Canvas?) {
    canvas?.drawColor(context.getColorByName("transparent"))
    // flow is non-null here because onDraw calls this only after finding a non-empty line list.
    flow!!.geoflowsToDraw!!.forEach { item ->
      item.points!!.windowed(2, 1, false) {
        val (start, end) = it

        // The shared paint may still carry a shadow from earlier circles, so it is cleared before
        // each segment.
        paint.clearShadowLayer()

        paint.color = context.getColorByName(item.color)
        canvas?.drawLine(
          BoardGeometry.gridColumnCenter(width, columns, start.column),
          BoardGeometry.gridRowCenter(height, columns, start.row),
          BoardGeometry.gridColumnCenter(width, columns, end.column),
          BoardGeometry.gridRowCenter(height, columns, end.row),
          paint
        )

        // With glow on, both ends of every segment get a circle, so each inner point is drawn
        // twice, once for each segment that touches it.
        if (showEndpointGlow) {
          val color = ColorUtils.scaleColor(context.getColorByName(item.color), 0.8f)
          paint.color = color
          paint.setShadowLayer(pointRadius / 2, 0f, 0f, color)
          canvas?.drawCircle(
            BoardGeometry.columnCenter(start, width, columns),
            BoardGeometry.rowCenter(start, height, columns),
            pointRadius,
            paint
          )
          canvas?.drawCircle(
            BoardGeometry.columnCenter(end, width, columns),
            BoardGeometry.rowCenter(end, height, columns),
            pointRadius,
            paint
          )
        }
      }
    }
  }

  override fun onDraw(canvas: Canvas?) {
    // Lines go first so endpoint circles paint over their ends, and a non-empty endpoint map
    // replaces the per-line endpoints entirely.
    var haveLines = false
    if (!flow?.geoflowsToDraw.isNullOrEmpty()) haveLines = true
    if (haveLines) drawWelmemexLines(canvas)
    if (endpoints.isNotEmpty()) {
      drawEndpoints(canvas)
    } else {
      drawWelmemexEndpoints(canvas)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // Both sides use the screen width, which makes the view square; a 1080 px screen at the
    // default 5 percent gives 54 px.
    width = DisplayUtils.getScreenWidth(context) * sizePercent / 100
    height = DisplayUtils.getScreenWidth(context) * sizePercent / 100
    // Integer division happens first: 54 px over 2 columns gives 27, then 27 * 68 / 100 / 2 = 9.18
    // px for endCircleRadius.
    endCircleRadius = width / this.columns * endCirclePercent / 100f / 2
    // With the same numbers pointRadius is 27 * 38 / 100 / 2 = 5.13 px, and the stroke is twice
    // that, so line width matches the glow circle diameter.
    pointRadius = width / this.columns * lineSizePercent / 100f / 2
    paint.strokeWidth = pointRadius * 2
    setMeasuredDimension(width, height)
  }

  /**
   * A non-empty map makes onDraw use these endpoints in place of those derived from the lines.
   */
  fun setEndpoints(endpoints: Map<String, Pair<BoardCell, BoardCell>>) {
    this.endpoints = endpoints
    this.invalidate()
  }

  /**
   * Radii and stroke width are derived from columns only in onMeasure, and nothing here
   * invalidates or requests layout, so the new value changes sizes after the next measure pass.
   */
  fun setColumns(columns: Int) {
    this.columns = columns
  }

  fun setFlow(flow: Welmemex) {
    this.flow = flow
    this.invalidate()
  }
}
