/*
 * Writes a database file by hand at version 2, with two old tables and two level rows whose flow
 * lists are empty. It then opens that file through DatabaseModule and the welmemex factories,
 * which must upgrade it. The 7-size level must keep its record of 42 and gain rewritten flows,
 * with the red flow's second point at (7, 1). The 9-size level must come out with ten flows. The
 * database files are deleted after the test.
 */
package com.velrifen.ropes.data.local.welmemex

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.database.DataLayer
import app.database.DataLayer.context
import app.database.DataLayer.io
import app.database.DatabaseModule
import app.database.WelmemexAltDaoFactory
import app.database.WelmemexDatabaseFactory
import com.velrifen.ropes.data.models.BoardCell
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelmemexMigrationTest {

    @After
    fun closeDatabases() = DataLayer.closeDatabases(deleteFiles = true)

    @Test
    fun aVersionTwoFileIsMigratedToTwelveWithTheRewrittenLevels() {
        // Opened at the path the factories use for GeoflowsDatabase, and closed by use before the
        // factories open the same file.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("GeoflowsDatabase"), null).use { db ->
            db.execSQL("CREATE TABLE geoflows_table (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT, size INTEGER, geoflowsToDraw TEXT, `group` INTEGER, filename TEXT, isCreative INTEGER NOT NULL, hasRecord INTEGER NOT NULL, record INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE welmemex_levels_table (id INTEGER NOT NULL, size INTEGER, title TEXT, picture TEXT, isHidden INTEGER, PRIMARY KEY(id))")
            db.execSQL("INSERT INTO geoflows_table (title, size, geoflowsToDraw, `group`, filename, isCreative, hasRecord, record) VALUES ('Level 18', 7, '[]', 1, 'flow07_level018', 0, 1, 42), ('Level 192', 9, '[]', 7, 'flow09_level192', 0, 0, -1)")
            // Sets the file's user_version, which is the version the opening code upgrades from.
            db.version = 2
        }

        val module = DatabaseModule()
        // The DAO is taken from the database that the factory opens on this test's context.
        val flows = WelmemexAltDaoFactory.create(module, WelmemexDatabaseFactory.create(module) { context }).get()

        val level018 = io { flows.getFlowsByLevel(7) }.single()
        assertEquals(BoardCell(7, 1), level018.geoflowsToDraw!!.first { it.color == "red" }.points!![1])
        assertEquals(42, level018.record)
        // The stored flow list was '[]', so ten flows here show that the level was rewritten, not
        // just carried over.
        assertEquals(10, io { flows.getFlowsByLevel(9) }.single().geoflowsToDraw!!.size)
    }
}
