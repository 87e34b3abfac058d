/*
 * Hands out one shared Room database named "scaffoldMarketDb" and exposes its market DAO.
 */
package com.velverel.playbytr.empire.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.ScaffoldMarketDao

abstract class ScaffoldMarketDb : RoomDatabase() {
    companion object {
        /**
         * Cached instance, set once the first build succeeds and reused by later calls.
         */
        private var instance: ScaffoldMarketDb? = null

        // Builds the database once and hands out the same instance afterwards.
        @Synchronized fun getDatabase(context: Context): ScaffoldMarketDb {
            // The application context is passed so the shared database is not tied to the lifetime
            // of the caller's context.
            return instance ?: Room.databaseBuilder(context.applicationContext, ScaffoldMarketDb::class.java,
					"scaffoldMarketDb").e().build().also { instance = it }
        }
    }

    abstract fun getMarketDao(): ScaffoldMarketDao
}
