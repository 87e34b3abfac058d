/*
 * Builds one Room database per process exposing SettingsDao, created on the first getDatabase call
 * and reused after that.
 */
package com.velverel.playbytr.adobe.db

import thirdparty.dao.SettingsDao
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class VelverelAdobeDatabase : RoomDatabase() {
    abstract fun getAdobeDao(): SettingsDao
    companion object InstanceFactory {
        /**
         * Synchronized, so concurrent first calls still build only one instance.
         */
        @Synchronized
        fun getDatabase(context: Context) : VelverelAdobeDatabase {
            return instance ?: run {
                val database = Room.databaseBuilder(context.applicationContext, VelverelAdobeDatabase::class.java,
                    "velverel-adobe-database").fallbackToDestructiveMigration().build()
                instance = database
                database
            }
        }
        private var instance: VelverelAdobeDatabase? = null
    }
}
