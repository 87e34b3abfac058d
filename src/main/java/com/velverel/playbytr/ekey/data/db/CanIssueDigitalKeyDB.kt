/*
 * Keeps one shared Room database, stored in the file "CanIssueDigitalKeyDB", for
 * CanIssueDigitalKeyEntity rows and exposes two DAO getters over it. getDatabase builds it on the
 * first call and returns that same object afterward.
 */
package com.velverel.playbytr.ekey.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.CanIssueDigitalKeyReader
import com.velverel.playbytr.ekey.data.db.dao.CanIssueDigitalKeyDao
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity

/**
 * With fallbackToDestructiveMigration, raising this version without a Migration makes Room drop
 * and recreate the tables, losing stored rows.
 */
@Database(entities = [CanIssueDigitalKeyEntity::class], version = 1)
abstract class CanIssueDigitalKeyDB : RoomDatabase() {
    abstract fun getCanIssueDigitalKeyDao(): CanIssueDigitalKeyDao
    abstract fun getCanIssueDigitalKeyStateDao(): CanIssueDigitalKeyReader

    companion object {
        private var instance: CanIssueDigitalKeyDB? = null

        @Synchronized
        fun getDatabase(context: Context): CanIssueDigitalKeyDB {
            return instance ?: Room.databaseBuilder(
                context.applicationContext,
                CanIssueDigitalKeyDB::class.java,
                "CanIssueDigitalKeyDB"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
