/*
 * Room database for the Figure and Level tables, with BoardJsonConverter turning board fields into
 * stored values. Room generates levelDao, while figureDao returns a RoomFigureDao built on this
 * database. getDatabase keeps one instance per process using double-checked locking. The file is
 * "VallenoDatabase", separate from RopesDatabase.
 */
package com.velrifen.ropes.data.local.valleno

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.repository.FigureDao
import app.data.repository.LevelDao
import app.data.repository.RoomFigureDao
import app.storage.BoardJsonConverter
import com.velrifen.ropes.data.models.valleno.Figure
import com.velrifen.ropes.data.models.valleno.Level

/**
 * Figures and their levels. The figure DAO is the hand-written RoomFigureDao over this database.
 */
@Database(entities = [Figure::class, Level::class], version = 1, exportSchema = false)
@TypeConverters(BoardJsonConverter::class)
abstract class VallenoDatabase : RoomDatabase() {
    /**
     * Room generates this method's implementation.
     */
    abstract fun levelDao(): LevelDao

    /**
     * Created on first use and then reused for the life of this database object. Kotlin's default
     * lazy is synchronized, so threads calling figureDao for the first time at once still get one
     * instance.
     */
    private val figureDao: FigureDao by lazy { RoomFigureDao(this) }

    fun figureDao(): FigureDao = figureDao

    companion object {
        /**
         * Volatile makes the instance assigned inside the lock visible to threads on the unlocked
         * path.
         */
        @Volatile
        private var INSTANCE: VallenoDatabase? = null

        fun getDatabase(context: Context): VallenoDatabase {
            if (INSTANCE == null) {
                // The null check is repeated inside the lock so that only one thread builds the
                // database.
                synchronized(this) {
                    // The application context avoids holding an activity. Destructive fallback
                    // rebuilds the tables on a version change with no migration, so stored figures
                    // and levels are lost.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            VallenoDatabase::class.java, "VallenoDatabase")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            // Always assigned by this point.
            return INSTANCE!!
        }
    }
}
