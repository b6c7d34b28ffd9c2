/*
 * Room type converters that store each kind of game list as one JSON text column and read it back
 * with Gson. Every list type has a write method and a read method. Each method builds a fresh Gson
 * and takes the element type from a private TypeToken subclass. Reading is lenient about absence:
 * a null column or the text null gives an empty list, so a null list that is written out comes
 * back as an empty one.
 */
package app.storage

import androidx.room.TypeConverter
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.BoardLine
import com.velrifen.ropes.data.models.Caption
import com.velrifen.ropes.data.models.geocoords.LineModel
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Преобразует игровые модели в строку JSON и из неё.
 */
class BoardJsonConverter {

    /**
     * Subclassing TypeToken keeps the full generic type, such as List<BoardLine>, at runtime;
     * without it Gson would read the elements as plain maps rather than as model objects.
     */
    private class BoardLineListToken : TypeToken<List<BoardLine>>()
    private class CaptionListToken : TypeToken<List<Caption>>()
    private class LineModelListToken : TypeToken<List<LineModel>>()
    private class WelmemexLineListToken : TypeToken<List<WelmemexLine>>()
    private class IntListListToken : TypeToken<List<List<Int>>>()
    private class BoardCellListToken : TypeToken<List<BoardCell>>()

    /**
     * Read-side tokens; each names the same list type as its write-side counterpart, so text
     * written by a toJson method parses with the matching fromJson method.
     */
    private class BoardLineFromJsonToken : TypeToken<List<BoardLine>>()
    private class CaptionFromJsonToken : TypeToken<List<Caption>>()
    private class LineModelFromJsonToken : TypeToken<List<LineModel>>()
    private class WelmemexLineFromJsonToken : TypeToken<List<WelmemexLine>>()
    private class IntListListFromJsonToken : TypeToken<List<List<Int>>>()
    private class BoardCellFromJsonToken : TypeToken<List<BoardCell>>()

    // json из списка объектов BoardLine
    @TypeConverter
    fun toJsonBoardLines(list: List<BoardLine>?): String {
        /**
         * A new Gson on each call means the converter holds no state between calls.
         */
        val gson = Gson()
        val type = BoardLineListToken().type
        /**
         * An empty list becomes [] and reads back as an empty list.
         */
        return gson.toJson(list, type)
    }

    // json из списка объектов Caption
    @TypeConverter
    fun toJsonCaptions(list: List<Caption>?): String {
        val gson = Gson()
        val type = CaptionListToken().type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toJsonLineModels(list: List<LineModel>?): String {
        val gson = Gson()
        val type = LineModelListToken().type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toJsonWelmemexLines(list: List<WelmemexLine>?): String {
        val gson = Gson()
        val type = WelmemexLineListToken().type
        return gson.toJson(list, type)
    }

    /**
     * Nested lists keep their shape, for example [[1, 2], [3]].
     */
    @TypeConverter
    fun toJsonIntLists(list: List<List<Int>>?): String {
        val gson = Gson()
        val type = IntListListToken().type
        return gson.toJson(list, type)
    }

    @TypeConverter
    fun toJsonBoardCells(list: List<BoardCell>?): String {
        val gson = Gson()
        val type = BoardCellListToken().type
        return gson.toJson(list, type)
    }

    // список объектов BoardLine из json
    @TypeConverter
    fun fromJsonBoardLines(s: String?): List<BoardLine> {
        // Null input gives an empty list; malformed JSON makes Gson throw instead.
        if (s == null) return emptyList()
        val gson = Gson()
        val type = BoardLineFromJsonToken().type
        // Gson returns null for an empty string and for the text "null" that a null list is
        // written as; both read back as an empty list.
        return gson.fromJson(s, type) ?: emptyList()
    }

    // список объектов Caption из json
    @TypeConverter
    fun fromJsonCaptions(s: String?): List<Caption> {
        if (s == null) return emptyList()
        val gson = Gson()
        val type = CaptionFromJsonToken().type
        return gson.fromJson(s, type) ?: emptyList()
    }

    @TypeConverter
    fun fromJsonLineModels(s: String?): List<LineModel> {
        if (s == null) return emptyList()
        val gson = Gson()
        val type = LineModelFromJsonToken().type
        return gson.fromJson(s, type) ?: emptyList()
    }

    @TypeConverter
    fun fromJsonWelmemexLines(s: String?): List<WelmemexLine> {
        if (s == null) return emptyList()
        val gson = Gson()
        val type = WelmemexLineFromJsonToken().type
        return gson.fromJson(s, type) ?: emptyList()
    }

    @TypeConverter
    fun fromJsonIntLists(s: String?): List<List<Int>> {
        // Same null handling as fromJsonBoardLines: a null column gives an empty outer list.
        if (s == null) return emptyList()
        val gson = Gson()
        val type = IntListListFromJsonToken().type
        // Inner lists come back as written, so an inner [] stays an empty inner list.
        return gson.fromJson(s, type) ?: emptyList()
    }

    @TypeConverter
    fun fromJsonBoardCells(s: String?): List<BoardCell> {
        // Malformed text makes Gson throw here, as in the other readers.
        if (s == null) return emptyList()
        val gson = Gson()
        val type = BoardCellFromJsonToken().type
        return gson.fromJson(s, type) ?: emptyList()
    }
}
