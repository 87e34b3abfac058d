/*
 * Lazily builds a single Room database holding both DAOs and returns the same instance on every
 * later getDatabase call.
 */
package com.velverel.playbytr.lorvalin.data.db

import app.data.lorvalin.MarketDao
import app.data.lorvalin.MarketRepository
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class LorvalinAttractionsDb : RoomDatabase() {
    abstract fun getCategoryDao(): MarketRepository
    abstract fun getAttractionDao(): MarketDao
    companion object InstanceFactory {
        @Synchronized
        fun getDatabase(context: Context) : LorvalinAttractionsDb {
            return instance ?: run {
                // If no migration exists for a schema version change, Room drops and recreates the
                // tables, which loses the stored rows.
                val database = Room.databaseBuilder(context.applicationContext, LorvalinAttractionsDb::class.java,
                    "LorvalinAttractionsDb").fallbackToDestructiveMigration().build()
                instance = database
                database
            }
        }
        private var instance: LorvalinAttractionsDb? = null
    }
}
