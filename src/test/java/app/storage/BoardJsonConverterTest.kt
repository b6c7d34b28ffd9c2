package app.storage

import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import org.junit.Assert.assertEquals
import org.junit.Test

class BoardJsonConverterTest {

    private val converter = BoardJsonConverter()

    @Test
    fun boardLinesSurviveTheirJsonColumn() {
        val lines = listOf(BoardLine(BoardCell(1, 2), BoardCell(3, 4), "green"))
        val json = converter.toJsonBoardLines(lines)
        assertEquals("""[{"start":{"column":1,"row":2},"end":{"column":3,"row":4},"color":"green"}]""", json)
        assertEquals(lines, converter.fromJsonBoardLines(json))
        assertEquals(listOf(listOf(1, 2), listOf(3)), converter.fromJsonIntLists(converter.toJsonIntLists(listOf(listOf(1, 2), listOf(3)))))
        // A column holding an empty string reads back as an empty list, not as null.
        assertEquals(emptyList<BoardLine>(), converter.fromJsonBoardLines(""))
    }
}
