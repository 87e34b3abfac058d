/*
 * Provides a single Room database for availability data through getDao, built lazily on first use;
 * the synchronized accessor keeps concurrent first calls from building two instances.
 */
package com.velverel.playbytr.nor1.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.nor1.availability.Nor1AvailabilityDao

abstract class Nor1Db : RoomDatabase() {
    abstract fun getDao(): Nor1AvailabilityDao

    companion object {
        private var instance: Nor1Db? = null

        @Synchronized
        fun getDatabase(context: Context): Nor1Db {
            if (instance == null) {
                // Application context avoids holding an activity; a schema version change drops
                // and recreates tables, losing data.
                instance = Room.databaseBuilder(context.applicationContext, Nor1Db::class.java, "Nor1Db")
                    .fallbackToDestructiveMigration().build()
            }
            return instance!!
        }
    }
}
