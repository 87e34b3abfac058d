/*
 * Supplies a single process-wide Room database exposing the TortaRix DAO, built under a lock on
 * first request and cached afterwards.
 */
package com.velverel.playbytr.tortarix.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.tortarix.db.TortaRixDao

abstract class TortaRixDb : RoomDatabase() {

    abstract val tortaRixDao: TortaRixDao
    companion object {
        private var instance: TortaRixDb? = null

        // Builds the database once and reuses the cached instance afterwards
        @Synchronized
        fun getDatabase(context: Context): TortaRixDb {
            instance?.let {
                return it
            }

            // The application context keeps the cached database from holding an Activity, and
            // destructive fallback recreates the tables, losing data, when no migration matches.
            return Room.databaseBuilder(
                context.applicationContext,
                TortaRixDb::class.java,
                "TortaRixDb"
            )
                .fallbackToDestructiveMigration()
                .build().also {
                    instance = it
                }
        }
    }
}
