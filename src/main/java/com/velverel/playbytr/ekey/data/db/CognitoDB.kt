package com.velverel.playbytr.ekey.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.jwt.db.JwtDao

/**
 * Room uses these converters to store entity fields it cannot persist natively.
 */
@Database(entities = [CognitoEntity::class], version = 1)
@TypeConverters(CognitoEntityConverters::class, UserAttributesTypeConverter::class)

abstract class CognitoDB : RoomDatabase() {
    abstract fun getCognitoDao(): JwtDao

    companion object {
        private var instance: CognitoDB? = null

        /**
         * Builds one shared instance from the application context. A schema change without a
         * migration recreates the database empty.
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
