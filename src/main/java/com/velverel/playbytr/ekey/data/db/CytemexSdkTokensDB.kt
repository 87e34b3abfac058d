/*
 * Opens the "CytemexSdkTokensDB" Room database holding CytemexSdkTokensEntity rows and exposes two
 * DAO getters over it. getDatabase creates it on first use and reuses it afterward.
 */
package com.velverel.playbytr.ekey.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.ProfileLocalSource
import com.velverel.playbytr.ekey.data.db.dao.SdkTokensDao
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity

@Database(entities = [CytemexSdkTokensEntity::class], version = 1)
abstract class CytemexSdkTokensDB : RoomDatabase() {
    abstract fun getCytemexSdkTokensDao(): SdkTokensDao
    abstract fun getCytemexSdkTokenStateDao(): ProfileLocalSource

    companion object {
        private var instance: CytemexSdkTokensDB? = null

        @Synchronized
        fun getDatabase(context: Context): CytemexSdkTokensDB {
            // applicationContext keeps the shared instance from holding an Activity. The
            // destructive fallback means a version change without a migration wipes the table.
            return instance ?: Room.databaseBuilder(
                context.applicationContext,
                CytemexSdkTokensDB::class.java,
                "CytemexSdkTokensDB"
            ).fallbackToDestructiveMigration().build().also { instance = it }
        }
    }
}
