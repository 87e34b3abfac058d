/*
 * Room database that stores DbUserHM rows and exposes them through UserLoginDao. It is built on
 * first use and then shared as a single instance.
 */
package com.velverel.playbytr.auth.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.UserLoginDao

@Database(entities = [DbUserHM::class], version = 1)
abstract class UsersHistoryDb : RoomDatabase() {
    abstract val usersHistoryDao: UserLoginDao

    companion object {
        private var instance: UsersHistoryDb? = null

        /**
         * Synchronized so that concurrent first calls build only one database, which then stays
         * cached in instance.
         */
        @Synchronized
        fun getDatabase(context: Context): UsersHistoryDb {
            var tempInstance = instance
            if (tempInstance == null) {
                // With destructive fallback, a version change without a migration drops and
                // recreates the tables, so stored history is lost.
                tempInstance = Room.databaseBuilder(
                    context.applicationContext,
                    UsersHistoryDb::class.java,
                    "usersHistoryDb"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                instance = tempInstance
            }
            return tempInstance
        }
    }
}
