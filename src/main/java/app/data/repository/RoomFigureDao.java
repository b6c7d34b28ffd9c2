/*
 * Stores and reads Figure rows in the geo_figures_table SQLite table through Room, turning each
 * figure's caption and board-line lists into JSON text columns with BoardJsonConverter and its
 * booleans into 1 or 0. The constructor builds four reusable write statements: an
 * insert-or-replace, a delete by id, an update by id and a whole-table delete. Each write method
 * runs its statement inside its own transaction. Read methods select rows by size, rebuild Figure
 * objects column by column and set the id afterwards, while the count methods return a single
 * count(*) that leaves out creative figures. observeFiguresForLevel wraps the same select in
 * LiveData that reruns when the table changes, and the blocking methods must not be called from
 * inside a suspending Room transaction.
 */
package app.data.repository;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.BoardJsonConverter;

import com.velrifen.ropes.data.models.BoardLine;
import com.velrifen.ropes.data.models.Caption;
import com.velrifen.ropes.data.models.valleno.Figure;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomFigureDao implements FigureDao {

    /**
     * The Room database that every query, transaction and invalidation check runs against; the
     * constructor hands it to each adapter so they compile their statements on it.
     */
    private final RoomDatabase database;

    /**
     * One converter is shared by the insert and update binders and both read paths, so captions
     * and lines are written and parsed with the same JSON format.
     */
    private final BoardJsonConverter converters = new BoardJsonConverter();

    /**
     * Used by saveAndGetId; it binds all ten columns in the order of its INSERT column list.
     */
    private final EntityInsertionAdapter<Figure> insertAdapter;

    /**
     * Used by remove; only the figure's id is read, so its other fields may differ from the stored
     * row.
     */
    private final EntityDeletionOrUpdateAdapter<Figure> deleteAdapter;

    /**
     * Used by save; it finds the row by the figure's current id.
     */
    private final EntityDeletionOrUpdateAdapter<Figure> updateAdapter;

    /**
     * Used by deleteAll; the statement has no parameters and no WHERE clause, so each run empties
     * the table.
     */
    private final SharedSQLiteStatement clearAdapter;

    public RoomFigureDao(final RoomDatabase database) {
        this.database = database;
        // Parameter positions 1 to 10 in bind must follow the column list in createQuery, so
        // adding a column means changing both together.
        this.insertAdapter = new EntityInsertionAdapter<Figure>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a figure whose id is still 0 is not
                // stored under id 0; a nonzero id that already exists replaces that row because of
                // OR REPLACE.
                return "INSERT OR REPLACE INTO `geo_figures_table` (`title`,`size`,`colored`,`captions`,`linesToDraw`,`filename`,`isCreative`,`hasRecord`,`record`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Figure entity) {
                // Title, size and filename may be null and are bound as SQL NULL; size is an
                // Integer, so a null size stays distinct from 0.
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getSize() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getSize());
                }
                // Booleans are stored as 1 or 0, and the read paths treat any nonzero value as
                // true.
                final int _coloredFlag = entity.getColored() ? 1 : 0;
                statement.bindLong(3, _coloredFlag);
                // The caption list goes in as JSON text; a null JSON result is written as NULL
                // rather than as text.
                final String _captionsJson = converters.toJsonCaptions(entity.getCaptions());
                if (_captionsJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _captionsJson);
                }
                final String _linesJson = converters.toJsonBoardLines(entity.getLinesToDraw());
                if (_linesJson == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _linesJson);
                }
                if (entity.getFilename() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFilename());
                }
                final int _creativeFlag = entity.isCreative() ? 1 : 0;
                statement.bindLong(7, _creativeFlag);
                final int _hasRecordFlag = entity.getHasRecord() ? 1 : 0;
                statement.bindLong(8, _hasRecordFlag);
                // record is bound as a plain number with no null check, unlike size.
                statement.bindLong(9, entity.getRecord());
                // Position 10 feeds the nullif in the INSERT: id 0 binds 0 and is stored as NULL,
                // while id 7 is stored as 7.
                statement.bindLong(10, entity.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Figure>(database) {
            @Override
            public String createQuery() {
                // Deletes by id alone; a figure whose id matches no row deletes nothing and raises
                // no error.
                return "DELETE FROM `geo_figures_table` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Figure entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Figure>(database) {
            @Override
            public String createQuery() {
                // The id appears twice: the SET writes it back unchanged and the WHERE finds the
                // row; UPDATE OR ABORT makes a constraint failure abort this statement instead of
                // replacing other rows.
                return "UPDATE OR ABORT `geo_figures_table` SET `title` = ?,`size` = ?,`colored` = ?,`captions` = ?,`linesToDraw` = ?,`filename` = ?,`isCreative` = ?,`hasRecord` = ?,`record` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Figure entity) {
                // Positions 1 to 9 are bound exactly as in the insert adapter, so the two binders
                // must be edited together.
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                if (entity.getSize() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getSize());
                }
                final int _coloredFlag = entity.getColored() ? 1 : 0;
                statement.bindLong(3, _coloredFlag);
                final String _captionsJson = converters.toJsonCaptions(entity.getCaptions());
                if (_captionsJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _captionsJson);
                }
                final String _linesJson = converters.toJsonBoardLines(entity.getLinesToDraw());
                if (_linesJson == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _linesJson);
                }
                if (entity.getFilename() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFilename());
                }
                final int _creativeFlag = entity.isCreative() ? 1 : 0;
                statement.bindLong(7, _creativeFlag);
                final int _hasRecordFlag = entity.getHasRecord() ? 1 : 0;
                statement.bindLong(8, _hasRecordFlag);
                statement.bindLong(9, entity.getRecord());
                // Positions 10 and 11 both get the same id, so a figure with id 7 runs SET id = 7
                // WHERE id = 7 and the update never moves a row to another id.
                statement.bindLong(10, entity.getId());
                statement.bindLong(11, entity.getId());
            }
        };
        // A SharedSQLiteStatement keeps one compiled statement and hands it out through acquire
        // and release, as deleteAll does.
        this.clearAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM geo_figures_table";
            }
        };
    }

    @Override
    public List<Figure> getFiguresForLevel(final int level) {
        // Matches the level against the size column and orders by isCreative descending, so
        // creative figures (1) come before the others (0) within a level; no order is set among
        // rows with the same flag.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select `geo_figures_table`.`title` AS `title`, `geo_figures_table`.`size` AS `size`, `geo_figures_table`.`colored` AS `colored`, `geo_figures_table`.`captions` AS `captions`, `geo_figures_table`.`linesToDraw` AS `linesToDraw`, `geo_figures_table`.`filename` AS `filename`, `geo_figures_table`.`isCreative` AS `isCreative`, `geo_figures_table`.`hasRecord` AS `hasRecord`, `geo_figures_table`.`record` AS `record`, `geo_figures_table`.`id` AS `id` from geo_figures_table where size = ? order by isCreative desc", 1);
        _statement.bindLong(1, level);
        // Room throws here when the calling thread is inside a suspending transaction, as this is
        // a blocking read.
        database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up once by alias before the loop; getColumnIndexOrThrow
            // fails at once if an alias in the select is renamed.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
            final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
            final int _cursorIndexOfLinesToDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "linesToDraw");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfIsCreative = CursorUtil.getColumnIndexOrThrow(_cursor, "isCreative");
            final int _cursorIndexOfHasRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRecord");
            final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // getCount sizes the list up front; a level with no rows returns an empty list, not
            // null.
            final List<Figure> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Figure _item;
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final Integer _tmpSize;
                // size is checked for NULL first because getInt cannot report NULL, which would
                // lose the difference between no size and size 0.
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                }
                final boolean _tmpColored;
                final int _coloredFlag;
                _coloredFlag = _cursor.getInt(_cursorIndexOfColored);
                _tmpColored = _coloredFlag != 0;
                final List<Caption> _tmpCaptions;
                final String _captionsJson;
                _captionsJson = _cursor.getString(_cursorIndexOfCaptions);
                // The JSON text is parsed back into the same list type the insert binder wrote.
                _tmpCaptions = converters.fromJsonCaptions(_captionsJson);
                final List<BoardLine> _tmpLinesToDraw;
                final String _linesJson;
                _linesJson = _cursor.getString(_cursorIndexOfLinesToDraw);
                _tmpLinesToDraw = converters.fromJsonBoardLines(_linesJson);
                final String _tmpFilename;
                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                final boolean _tmpIsCreative;
                final int _creativeFlag;
                _creativeFlag = _cursor.getInt(_cursorIndexOfIsCreative);
                _tmpIsCreative = _creativeFlag != 0;
                final boolean _tmpHasRecord;
                final int _hasRecordFlag;
                _hasRecordFlag = _cursor.getInt(_cursorIndexOfHasRecord);
                _tmpHasRecord = _hasRecordFlag != 0;
                final int _tmpRecord;
                _tmpRecord = _cursor.getInt(_cursorIndexOfRecord);
                // The constructor takes nine fields but not the id, so the id is read separately
                // and set on the new object.
                _item = new Figure(_tmpTitle,_tmpSize,_tmpColored,_tmpCaptions,_tmpLinesToDraw,_tmpFilename,_tmpIsCreative,_tmpHasRecord,_tmpRecord);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getFigureCount() {
        // Counts only non-creative figures, so the same number as getTotalCount.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from geo_figures_table where isCreative = 0", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(*) without grouping gives exactly one row, so the 0 branch only guards an
            // empty cursor; getInt(0) reads that single count column.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Figure>> observeFiguresForLevel(final int level) {
        // The query is acquired once here and reused by every rerun of the callable below, which
        // is why call() closes its cursor but does not release the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select `geo_figures_table`.`title` AS `title`, `geo_figures_table`.`size` AS `size`, `geo_figures_table`.`colored` AS `colored`, `geo_figures_table`.`captions` AS `captions`, `geo_figures_table`.`linesToDraw` AS `linesToDraw`, `geo_figures_table`.`filename` AS `filename`, `geo_figures_table`.`isCreative` AS `isCreative`, `geo_figures_table`.`hasRecord` AS `hasRecord`, `geo_figures_table`.`record` AS `record`, `geo_figures_table`.`id` AS `id` from geo_figures_table where size = ? order by isCreative desc", 1);
        _statement.bindLong(1, level);
        // The LiveData reruns call() whenever geo_figures_table is invalidated by a write such as
        // save, remove or deleteAll; false means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"geo_figures_table"}, false, new Callable<List<Figure>>() {
            @Override
            public List<Figure> call() {
                // Each run reads the whole result again and returns a new list, rebuilding figures
                // the same way as getFiguresForLevel.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfColored = CursorUtil.getColumnIndexOrThrow(_cursor, "colored");
                    final int _cursorIndexOfCaptions = CursorUtil.getColumnIndexOrThrow(_cursor, "captions");
                    final int _cursorIndexOfLinesToDraw = CursorUtil.getColumnIndexOrThrow(_cursor, "linesToDraw");
                    final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
                    final int _cursorIndexOfIsCreative = CursorUtil.getColumnIndexOrThrow(_cursor, "isCreative");
                    final int _cursorIndexOfHasRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "hasRecord");
                    final int _cursorIndexOfRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "record");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<Figure> _result = new ArrayList<>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Figure _item;
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final Integer _tmpSize;
                        if (_cursor.isNull(_cursorIndexOfSize)) {
                            _tmpSize = null;
                        } else {
                            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                        }
                        final boolean _tmpColored;
                        final int _coloredFlag;
                        _coloredFlag = _cursor.getInt(_cursorIndexOfColored);
                        _tmpColored = _coloredFlag != 0;
                        final List<Caption> _tmpCaptions;
                        final String _captionsJson;
                        _captionsJson = _cursor.getString(_cursorIndexOfCaptions);
                        _tmpCaptions = converters.fromJsonCaptions(_captionsJson);
                        final List<BoardLine> _tmpLinesToDraw;
                        final String _linesJson;
                        _linesJson = _cursor.getString(_cursorIndexOfLinesToDraw);
                        _tmpLinesToDraw = converters.fromJsonBoardLines(_linesJson);
                        final String _tmpFilename;
                        _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                        final boolean _tmpIsCreative;
                        final int _creativeFlag;
                        _creativeFlag = _cursor.getInt(_cursorIndexOfIsCreative);
                        _tmpIsCreative = _creativeFlag != 0;
                        final boolean _tmpHasRecord;
                        final int _hasRecordFlag;
                        _hasRecordFlag = _cursor.getInt(_cursorIndexOfHasRecord);
                        _tmpHasRecord = _hasRecordFlag != 0;
                        final int _tmpRecord;
                        _tmpRecord = _cursor.getInt(_cursorIndexOfRecord);
                        _item = new Figure(_tmpTitle,_tmpSize,_tmpColored,_tmpCaptions,_tmpLinesToDraw,_tmpFilename,_tmpIsCreative,_tmpHasRecord,_tmpRecord);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the query once this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void remove(final Figure figure) {
        database.assertNotSuspendingTransaction();
        // Each write runs in its own transaction; setTransactionSuccessful() before
        // endTransaction() marks it successful, and if the adapter throws the transaction ends
        // without it.
        database.beginTransaction();
        try {
            // handle runs the delete for this one figure; the row count it returns is ignored.
            deleteAdapter.handle(figure);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long saveAndGetId(final Figure figure) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the inserted or replacing row; the figure
            // passed in is not updated here, so callers must set that id on it themselves.
            final long _result = insertAdapter.insertAndReturnId(figure);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void save(final Figure figure) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If no row has the figure's id, the update changes nothing and save returns normally;
            // it does not fall back to an insert.
            updateAdapter.handle(figure);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it goes back to the adapter even when the delete throws.
        final SupportSQLiteStatement _stmt = clearAdapter.acquire();
        database.beginTransaction();
        try {
            // Deletes every row, creative or not, unlike the count methods, which skip creative
            // figures.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearAdapter.release(_stmt);
        }
    }

    @Override
    public int getCompletedCount() {
        // Counts only non-creative figures with hasRecord = 1, a subset of getTotalCount.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from geo_figures_table where hasRecord = 1 and isCreative = 0", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getTotalCount() {
        // Creative figures are left out: 5 regular and 2 creative rows give 5.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from geo_figures_table where isCreative = 0", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getFigureCountOfSize(final int size) {
        // Counts non-creative figures of the given size; for a size with none it returns 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from geo_figures_table where size = ? and isCreative = 0", 1);
        // The size is compared with the same column getFiguresForLevel filters on, so for a level
        // with 3 regular and 1 creative figure that method returns 4 rows and this returns 3.
        _statement.bindLong(1, size);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getCompletedCountOfSize(final int size) {
        // Counts non-creative figures of the given size that have hasRecord = 1, so it is never
        // above getFigureCountOfSize for that size.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from geo_figures_table where size = ? and hasRecord = 1 and isCreative = 0", 1);
        // With 3 regular figures of size 4, two of them with hasRecord = 1, plus one creative
        // figure that has a record, this returns 2.
        _statement.bindLong(1, size);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
