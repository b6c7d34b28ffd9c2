/*
 * Lets the user draw a free line across board cells and refuses any cell that a line in the held
 * Welmemex already uses. startLine starts the line from the touched cell, and canAddCell is asked
 * about each next cell: it either trims the line when the user moves back onto it or checks that
 * the cell is free. finishLine reports the final line with a true flag and resets the drawing
 * state. The Welmemex set through setWelmemex is the only source of occupied cells, so until it is
 * set every cell counts as free.
 */
package com.velrifen.ropes.ui.widgets.flows

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import app.core.BoardGeometry
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex

class GeoflowsCreativeField : WelmemexFieldView {

  private var welmemex = Welmemex()

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  /**
   * A cell counts as taken when any line in welmemex.geoflowsToDraw lists it among its points, so
   * with no lines, or only lines with null or empty points, every cell is free.
   */
  private fun isCellFree(cell: BoardCell): Boolean {
    val geoflowsToDraw = welmemex.geoflowsToDraw
    if (geoflowsToDraw.isNullOrEmpty()) return true
    welmemex.geoflowsToDraw?.forEach { item ->
      if (item.points != null && item.points!!.isNotEmpty() && item.points!!.contains(cell)) return false
    }
    return true
  }

  override fun canAddCell(nextCell: BoardCell): Boolean {
    // Moving back onto a cell already in the line trims it to before the last occurrence of that
    // cell, which is then added again as the line's end.
    if (geoLinePoints.contains(nextCell)) {
      val cellIndex = geoLinePoints.lastIndexOf(nextCell)
      val cutLine = if (cellIndex >= 0) geoLinePoints.take(cellIndex + 1) else emptyList()
      geoLinePoints.clear()
      geoLinePoints.addAll(cutLine.dropLast(1))
      callback?.onUpdateLine(createWelmemexLine())
      return true
    }
    return isCellFree(nextCell)
  }

  override fun finishLine() {
    // History is dropped and the finished line is reported with the true flag before geoLinePoints
    // is cleared, so the report still holds the drawn points.
    historyEvents.clear()
    callback?.onUpdateLine(createWelmemexLine(), true)
    ignoreDraw = false
    geoLinePoints.clear()
    movingEnd = PointF(0f, 0f)
    startPoint = PointF(0f, 0f)
    this.invalidate()
  }

  fun setWelmemex(welmemex: Welmemex) {
    this.welmemex = welmemex
  }

  override fun startLine(currentPoint: PointF) {
    if (geoLinePoints.isNotEmpty()) geoLinePoints.clear()
    val cell = BoardCell(
      BoardGeometry.columnAt(currentPoint.x, sizeWidth, this.columns),
      BoardGeometry.rowAt(currentPoint.y, sizeHeight, this.columns)
    )
    // Touching a cell already used by a drawn line starts nothing and leaves geoLinePoints empty.
    if (isCellFree(cell)) {
      startPoint = toPoint(cell)
      geoLinePoints.add(cell)
      callback?.onUpdateLine(createWelmemexLine())
    }
  }
}
