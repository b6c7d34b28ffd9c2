package singleline.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velrifen.ropes.data.models.singleline.SingleLine

/**
 * Room access to singleline_table for LocalSingleLineRepository; lines keep their insert order.
 */
@Dao
interface SingleLineDao {
    @Query("SELECT * FROM singleline_table ORDER BY id")
    fun getAll(): List<SingleLine>

    @Query("SELECT COUNT(*) FROM singleline_table")
    fun count(): Int

    /** The titles of one group's lines, whose last words give the group's level range. */
    @Query("SELECT title FROM singleline_table WHERE `group` = :group ORDER BY id")
    fun getGroupRanges(group: Int): List<String>

    /** The number of passed lines in the group, which the repository shows as its progress. */
    @Query("SELECT COUNT(*) FROM singleline_table WHERE `group` = :group AND isPassed = 1")
    fun countPassedInGroup(group: Int): Int

    /**
     * Counts distinct groups, so gaps in group numbers are allowed; an empty table gives 0.
     */
    @Query("SELECT COUNT(DISTINCT `group`) FROM singleline_table")
    fun getGroupCount(): Int

    /**
     * Room re-runs this whenever the table changes, so observers see passed flags update.
     */
    @Query("SELECT * FROM singleline_table WHERE `group` = :group ORDER BY id")
    fun getLinesByGroup(group: Int): LiveData<List<SingleLine>>

    @Query("DELETE FROM singleline_table")
    fun clear()

    /** The last stored line, whose title gives the number of the last level. */
    @Query("SELECT * FROM singleline_table ORDER BY id DESC LIMIT 1")
    fun getLast(): SingleLine

    /**
     * Matches on the primary key; a line that is not in the table changes nothing.
     */
    @Update
    fun update(singleLine: SingleLine)

    /**
     * Room's default strategy aborts, so inserting a line whose id already exists throws.
     */
    @Insert
    fun insert(singleLine: SingleLine)
}
