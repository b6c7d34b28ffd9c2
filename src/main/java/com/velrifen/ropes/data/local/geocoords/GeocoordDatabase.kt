package com.velrifen.ropes.data.local.geocoords

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.storage.BoardJsonConverter
import com.velrifen.ropes.data.models.geocoords.GeoCoord
import geocoords.dao.GeoCoordDao

@Database(entities = [GeoCoord::class], version = 1, exportSchema = false)
@TypeConverters(BoardJsonConverter::class)
abstract class GeocoordDatabase : RoomDatabase() {
    abstract fun geocoordDao(): GeoCoordDao

    companion object {
        @Volatile
        private var INSTANCE: GeocoordDatabase? = null

        fun getDatabase(context: Context): GeocoordDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    // Only the application context is passed to the builder, so the process-wide
                    // instance never holds an activity.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            GeocoordDatabase::class.java, "GeocoordDatabase")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            // Non-null here because the block above always assigns when it was null; a caller that
            // waited on the lock keeps the instance the first one built.
            return INSTANCE!!
        }
    }
}
