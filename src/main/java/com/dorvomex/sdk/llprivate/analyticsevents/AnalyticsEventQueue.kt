/*
 * Stores analytics events in the Room database named events. Each queued event becomes one row
 * inserted off the main thread.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import android.content.Context
import android.util.Log

import androidx.room.Room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsEventQueue (context: Context) {

    /**
     * Uses the application context so no Activity is held. Each queue instance builds its own
     * database handle.
     */
    private val analyticsEventDao =
        Room.databaseBuilder(context.applicationContext, AnalyticsDatabase::class.java, "events").build().analyticsEventDao()

    suspend fun queueAnalyticsEvent(
            serverType: AnalyticsServerType,
            accountID: String,
            analyticsEventJSONString: String
    ) {
        Log.d("LLAnalyticsEvents", "queueAnalyticsEvent |$serverType| |$accountID| |$analyticsEventJSONString|")
        // Room rejects database access on the main thread by default, so the insert runs on the IO
        // dispatcher.
        withContext(Dispatchers.IO) {
            analyticsEventDao.insertAll(AnalyticsEvent(serverType, accountID, analyticsEventJSONString))
        }
    }


}
