package com.velrifen.ropes.data.local.singleline

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.storage.BoardJsonConverter
import com.velrifen.ropes.data.models.singleline.SingleLine
import singleline.dao.SingleLineDao

@Database(entities = [SingleLine::class], version = 1, exportSchema = false)
@TypeConverters(BoardJsonConverter::class)
abstract class SingleLineDatabase : RoomDatabase() {
    abstract fun singleLineDao(): SingleLineDao

    companion object {
        @Volatile
        private var INSTANCE: SingleLineDatabase? = null

        fun getDatabase(context: Context): SingleLineDatabase {
            if (INSTANCE == null) {
                synchronized(this) {
                    // Uses the application context so the singleton outlives no activity it was
                    // given. A thread that waited here finds the instance the first one built.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            SingleLineDatabase::class.java, "SingleLineDatabase")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            // Safe to assert: the branch above assigns whenever the field was null.
            return INSTANCE!!
        }
    }
}
