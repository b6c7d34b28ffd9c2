/*
 * Defines the Room database that stores Welmemex and WelmemexLevel rows. It hands out one instance
 * per process and carries every upgrade step from version 2 to version 12. getDatabase builds the
 * instance once and registers all ten migrations declared here plus a callback. When the file
 * opens, Room compares the file's stored version with 12 and runs the needed migrations in
 * ascending order. MIGRATION_2_3 rebuilds geoflows_table. Each later step builds Welmemex values
 * in memory, turns their line lists into JSON with Gson, and writes that text into the
 * geoflowsToDraw column of rows chosen by filename. Callers reach the data only through the two
 * DAO getters.
 */
package com.velrifen.ropes.data.local.welmemex

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.storage.BoardJsonConverter
import app.welmemex.dao.WelmemexDao
import app.welmemex.dao.WelmemexLevelDao
import com.velrifen.ropes.data.models.BoardCell
import com.velrifen.ropes.data.models.welmemex.Welmemex
import com.velrifen.ropes.data.models.welmemex.WelmemexLevel
import com.velrifen.ropes.data.models.welmemex.WelmemexLine
import com.google.gson.Gson

/**
 * Room compares this number with the version stored in the file. For a stored version from 2 to
 * 11, it chains the registered migrations: a file at 9 runs MIGRATION_9_10, then MIGRATION_10_11,
 * then MIGRATION_11_12. The builder sets no destructive fallback. So raising this number without
 * also registering a migration from 12 to the new version makes Room throw when it opens an
 * existing file. The entities listed here define the tables Room checks against after each
 * upgrade.
 */
