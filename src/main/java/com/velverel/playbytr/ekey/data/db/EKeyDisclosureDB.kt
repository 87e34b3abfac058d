/*
 * Holds EKeyDisclosureEntity rows in the "EKeyDisclosureDB" Room database and registers two type
 * converters for the entity and its lists. getDatabase returns one shared instance, built on first
 * use.
 */
package com.velverel.playbytr.ekey.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.velverel.playbytr.ekey.data.db.dao.DisclosureDao
import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity

@Database(entities = [EKeyDisclosureEntity::class], version = 1)
@TypeConverters(EKeyDisclosureEntityTypeConverter::class, EKeyDisclosureEntityListTypeConverter::class)

abstract class EKeyDisclosureDB : RoomDatabase() {
    abstract fun getEKeyDisclosureDao(): DisclosureDao

    companion object {
        private var instance: EKeyDisclosureDB? = null

        @Synchronized
        fun getDatabase(context: Context): EKeyDisclosureDB {
            return instance ?: Room.databaseBuilder(
                context.applicationContext,
                EKeyDisclosureDB::class.java,
                "EKeyDisclosureDB"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
