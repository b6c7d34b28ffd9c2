/*
 * Room database holding the FigureRecord table, reached through figureRecordDao. getDatabase keeps
 * one instance per process, built lazily with double-checked locking on the companion.
 */
package com.velrifen.ropes.data.local.valleno

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.repository.FigureRecordDao
import com.velrifen.ropes.data.models.valleno.FigureRecord

/**
 * The best results of the figures, by figure file name.
 */
@Database(entities = [FigureRecord::class], version = 1, exportSchema = false)
abstract class RopesDatabase : RoomDatabase() {
    abstract fun figureRecordDao(): FigureRecordDao

    companion object {
        /**
         * Volatile makes a write inside the lock visible to threads that read the field without
         * taking it.
         */
        @Volatile
        private var INSTANCE: RopesDatabase? = null

        fun getDatabase(context: Context): RopesDatabase {
            // The unlocked check skips synchronisation once the database exists. The elvis inside
            // the lock stops two racing threads from both building it.
            if (INSTANCE == null) {
                synchronized(this) {
                    // Built on the application context so no activity is held. Destructive
                    // fallback drops and rebuilds the tables on a version change with no
                    // migration, which loses the stored records.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            RopesDatabase::class.java, "RopesDatabase")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            // Non-null here, because the block above assigns whenever the field was null.
            return INSTANCE!!
        }
    }
}
