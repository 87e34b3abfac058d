/*
 * Room database whose only DAO getter returns a TiersCallDao, shared through a single lazily built
 * instance.
 */
package com.velverel.playbytr.config.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.tiers.dao.TiersCallDao

abstract class ConfigRepoDb : RoomDatabase() {

    abstract fun getConfigDao(): TiersCallDao

    companion object {
        private var instance: ConfigRepoDb? = null

        /**
         * Synchronized so that concurrent first calls build only one database; the application
         * context avoids holding an activity, and missing migrations drop and recreate tables
         * instead of failing.
         */
        @Synchronized
        fun getDatabase(context: Context) = instance ?: Room
            .databaseBuilder(context.applicationContext, ConfigRepoDb::class.java, "ConfigRepoCallDb")
            .fallbackToDestructiveMigration()
            .build()
            .also { instance = it }
    }
}