@Database(entities = [Welmemex::class, WelmemexLevel::class], version = 12)
@TypeConverters(BoardJsonConverter::class)
abstract class WelmemexDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of this getter and of getFlowDao in its implementation of this
     * abstract class. Callers take DAOs from the instance returned by getDatabase, so every DAO
     * works on the same migrated file.
     */
    abstract fun getLevelDao(): WelmemexLevelDao

    /**
     * Returns the DAO typed WelmemexDao. Its queries run against the tables defined by the
     * entities above, after any pending migrations have finished.
     */
    abstract fun getFlowDao(): WelmemexDao

    /**
     * The companion holds the shared instance and all migration objects. Its properties are
     * initialised when the class is first used, before any getDatabase body can run, so the
     * MIGRATION values and ContextCallback are ready when the builder reads them. ContextCallback
     * can be named in getDatabase above its declaration, because Kotlin resolves class names
     * regardless of order.
     */
    companion object {

        @Volatile
        private var instance: WelmemexDatabase? = null

        /**
         * Returns one shared WelmemexDatabase per process. The first caller builds it while holding
         * the companion's lock, and later callers get the stored instance.
         */
        fun getDatabase(context: Context): WelmemexDatabase{
            // The elvis returns the cached instance without locking. Only a caller that sees null
            // enters synchronized(this), looks again and builds the database.
            return instance ?: synchronized(this){
                // This second null check runs under the lock. Two threads may both see null
                // outside it, but only the first to hold the lock builds the database; the second
                // finds the stored value and returns it. applicationContext is passed so the
                // process-wide instance keeps the application context, not an Activity or Service
                // handed in by a caller. "GeoflowsDatabase" is the file name on disk. Changing it
                // makes Room create a new file at version 12 instead of migrating the existing
                // one.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    WelmemexDatabase::class.java,
                    "GeoflowsDatabase"
                )
                    .addMigrations(
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10,
                        MIGRATION_10_11,
                        MIGRATION_11_12
                    )
                    .addCallback(ContextCallback(context.applicationContext))
                    .build()
                    .also { instance = it }
            }
        }

        /**
         * Rebuilds geoflows_table in four steps: create a new table, copy the rows, drop the old
         * table, rename the new one. SQLite's ALTER TABLE cannot change column constraints or the
         * primary key in place. The order is fixed: the copy needs the new table, the drop must
         * come after the copy or the rows are lost, and the rename must come after the drop
         * because the name is taken until then.
         */
        private val MIGRATION_2_3 = object : Migration(2, 3){
            // Room calls this inside a transaction while opening the file. If any execSQL below
            // throws, the table rebuild rolls back, the file stays at version 2, and opening the
            // database fails.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column list and its NOT NULL and PRIMARY KEY clauses must match what Room
                // generates for the Welmemex entity at version 3. Otherwise Room's schema check
                // after migration throws. `group` is quoted because GROUP is an SQL keyword.
                database.execSQL(
                    "CREATE TABLE geoflows_new (id INTEGER NOT NULL, title TEXT, size INTEGER, geoflowsToDraw TEXT, `group` INTEGER, filename TEXT, isCreative INTEGER NOT NULL, hasRecord INTEGER NOT NULL, record INTEGER NOT NULL, PRIMARY KEY(id))"
                )
                // Columns are matched by name in the two lists, so id keeps its value and existing
                // primary keys do not change. A row that holds NULL in isCreative, hasRecord or
                // record breaks the NOT NULL rule of the new table, so this INSERT fails and the
                // whole migration aborts. Any column of the old table that is not named here is
                // not copied.
                database.execSQL(
                    "INSERT INTO geoflows_new (id, title, size, geoflowsToDraw, `group`, filename, isCreative, hasRecord, record) SELECT id, title, size, geoflowsToDraw, `group`, filename, isCreative, hasRecord, record FROM geoflows_table"
                )
                // Dropping the old table also drops its indexes. That is why both indexes are
                // created again after the rename.
                database.execSQL("DROP TABLE geoflows_table")
                // After the rename the rebuilt table has the name geoflows_table. Every UPDATE in
                // the later migrations uses that name.
                database.execSQL("ALTER TABLE geoflows_new RENAME TO geoflows_table")
                // The index names follow Room's default pattern, index_<table>_<column>. IF NOT
                // EXISTS would skip creation if an index with this name already existed, but the
                // drop above has removed the old one.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_geoflows_table_title ON geoflows_table (title)")
                // Creates an index on filename. Every later migration in this file picks its rows
                // with WHERE filename = ..., so those lookups have this index available.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_geoflows_table_filename ON geoflows_table (filename)")
            }

        }

        // The following migrations rewrite the stored lines of single levels
        private val MIGRATION_3_4 = object : Migration(3, 4){
            // Changes one column of the row whose filename is flow07_level018 and leaves every
            // other row and column as it was. If no row has that filename, the UPDATE changes
            // nothing and raises no error, so the step still succeeds. No table structure changes
            // here, so Room's check after this step sees the same schema as at version 3.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The first two constructor arguments are null; of this object only geoflowsToDraw
                // is read below. In this block each cell shares one of its two numbers with the
                // cell before it in the same line. For example, red runs (7,3), (7,1), (1,1),
                // (1,5), (2,5), (2,6).
                val welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(7,3),
                                BoardCell(7,1),
                                BoardCell(1,1),
                                BoardCell(1,5),
                                BoardCell(2,5),
                                BoardCell(2,6),
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(2,2),
                                BoardCell(2,4),
                                BoardCell(3,4),
                                BoardCell(3,6),
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(6,3),
                                BoardCell(4,3),
                                BoardCell(4,6)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(6,5),
                                BoardCell(6,7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(6,2),
                                BoardCell(3,2),
                                BoardCell(3,3)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(7,5),
                                BoardCell(7,7)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(7,4),
                                BoardCell(5,4),
                                BoardCell(5,7),
                                BoardCell(1,7),
                                BoardCell(1,6)
                            )
                        ),
                    ))
                // Gson writes the list of WelmemexLine as the JSON text that BoardJsonConverter is
                // expected to read back from the geoflowsToDraw column.
                val gsonGeoflows = Gson()
                // The row is found by filename, not by id, so the UPDATE reaches this level's row
                // whatever id it holds in a given install.
                val filename = "flow07_level018"
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'$filename\'")
            }

        }

        /**
         * Follows the same steps as MIGRATION_3_4 for the row named flow07_level044. When a file
         * needs both steps, this one runs second. The two touch different rows, so neither reads
         * the other's result.
         */
        private val MIGRATION_4_5 = object : Migration(4, 5) {
            // blue is the longest line here, with seven cells from (3,6) to (7,7), and orange the
            // shortest, with two. The JSON array keeps the order red, green, blue, orange, yellow,
            // light_blue.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Six lines in this level. Each WelmemexLine pairs a colour name with its list of
                // BoardCell points in drawing order.
                val welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(6,3),
                                BoardCell(6,2),
                                BoardCell(2,2),
                                BoardCell(2,4)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(7,4),
                                BoardCell(7,1),
                                BoardCell(1,1),
                                BoardCell(1,5)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(3,6),
                                BoardCell(4,6),
                                BoardCell(4,4),
                                BoardCell(6,4),
                                BoardCell(6,5),
                                BoardCell(7,5),
                                BoardCell(7,7),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(1,7),
                                BoardCell(6,7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(5,5),
                                BoardCell(5,6),
                                BoardCell(6,6)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(1,6),
                                BoardCell(2,6),
                                BoardCell(2,5),
                                BoardCell(3,5),
                                BoardCell(3,3),
                                BoardCell(5,3)
                            )
                        )
                    ))
                // A Gson instance can serve any number of toJson calls. The later multi-level
                // migrations create one and reuse it for every UPDATE in their body.
                val gsonGeoflows = Gson()
                // The filename must match the stored value exactly, including case and zero
                // padding. A value that differs only in those respects matches no row, and the
                // step would still succeed without changing anything.
                val filename = "flow07_level044"
                // The UPDATE replaces the whole geoflowsToDraw text of the matched row; no old
                // line is kept or merged. After this step the row holds exactly the six lines
                // built above.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'$filename\'")
            }

        }

        /**
         * Rewrites the row named flow07_level050 with seven lines. Together they list 33 cells: 3
         * + 5 + 3 + 7 + 5 + 7 + 3.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            // Runs only for files stored at version 5 or lower. A file already at 6 or above
            // starts its chain at a later migration and never executes this body.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The trailing commas after the last cell in blue and in pink are allowed in
                // Kotlin argument lists and add no element. blue still has three cells and pink
                // three.
                val welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(7,1),
                                BoardCell(5,1),
                                BoardCell(5,2)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(7,2),
                                BoardCell(6,2),
                                BoardCell(6,4),
                                BoardCell(3,4),
                                BoardCell(3,5)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(7,3),
                                BoardCell(7,7),
                                BoardCell(6,7),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(1,4),
                                BoardCell(1,5),
                                BoardCell(2,5),
                                BoardCell(2,6),
                                BoardCell(4,6),
                                BoardCell(4,5),
                                BoardCell(6,5)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(1,6),
                                BoardCell(1,7),
                                BoardCell(5,7),
                                BoardCell(5,6),
                                BoardCell(6,6)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(5,3),
                                BoardCell(4,3),
                                BoardCell(4,1),
                                BoardCell(1,1),
                                BoardCell(1,3),
                                BoardCell(2,3),
                                BoardCell(2,4)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(2,2),
                                BoardCell(3,2),
                                BoardCell(3,3),
                            )
                        )
                    ))
                // A separate Gson per migrate call means no object is shared between migrations;
                // each step serialises with its own instance.
                val gsonGeoflows = Gson()
                // This filename appears in no other migration in this file, so nothing later
                // overwrites the text written here.
                val filename = "flow07_level050"
                // The string template is evaluated when this line runs. It embeds the JSON of the
                // seven lines above and the filename flow07_level050 into one UPDATE statement.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'$filename\'")
            }

        }

        /**
         * Rewrites the row named flow07_level058 with seven lines. Orange is the longest, with
         * seven cells running from (7,4) to (2,5).
         */
        private val MIGRATION_6_7 = object : Migration(6, 7) {
            // No table structure changes; only the text in one column of one row changes. Room's
            // schema check after the step therefore passes exactly when it passed at version 6.
            override fun migrate(database: SupportSQLiteDatabase) {
                // green ends by moving from (3,7) back to (2,7). Its four cells keep their listed
                // order, because the List passed in keeps insertion order and Gson writes it
                // unchanged.
                val welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(2,2),
                                BoardCell(6,2),
                                BoardCell(6,3)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(2,4),
                                BoardCell(3,4),
                                BoardCell(3,7),
                                BoardCell(2,7)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(1,2),
                                BoardCell(1,1),
                                BoardCell(7,1),
                                BoardCell(7,3)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(7,4),
                                BoardCell(7,7),
                                BoardCell(4,7),
                                BoardCell(4,3),
                                BoardCell(1,3),
                                BoardCell(1,5),
                                BoardCell(2,5)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(6,4),
                                BoardCell(6,6),
                                BoardCell(5,6)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(2,6),
                                BoardCell(1,6),
                                BoardCell(1,7),
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(5,3),
                                BoardCell(5,4),
                                BoardCell(5,5)
                            )
                        )
                    ))
                // Built inside migrate, so the serializer exists only while this step runs.
                val gsonGeoflows = Gson()
                // Targets only the row with this exact filename. Rows named in other migrations
                // are not affected by this statement.
                val filename = "flow07_level058"
                // If execSQL throws here, Room's transaction rolls back this step and the stored
                // version stays at 6.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'$filename\'")
            }

        }

        /**
         * Rewrites the row named flow07_level074 with six lines. In this block light_blue comes
         * before yellow, unlike the earlier blocks, and the JSON array keeps that order.
         */
        private val MIGRATION_7_8 = object : Migration(7, 8) {
            // Like the earlier single-row steps, this body runs one UPDATE and nothing else, so
            // its result depends only on the row named below existing.
            override fun migrate(database: SupportSQLiteDatabase) {
                // green and blue each have two cells, the fewest here. yellow has six: (3,2),
                // (5,2), (5,3), (6,3), (6,6), (6,6) to (1,6), ending at (1,6).
                val welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(1,3),
                                BoardCell(1,4),
                                BoardCell(5,4)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(1,5),
                                BoardCell(5,5)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(1,1),
                                BoardCell(7,1)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(6,2),
                                BoardCell(7,2),
                                BoardCell(7,7),
                                BoardCell(1,7)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(1,2),
                                BoardCell(2,2),
                                BoardCell(2,3),
                                BoardCell(4,3)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(3,2),
                                BoardCell(5,2),
                                BoardCell(5,3),
                                BoardCell(6,3),
                                BoardCell(6,6),
                                BoardCell(1,6)
                            )
                        )
                    ))
                // Gson reads the WelmemexLine objects field by field through reflection, so the
                // JSON shape follows that class's fields as they are when the migration runs.
                val gsonGeoflows = Gson()
                // Names the one row this step rewrites.
                val filename = "flow07_level074"
                // Completes MIGRATION_7_8. After Room commits, the file records version 8 and the
                // next registered step, MIGRATION_8_9, can follow in the same open.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'$filename\'")
            }

        }

        /**
         * Rewrites seven levels in one step: four flow07, one flow09 and two flow08. filename and
         * welmemex are reassigned before each UPDATE, and each statement uses the values current at
         * that point. Because Room wraps the migration in a transaction, either all seven rows
         * change or none do.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // One Gson instance serves all seven UPDATEs in this body.
                val gsonGeoflows = Gson()
                // Declared with var because the same two variables are reused for each of the
                // seven levels in this body.
                var filename = "flow07_level156"
                // The first level, flow07_level156, has five lines: red 2 cells, green 4, blue 6,
                // yellow 4, orange 4. Yellow comes before orange in the array.
                var welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(6, 2)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(7, 1),
                                BoardCell(7, 7),
                                BoardCell(1, 7),
                                BoardCell(1, 6)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(1, 5),
                                BoardCell(2, 5),
                                BoardCell(2, 6),
                                BoardCell(6, 6),
                                BoardCell(6, 4),
                                BoardCell(4, 4)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(1, 4),
                                BoardCell(3, 4),
                                BoardCell(3, 5),
                                BoardCell(5, 5)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(6, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 3),
                                BoardCell(6, 3)
                            )
                        )

                    ))
                // Must run before filename and welmemex are reassigned below, because the string
                // template reads their values at this moment.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // From here on filename is assigned before welmemex in each block. Either order
                // gives the same result, as long as both are set before the execSQL that reads
                // them.
                filename = "flow07_level094"
                // Seven lines for flow07_level094, including purple, which first appears in this
                // file here. green is the longest, with six cells from (5,2) to (7,7).
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(6, 2),
                                BoardCell(6, 4),
                                BoardCell(7, 4),
                                BoardCell(7, 5)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(5, 2),
                                BoardCell(5, 5),
                                BoardCell(6, 5),
                                BoardCell(6, 6),
                                BoardCell(7, 6),
                                BoardCell(7, 7)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(3, 4),
                                BoardCell(3, 6)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(4, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 7),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(3, 3),
                                BoardCell(4, 3),
                                BoardCell(4, 6),
                                BoardCell(5, 6)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(5, 1),
                                BoardCell(7, 1),
                                BoardCell(7, 3)
                            )
                        ),
                        WelmemexLine(
                            "purple",
                            listOf(
                                BoardCell(4, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 7)
                            )
                        )
                    ))
                // Reads the values just assigned, so this writes the purple-containing list to
                // flow07_level094. flow07_level156 keeps the list written before it.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // The seven filenames in this body are all different, so no UPDATE overwrites
                // another's row. Reordering the blocks would give the same final rows.
                filename = "flow07_level099"
                // Seven lines for flow07_level099, ending with dark_green's two cells, (4,4) and
                // (7,4). light_blue is the longest, with five cells.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(1, 1),
                                BoardCell(2, 1),
                                BoardCell(2, 6),
                                BoardCell(6, 6)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(5, 3),
                                BoardCell(3, 3),
                                BoardCell(3, 4)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(1, 2),
                                BoardCell(1, 7),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(4, 2),
                                BoardCell(6, 2)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(3, 5),
                                BoardCell(7, 5),
                                BoardCell(7, 7)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(3, 2),
                                BoardCell(3, 1),
                                BoardCell(7, 1),
                                BoardCell(7, 3),
                                BoardCell(6, 3)
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(4, 4),
                                BoardCell(7, 4),
                            )
                        )
                    ))
                // Writes the flow07_level099 list. Like each UPDATE here, it changes nothing if no
                // row has the filename.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // The fourth and last flow07 row in this body. It comes after level099, although
                // it is numbered lower.
                filename = "flow07_level088"
                // Five lines for flow07_level088. orange has six cells, green five, yellow four,
                // red and blue three each.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(5, 4),
                                BoardCell(3, 4),
                                BoardCell(3, 6)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(1, 7),
                                BoardCell(1, 1),
                                BoardCell(7, 1),
                                BoardCell(7, 7),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(3, 3),
                                BoardCell(6, 3),
                                BoardCell(6, 4)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(6, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 7),
                                BoardCell(4, 7),
                                BoardCell(4, 5),
                                BoardCell(5, 5)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(6, 5),
                                BoardCell(6, 6),
                                BoardCell(5, 6),
                                BoardCell(5, 7)
                            )
                        )
                    ))
                // Writes the flow07_level088 list and leaves the three flow07 rows written before
                // it as they are.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // The first row in this file whose filename starts with flow09. Its cells use the
                // numbers 1 to 9, where the flow07 blocks stay within 1 to 7.
                filename = "flow09_level001"
                // In this list blue comes first and red sixth, so the array order differs from the
                // red-first blocks. yellow is the longest, with ten cells from (2,3) to (6,1), and
                // orange and light_blue have eight each.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(2, 6),
                                BoardCell(2, 4),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(1, 9),
                                BoardCell(1, 2),
                                BoardCell(4, 2),
                                BoardCell(4, 4),
                                BoardCell(6, 4),
                                BoardCell(6, 5),
                                BoardCell(7, 5),
                                BoardCell(7, 7),
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(3, 6),
                                BoardCell(4, 6),
                                BoardCell(4, 7),
                                BoardCell(5, 7),
                                BoardCell(5, 9),
                                BoardCell(2, 9),
                                BoardCell(2, 7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(2, 3),
                                BoardCell(3, 3),
                                BoardCell(3, 5),
                                BoardCell(5, 5),
                                BoardCell(5, 6),
                                BoardCell(6, 6),
                                BoardCell(6, 9),
                                BoardCell(9, 9),
                                BoardCell(9, 1),
                                BoardCell(6, 1)
                            )
                        ),
                        WelmemexLine(
                            "purple",
                            listOf(
                                BoardCell(6, 2),
                                BoardCell(8, 2),
                                BoardCell(8, 3)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(3, 7),
                                BoardCell(3, 8),
                                BoardCell(4, 8)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(1, 1),
                                BoardCell(5, 1),
                                BoardCell(5, 3),
                                BoardCell(7, 3),
                                BoardCell(7, 4),
                                BoardCell(8, 4),
                                BoardCell(8, 8),
                                BoardCell(7, 8)
                            )
                        )
                    ))
                // Writes the seven-line flow09 list to the row named flow09_level001.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // The next two rows start with flow08, and their cells use the numbers 1 to 8.
                filename = "flow08_level067"
                // Seven lines for flow08_level067, including brown, which first appears in this
                // file here. yellow has seven cells, running from (2,1) to (8,1).
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(2, 7),
                                BoardCell(7, 7)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(4, 6),
                                BoardCell(8, 6),
                                BoardCell(8, 8),
                                BoardCell(1, 8),
                                BoardCell(1, 7)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(4, 1),
                                BoardCell(6, 1)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(2, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 6),
                                BoardCell(3, 6),
                                BoardCell(3, 5),
                                BoardCell(8, 5),
                                BoardCell(8, 1)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(3, 1),
                                BoardCell(3, 2),
                                BoardCell(7, 2),
                                BoardCell(7, 1)
                            )
                        ),
                        WelmemexLine(
                            "brown",
                            listOf(
                                BoardCell(2, 5),
                                BoardCell(2, 4),
                                BoardCell(7, 4),
                                BoardCell(7, 3)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(2, 3),
                                BoardCell(6, 3)
                            )
                        )

                    ))
                // Writes the flow08_level067 list; the flow07 and flow09 rows above keep their new
                // text.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Last of the seven rows in MIGRATION_8_9.
                filename = "flow08_level081"
                // Seven lines for flow08_level081. light_blue is the longest, with eight cells
                // from (1,8) to (6,1), and blue and dark_green have two each.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(2, 8)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(4, 1),
                                BoardCell(5, 1),
                                BoardCell(5, 3),
                                BoardCell(6, 3)
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(3, 7),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(4, 2),
                                BoardCell(4, 4),
                                BoardCell(6, 4)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(7, 1),
                                BoardCell(8, 1),
                                BoardCell(8, 8),
                                BoardCell(3, 8)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(3, 6),
                                BoardCell(7, 6),
                                BoardCell(7, 7)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(1, 8),
                                BoardCell(1, 1),
                                BoardCell(3, 1),
                                BoardCell(3, 5),
                                BoardCell(7, 5),
                                BoardCell(7, 2),
                                BoardCell(6, 2),
                                BoardCell(6, 1)
                            )
                        )
                    ))
                // The last UPDATE in MIGRATION_8_9. All seven rows are written before migrate
                // returns and Room commits the step.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")
            }

        }

        /**
         * Rewrites three flow08 levels. In two of the blocks, filename is assigned after welmemex
         * is built. The order only matters in that the assignment must come before the execSQL
         * that reads it.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            // Runs only for files at version 9 or lower, after MIGRATION_8_9 when both are needed.
            // It writes three rows, none of them touched by the step before.
            override fun migrate(database: SupportSQLiteDatabase) {
                // The shared serializer for the three UPDATEs below.
                val gsonGeoflows = Gson()
                // The first row here is named flow08_level025.
                var filename = "flow08_level025"
                // Eight lines for flow08_level025, the most in any block so far: green 4, blue 7,
                // orange 3, dark_green 6, yellow 4, red 3, pink 2, light_blue 3.
                var welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(5, 4),
                                BoardCell(5, 6),
                                BoardCell(6, 6),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(6, 5),
                                BoardCell(6, 3),
                                BoardCell(4, 3),
                                BoardCell(4, 1),
                                BoardCell(8, 1),
                                BoardCell(8, 8),
                                BoardCell(1, 8)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(4, 4),
                                BoardCell(4, 7),
                                BoardCell(5, 7),
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(1, 1),
                                BoardCell(1, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 3),
                                BoardCell(3, 3),
                                BoardCell(3, 5)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(1, 3),
                                BoardCell(1, 7),
                                BoardCell(3, 7),
                                BoardCell(3, 6)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(5, 2),
                                BoardCell(7, 2),
                                BoardCell(7, 7),
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(2, 4),
                                BoardCell(2, 6),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(2, 1),
                                BoardCell(3, 1),
                                BoardCell(3, 2)
                            )
                        )

                    ))
                // Writes the eight-line list. The JSON array starts with green, because that line
                // is listed first.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Assigned before the new list is built; the UPDATE below reads this value.
                filename = "flow08_level108"
                // Seven lines for flow08_level108. light_blue and orange each have seven cells;
                // blue and green three each.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(8, 5),
                                BoardCell(8, 7),
                                BoardCell(2, 7)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(1, 7),
                                BoardCell(1, 8),
                                BoardCell(8, 8),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(7, 3),
                                BoardCell(6, 3),
                                BoardCell(6, 5),
                                BoardCell(3, 5),
                                BoardCell(3, 6),
                                BoardCell(1, 6),
                                BoardCell(1, 3),
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(1, 1),
                                BoardCell(1, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 3),
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(2, 1),
                                BoardCell(3, 1),
                                BoardCell(3, 3),
                                BoardCell(4, 3)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(7, 2),
                                BoardCell(5, 2),
                                BoardCell(5, 4),
                                BoardCell(2, 4),
                                BoardCell(2, 5),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(4, 2),
                                BoardCell(4, 1),
                                BoardCell(8, 1),
                                BoardCell(8, 4),
                                BoardCell(7, 4),
                                BoardCell(7, 6),
                                BoardCell(4, 6)
                            )
                        )
                    ))
                // Writes the level108 list while filename still holds flow08_level108.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Until the assignment just above the last execSQL, filename still holds
                // flow08_level108. An execSQL placed between here and that assignment would write
                // this list over the level108 row.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(4, 4),
                                BoardCell(4, 5),
                                BoardCell(5, 5),
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(5, 4),
                                BoardCell(6, 4),
                                BoardCell(6, 6),
                                BoardCell(5, 6),
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(5, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 8),
                                BoardCell(2, 8)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(5, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 7),
                                BoardCell(3, 7),
                                BoardCell(3, 8),
                                BoardCell(8, 8),
                                BoardCell(8, 3),
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(6, 3),
                                BoardCell(6, 1),
                                BoardCell(8, 1),
                                BoardCell(8, 2)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(7, 2),
                                BoardCell(7, 7),
                                BoardCell(4, 7),
                                BoardCell(4, 6),
                                BoardCell(3, 6),
                                BoardCell(3, 3),
                                BoardCell(5, 3)
                            )
                        )
                    ))
                // Changes the target to flow08_level110 before the final UPDATE. The list built
                // just above has six lines: orange 3, blue 4, red 4, light_blue 7, yellow 4, green
                // 7.
                filename = "flow08_level110"
                // Writes the six-line list to flow08_level110. This ends the step, and Room
                // records version 10.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")
            }

        }

        /**
         * Rewrites five flow08 levels. Blocks after the first reassign welmemex first and filename
         * second, and each filename assignment sits directly above its execSQL.
         */
        private val MIGRATION_10_11 = object : Migration(10, 11) {
            // Writes five flow08 rows. Runs only for files at version 10 or lower.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Reused for all five UPDATEs in this body.
                val gsonGeoflows = Gson()
                // Same filename as the first block of MIGRATION_9_10.
                var filename = "flow08_level025"
                // The eight lines and their cells match those that MIGRATION_9_10 writes for
                // flow08_level025. After the UPDATE below, the row holds this text whatever it
                // held before.
                var welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(5, 4),
                                BoardCell(5, 6),
                                BoardCell(6, 6),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(6, 5),
                                BoardCell(6, 3),
                                BoardCell(4, 3),
                                BoardCell(4, 1),
                                BoardCell(8, 1),
                                BoardCell(8, 8),
                                BoardCell(1, 8)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(4, 4),
                                BoardCell(4, 7),
                                BoardCell(5, 7),
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(1, 1),
                                BoardCell(1, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 3),
                                BoardCell(3, 3),
                                BoardCell(3, 5)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(1, 3),
                                BoardCell(1, 7),
                                BoardCell(3, 7),
                                BoardCell(3, 6)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(5, 2),
                                BoardCell(7, 2),
                                BoardCell(7, 7),
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(2, 4),
                                BoardCell(2, 6),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(2, 1),
                                BoardCell(3, 1),
                                BoardCell(3, 2)
                            )
                        )

                    ))
                // Writes the flow08_level025 list before welmemex is replaced.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Eight lines for the row assigned below, flow08_level137. blue has seven cells
                // and yellow six; orange and red have two each.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(1, 5),
                                BoardCell(1, 1),
                                BoardCell(7, 1),
                                BoardCell(7, 5),
                                BoardCell(6, 5),
                                BoardCell(6, 7),
                                BoardCell(7, 7),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(2, 3),
                                BoardCell(2, 5),
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(5, 3),
                                BoardCell(4, 3),
                                BoardCell(4, 6),
                                BoardCell(1, 6),
                                BoardCell(1, 7)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(8, 1),
                                BoardCell(8, 5),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(7, 6),
                                BoardCell(8, 6),
                                BoardCell(8, 8),
                                BoardCell(3, 8),
                                BoardCell(3, 7),
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(2, 7),
                                BoardCell(2, 8),
                                BoardCell(1, 8),
                            )
                        ),
                        WelmemexLine(
                            "brown",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(3, 2),
                                BoardCell(3, 5)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(4, 2),
                                BoardCell(6, 2),
                                BoardCell(6, 4),
                                BoardCell(5, 4),
                                BoardCell(5, 7),
                                BoardCell(4, 7)
                            )
                        )

                    ))
                // Set after the list is built and before the execSQL that reads it.
                filename = "flow08_level137"
                // Writes the flow08_level137 list.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Seven lines for flow08_level150. light_blue has nine cells, the most of any line
                // in this body, running from (6,7) to (6,1).
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(8, 4),
                                BoardCell(7, 4),
                                BoardCell(7, 8),
                                BoardCell(4, 8),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(7, 3),
                                BoardCell(8, 3),
                                BoardCell(8, 2),
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(8, 5),
                                BoardCell(8, 8),
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(4, 5),
                                BoardCell(4, 7),
                                BoardCell(5, 7),
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(7, 2),
                                BoardCell(7, 1),
                                BoardCell(8, 1)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(2, 7),
                                BoardCell(2, 3),
                                BoardCell(6, 3),
                                BoardCell(6, 5)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(6, 7),
                                BoardCell(6, 6),
                                BoardCell(5, 6),
                                BoardCell(5, 4),
                                BoardCell(3, 4),
                                BoardCell(3, 8),
                                BoardCell(1, 8),
                                BoardCell(1, 1),
                                BoardCell(6, 1)
                            )
                        )

                    ))
                // Target for the list just built.
                filename = "flow08_level150"
                // Writes the flow08_level150 list.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Eight lines for flow08_level166, with pink first, so the JSON array starts with
                // pink. light_blue has seven cells, and brown just two: (2,2) and (2,7).
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(5, 7),
                                BoardCell(7, 7),
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(2, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 8),
                                BoardCell(4, 8),
                                BoardCell(4, 5)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(7, 2),
                                BoardCell(7, 1),
                                BoardCell(3, 1),
                                BoardCell(3, 7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(8, 1),
                                BoardCell(8, 4),
                                BoardCell(7, 4)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(5, 5),
                                BoardCell(5, 6),
                                BoardCell(7, 6),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(5, 3),
                                BoardCell(5, 4),
                                BoardCell(6, 4),
                                BoardCell(6, 5),
                                BoardCell(8, 5),
                                BoardCell(8, 8),
                                BoardCell(5, 8),
                            )
                        ),
                        WelmemexLine(
                            "brown",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(2, 7)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(7, 3),
                                BoardCell(6, 3),
                                BoardCell(6, 2),
                                BoardCell(4, 2),
                                BoardCell(4, 4)
                            )
                        )

                    ))
                // Target for the list just built.
                filename = "flow08_level166"
                // Writes the flow08_level166 list.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Seven lines for flow08_level203. green has seven cells, from (5,1) to (6,6);
                // every other line has three.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(6, 2),
                                BoardCell(2, 2),
                                BoardCell(2, 6),
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(5, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 8),
                                BoardCell(4, 8),
                                BoardCell(4, 3),
                                BoardCell(6, 3),
                                BoardCell(6, 6)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(5, 4),
                                BoardCell(5, 8),
                                BoardCell(6, 8)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(6, 1),
                                BoardCell(7, 1),
                                BoardCell(7, 3)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(7, 4),
                                BoardCell(7, 7),
                                BoardCell(6, 7),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(3, 3),
                                BoardCell(3, 7),
                                BoardCell(2, 7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(8, 1),
                                BoardCell(8, 8),
                                BoardCell(7, 8),
                            )
                        )

                    ))
                // Last row in this body.
                filename = "flow08_level203"
                // Final UPDATE of MIGRATION_10_11. When it returns, Room commits the step and
                // records version 11.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")
            }

        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            // Every file stored at a version from 2 to 11 ends its chain with this body.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Reused for the three UPDATEs below.
                val gsonGeoflows = Gson()
                // The only flow07 row in this step.
                var filename = "flow07_level049"
                // Six lines for flow07_level049. orange has five cells, from (7,7) to (5,7), and
                // green two.
                var welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(3, 2),
                                BoardCell(7, 2),
                                BoardCell(7, 4),
                                BoardCell(6, 4)
                            )
                        ),
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(3, 1),
                                BoardCell(7, 1)
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(2, 6),
                                BoardCell(6, 6),
                                BoardCell(6, 7)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(2, 3),
                                BoardCell(6, 3),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(7, 7),
                                BoardCell(7, 5),
                                BoardCell(1, 5),
                                BoardCell(1, 7),
                                BoardCell(5, 7)
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(2, 1),
                                BoardCell(1, 1),
                                BoardCell(1, 4),
                                BoardCell(5, 4)
                            )
                        )

                    ))
                // Writes the flow07_level049 list before the variables are reassigned.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // A flow09 row. Its cells below use the numbers 1 to 9.
                filename = "flow09_level180"
                // Seven lines for flow09_level180. orange has six cells and ends at (3,5);
                // light_blue has five, from (1,1) to (1,7).
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(3, 3),
                                BoardCell(2, 3),
                                BoardCell(2, 8),
                                BoardCell(3, 8)
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(5, 5),
                                BoardCell(5, 3),
                                BoardCell(7, 3),
                                BoardCell(7, 7),
                                BoardCell(3, 7),
                                BoardCell(3, 5)
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(1, 2),
                                BoardCell(1, 6),
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(2, 2),
                                BoardCell(8, 2),
                                BoardCell(8, 8),
                                BoardCell(4, 8)
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(6, 4),
                                BoardCell(6, 6),
                                BoardCell(4, 6),
                                BoardCell(4, 5),
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(4, 3),
                                BoardCell(4, 4),
                                BoardCell(3, 4),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(1, 1),
                                BoardCell(9, 1),
                                BoardCell(9, 9),
                                BoardCell(1, 9),
                                BoardCell(1, 7)
                            )
                        )

                    ))
                // Writes the flow09_level180 list.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")

                // Last row in this step.
                filename = "flow09_level192"
                // Ten lines for flow09_level192, the most in any block here. It includes white,
                // which appears nowhere else in this file. dark_green, yellow and white have five
                // cells each, and pink two.
                welmemex = Welmemex(
                    null,
                    null,
                    listOf(
                        WelmemexLine(
                            "green",
                            listOf(
                                BoardCell(1, 8),
                                BoardCell(2, 8),
                                BoardCell(2, 7),
                            )
                        ),
                        WelmemexLine(
                            "blue",
                            listOf(
                                BoardCell(6, 5),
                                BoardCell(7, 5),
                                BoardCell(7, 4),
                            )
                        ),
                        WelmemexLine(
                            "orange",
                            listOf(
                                BoardCell(5, 5),
                                BoardCell(3, 5),
                                BoardCell(3, 9),
                                BoardCell(1, 9)
                            )
                        ),
                        WelmemexLine(
                            "dark_green",
                            listOf(
                                BoardCell(2, 4),
                                BoardCell(2, 2),
                                BoardCell(8, 2),
                                BoardCell(8, 6),
                                BoardCell(5, 6)
                            )
                        ),
                        WelmemexLine(
                            "yellow",
                            listOf(
                                BoardCell(2, 5),
                                BoardCell(1, 5),
                                BoardCell(1, 1),
                                BoardCell(9, 1),
                                BoardCell(9, 9),
                            )
                        ),
                        WelmemexLine(
                            "red",
                            listOf(
                                BoardCell(1, 7),
                                BoardCell(1, 6),
                                BoardCell(2, 6)
                            )
                        ),
                        WelmemexLine(
                            "pink",
                            listOf(
                                BoardCell(4, 4),
                                BoardCell(6, 4),
                            )
                        ),
                        WelmemexLine(
                            "white",
                            listOf(
                                BoardCell(4, 6),
                                BoardCell(4, 7),
                                BoardCell(8, 7),
                                BoardCell(8, 9),
                                BoardCell(5, 9),
                            )
                        ),
                        WelmemexLine(
                            "light_blue",
                            listOf(
                                BoardCell(3, 4),
                                BoardCell(3, 3),
                                BoardCell(7, 3)
                            )
                        ),
                        WelmemexLine(
                            "brown",
                            listOf(
                                BoardCell(4, 9),
                                BoardCell(4, 8),
                                BoardCell(7, 8)
                            )
                        )

                    ))
                // Last statement of the last migration. After it commits, the file is at version
                // 12 and Room validates the tables against the entities.
                database.execSQL("UPDATE geoflows_table SET geoflowsToDraw = \'${gsonGeoflows.toJson(welmemex.geoflowsToDraw)}\' WHERE filename = \'${filename}\'")
            }

        }

        /**
         * Registered through addCallback in getDatabase. It keeps the application context that
         * getDatabase passed in.
         */
        private class ContextCallback(private val context: Context) :
            RoomDatabase.Callback() {
            /**
             * Room calls this once, when it creates a new file and its tables at the current
             * version. A new file goes through none of the migrations above.
             */
            override fun onCreate(db: SupportSQLiteDatabase) {
                // Runs RoomDatabase.Callback's own onCreate. Nothing else is done here.
                super.onCreate(db)
            }
            /**
             * Room calls this each time it opens the file, after any migrations have run.
             */
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Runs RoomDatabase.Callback's own onOpen. Nothing else is done here.
                super.onOpen(db)
            }
        }
    }
}
