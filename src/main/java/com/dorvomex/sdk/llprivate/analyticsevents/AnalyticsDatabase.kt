/*
 * Room database with a single table of AnalyticsEvent rows, reached through its DAO.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AnalyticsEvent::class], version = 1)
abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun analyticsEventDao(): AnalyticsEventDao
}
