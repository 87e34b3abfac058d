/*
 * Keeps a single Room database of CachedToken rows in the file "CognitoDB". getDatabase creates it
 * once and then returns the cached instance.
 */
package com.velverel.playbytr.ekey.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.jwt.db.CachedToken
import app.jwt.db.JwtDao

/**
 * Holds the guest's JWT (cognito_jwt_table); CognitoDB_Impl is its Room implementation.
 */
@Database(entities = [CachedToken::class], version = 1)

abstract class CognitoDB : RoomDatabase() {
    abstract fun getCognitoDao(): JwtDao

    companion object {
        private var instance: CognitoDB? = null

        /**
         * The lock is the companion object, so concurrent first calls cannot build two databases.
         */
        @Synchronized
        fun getDatabase(context: Context): CognitoDB {
            return instance ?: Room.databaseBuilder(
                context.applicationContext,
                CognitoDB::class.java,
                "CognitoDB"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
