/*
 * Room generates the queries behind these suspend calls on the events table. getAll returns every
 * stored row with no order or limit. Delete and update find rows by each entity's primary key.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/** The analytics events waiting to be sent. */
@Dao
interface AnalyticsEventDao {
    @Insert
    suspend fun insertAll(vararg events: AnalyticsEvent)

    @Query("SELECT * FROM events")
    suspend fun getAll(): List<AnalyticsEvent>

    @Delete
    suspend fun deleteAll(vararg events: AnalyticsEvent)

    @Update
    suspend fun updateAll(vararg events: AnalyticsEvent)
}
