/*
 * Checks that BoardJsonConverter round-trips board lines and integer lists through JSON. It also
 * checks that figures read with Gson equal, and hash the same as, figures built in code when they
 * cover the same cells, whatever their line order and size.
 */
package app.storage

import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.valleno.Figure
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class BoardJsonConverterTest {

    private val converter = BoardJsonConverter()

    @Test
    fun boardLinesSurviveTheirJsonColumn() {
        val lines = listOf(BoardLine(BoardCell(1, 2), BoardCell(3, 4), "green"))
        val json = converter.toJsonBoardLines(lines)
        assertEquals("""[{"start":{"column":1,"row":2},"end":{"column":3,"row":4},"color":"green"}]""", json)
        // Reading the JSON back gives an equal list, so each line's cells and colour survive the
        // trip.
        assertEquals(lines, converter.fromJsonBoardLines(json))
        assertEquals(listOf(listOf(1, 2), listOf(3)), converter.fromJsonIntLists(converter.toJsonIntLists(listOf(listOf(1, 2), listOf(3)))))
        // A column holding an empty string reads back as an empty list, not as null.
        assertEquals(emptyList<BoardLine>(), converter.fromJsonBoardLines(""))
    }

    @Test
    fun figuresReadFromJsonCompareAndHashByTheCellsTheyCover() {
        val cross = listOf(BoardLine(BoardCell(1, 1), BoardCell(3, 3), "red"), BoardLine(BoardCell(1, 3), BoardCell(3, 1), "blue"))
        // Read as the board repository reads its raw files.
        val read = Gson().fromJson(converter.toJsonBoardLines(cross).let { """{"title":"x","size":3,"lines":$it}""" }, Figure::class.java)
        // Despite size 4 against the read figure's 3 and the reversed line order, the two figures
        // must still be equal.
        val drawn = Figure("x", 4, cross.reversed())
        assertEquals(drawn, read)
        assertEquals(drawn.hashCode(), read.hashCode())
        // A figure with no lines must differ from one that covers cells.
        assertNotEquals(Gson().fromJson("""{"title":"y","size":3,"lines":[]}""", Figure::class.java), read)
    }
}
