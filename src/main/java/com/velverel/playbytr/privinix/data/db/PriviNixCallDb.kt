/*
 * Room database with three tables, one per entity named in the annotation, and a DAO for each. The
 * companion builds the database on its first call under a lock and then returns that same
 * instance, so every caller reads and writes the same database file.
 */
package com.velverel.playbytr.privinix.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velverel.playbytr.privinix.data.db.model.HowToEarnCallEntity
import com.velverel.playbytr.privinix.data.db.model.HowToRedeemCallEntity
import com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity
import dao.HowToEarnCallDao
import dao.HowToRedeemCallDao
import dao.PartnersCallDao

/**
 * No migrations are added in the builder, so a version change drops and recreates all tables.
 */
@Database(entities = [HowToEarnCallEntity::class, HowToRedeemCallEntity::class,
    PartnersCallEntity::class], version = 10, exportSchema = false)
abstract class PriviNixCallDb : RoomDatabase() {
    abstract fun getEarnDao(): HowToEarnCallDao
    abstract fun getRedeemDao(): HowToRedeemCallDao
    abstract fun getPartnersDao(): PartnersCallDao


    companion object {
        private var instance: PriviNixCallDb? = null

        // Builds the database once and reuses it afterwards
        @Synchronized
        fun getDatabase(context: Context): PriviNixCallDb {
            var db = instance
            if (db == null) {
                // The application context keeps the long-lived instance from holding on to an
                // activity.
                db = Room.databaseBuilder(context.applicationContext, PriviNixCallDb::class.java, "PriviNixCallDb").fallbackToDestructiveMigration().build()
                instance = db
            }
            return db
        }
    }
}
