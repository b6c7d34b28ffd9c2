/*
 * Lets the user connect the two endpoints of one color on a board, starting from an endpoint or
 * from a cell of that color's stored line. startLine finds the color under the touch, picks the
 * opposite endpoint as finishCell and fills geoLinePoints. canAddCell then approves each next
 * cell: it completes the line on finishCell, trims it on backtracking and cuts stored lines that
 * the new line crosses. finishLine reports the line only when it is complete and then resets all
 * state. setEndpoints and setFlow must be called first, because startLine refuses colors that have
 * no endpoint pair.
 */
package com.velrifen.ropes.ui.widgets.flows

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import app.core.BoardGeometry
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLine

class GeoflowsField : WelmemexFieldView {

  private var endpoints: MutableMap<String, Pair<BoardCell, BoardCell>> = mutableMapOf()
  private var welmemex = Welmemex()
  private var finishCell = BoardCell(0, 0)
  private var lineCompleted = false

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  // Keeps the points up to the last occurrence of the cell; that cell itself is dropped when includeEndpoint is set
  private fun cutLine(color: String, cell: BoardCell, includeEndpoint: Boolean): WelmemexLine? {
    for (welmemexLine in welmemex.geoflowsToDraw!!) {
      if (welmemexLine.color == color) {
        // Only the first stored line of that color is used. With points [A, B, C, D] and cell C,
        // lastIndexOf gives 2 and take(3) keeps [A, B, C]; dropping the endpoint leaves [A, B],
        // and a cell that is not on the line gives an empty list.
        val cellIndex = welmemexLine.points!!.lastIndexOf(cell)
        val cutLine =
          if (cellIndex >= 0) welmemexLine.points!!.take(cellIndex + 1) else emptyList()
        val points = if (includeEndpoint) cutLine.dropLast(1) else cutLine
        return WelmemexLine(color, points)
      }
    }
    return null
  }

  /**
   * Endpoints come first: the color is the key of the first map entry whose pair holds the cell.
   * Otherwise the first stored line whose points contain the cell gives the color, and null means
   * no color claims the cell.
   */
  private fun findColorAt(cell: BoardCell): String? {
    if (isEndpoint(cell)) {
      return endpoints.filter { it.value.first == cell || it.value.second == cell }.keys.first()
        .toString()
    }
    val geoflowsToDraw = welmemex.geoflowsToDraw
    if (!geoflowsToDraw.isNullOrEmpty()) {
      return welmemex.geoflowsToDraw?.firstOrNull { item ->
        item.points!!.any { point -> point == cell }
      }?.color
    }
    return null
  }

  private fun isEndpoint(cell: BoardCell): Boolean {
    return endpoints.filter {
      it.value.first == cell
          || it.value.second == cell
    }
      .isNotEmpty()
  }

  override fun canAddCell(nextCell: BoardCell): Boolean {
    // Stepping back onto the line after reaching finishCell reopens it, so the user can back out
    // of a completed line; any other move after completion ends in false.
    if (lineCompleted && geoLinePoints.contains(nextCell)) {
      lineCompleted = false
    }
    if (!lineCompleted) {
      val isEndpoint = isEndpoint(nextCell)
      val color = findColorAt(nextCell)
      // Reaching the opposite endpoint completes the line; any other endpoint, including one of
      // another color, ends in false below.
      if (isEndpoint && nextCell == finishCell && !lineCompleted) {
        lineCompleted = true
        return true
      } else if (geoLinePoints.contains(nextCell)) {
        val cellIndex = geoLinePoints.lastIndexOf(nextCell)
        val cutLine =
          if (cellIndex >= 0) geoLinePoints.take(cellIndex + 1) else emptyList()
        geoLinePoints.clear()
        geoLinePoints.addAll(cutLine.dropLast(1))
        callback?.onUpdateLine(createWelmemexLine())
        return true
      } else if (!color.isNullOrEmpty() && !isEndpoint) {
        // Crossing an inner cell of a stored line cuts that line just before the cell and reports
        // it with its endpoint pair reattached, and the move is allowed.
        val line = cutLine(color, nextCell, true)
        if (line != null) {
          line.setWelmemexEndPoints(endpoints[color]!!)
          callback?.onUpdateLine(line)
        }
        return true
      } else if (!isEndpoint && color.isNullOrEmpty()) {
        return true
      }
    }
    return false
  }

  override fun finishLine() {
    // When startLine set ignoreDraw, this gesture skips the whole reset, and the next startLine
    // sets ignoreDraw again.
    if (!ignoreDraw) {
      if (isLineComplete()) {
        // Only a line that isLineComplete accepts is reported with the true flag; the state is
        // reset either way.
        callback?.onUpdateLine(createWelmemexLine(), true)
      }
      lineCompleted = false
      ignoreDraw = false
      historyEvents.clear()
      geoLinePoints.clear()
      movingEnd = PointF(0f, 0f)
      finishCell = BoardCell(0, 0)
      startPoint = PointF(0f, 0f)
      this.invalidate()
    }
  }

  fun setEndpoints(endPoints: Map<String, Pair<BoardCell, BoardCell>>) {
    endpoints = endPoints as MutableMap<String, Pair<BoardCell, BoardCell>>
  }

  fun setFlow(welmemex: Welmemex) {
    this.welmemex = welmemex
  }

  override fun startLine(currentPoint: PointF) {
    if (geoLinePoints.isNotEmpty()) geoLinePoints.clear()
    val cell = BoardCell(
      BoardGeometry.columnAt(currentPoint.x, sizeWidth, this.columns),
      BoardGeometry.rowAt(currentPoint.y, sizeHeight, this.columns)
    )
    val color = findColorAt(cell)
    val ends = endpoints[color]

    // A touch on no endpoint and no stored line sets ignoreDraw, which makes finishLine do nothing
    // for this gesture.
    if (color.isNullOrEmpty() || ends == null) {
      ignoreDraw = true
    } else {
      colorLine = color
      if (ends.first == cell || ends.second == cell) {
        // Starting on an endpoint aims at the other one: for ends (E1, E2), a touch on E2 sets
        // finishCell to E1.
        finishCell = if (ends.first == cell) ends.second else ends.first
        geoLinePoints.add(cell)
        startPoint = toPoint(cell)
        callback?.onUpdateLine(createWelmemexLine())
      } else {
        val foundItem = welmemex.geoflowsToDraw!!.firstOrNull { it.color == color }
        if (foundItem != null && !foundItem.points.isNullOrEmpty()) {
          var pointsHere = emptyList<BoardCell>()
          // Touching the tail of a stored line resumes it whole without a report. Touching an
          // inner cell cuts the stored line after that cell and reports the shortened line first.
          if (foundItem.points.last() == cell) {
            pointsHere = foundItem.points
          } else {
            val cutItem = cutLine(color, cell, false)
            if (cutItem != null) {
              pointsHere = cutItem.points!!
              callback?.onUpdateLine(cutItem)
            }
          }
          geoLinePoints.addAll(pointsHere)
          startPoint = toPoint(cell)
          // The goal is whichever endpoint the kept points do not start from. If no stored line of
          // this color is found, geoLinePoints stays empty, yet ignoreDraw is still cleared below.
          finishCell = if (ends.first == pointsHere.first()) ends.second else ends.first
        }
      }
      ignoreDraw = false
    }
  }
}
