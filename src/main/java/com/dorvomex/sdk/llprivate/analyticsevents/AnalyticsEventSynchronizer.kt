/*
 * Reads every stored analytics event from a Room database and groups the events by server type and
 * account ID. For each group it fetches a hub configuration from a proxy service once, then posts
 * the events in batches that fit the configured byte limit. Sent batches are deleted, and failed
 * batches have their retry count raised until the events are dropped. WorkManager runs the flush
 * every 15 minutes while a network is connected, and a mutex in the companion keeps flushes in one
 * process from overlapping.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import android.content.Context
import android.util.Log
import androidx.room.Room
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorvomex.sdk.llprivate.LLException
import com.dorvomex.sdk.llprivate.configureRetrofit
import com.dorvomex.sdk.llprivate.llLogWarning
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * This is the work that is done by the low level background task. It asks a proxy service
 * for the event hubs configuration and then posts the stored events in batches directly
 * to the configured queue.
 */
class AnalyticsEventSynchronizer(
    private val analyticsEventsService: AnalyticsEventsService,
    private val analyticsDatabase: AnalyticsDatabase
) {

    companion object {
        /**
         * Shared by all synchronizer instances because it lives in the companion. sendAllEvents
         * holds it for the whole flush, so two runs never read and delete the same rows at once.
         */
        private val flushEventsMutex = Mutex()

        /**
         * This method is used by the low level background task.
         */
        suspend fun flushEvents(context: Context) : Unit {
            val proxyRetrofit = configureRetrofit("https://rest.vendor.example/v3/azureServicebusCredentials/").build()
            val llAnalyticsEventsService = proxyRetrofit.create(AnalyticsEventsService::class.java)

            // A new database handle is opened for each flush, and the finally block closes it even
            // when sending throws.
            val analyticsDatabase: AnalyticsDatabase = Room.databaseBuilder(context, AnalyticsDatabase::class.java, "events").build()
            try {
                AnalyticsEventSynchronizer(llAnalyticsEventsService, analyticsDatabase).sendAllEvents()
            }
            finally {
                analyticsDatabase.close()
            }
        }

        fun scheduleAnalyticsEventSynchronizer(context: Context): Unit {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val llRideHailWebServiceLaunchWorker = PeriodicWorkRequestBuilder<AnalyticsEventSyncWorker>(
                    15, TimeUnit.MINUTES)
                    .setConstraints(constraints)
                    .build()

            // KEEP leaves an already enqueued periodic work with this name untouched, so calling
            // this again does not reset its schedule.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "llAnalyticsEventsSynchronizerWork",
                ExistingPeriodicWorkPolicy.KEEP,
                llRideHailWebServiceLaunchWorker
            )
        }
    }

    class AnalyticsEventSyncWorker(context: Context, workerParams: WorkerParameters)
        : CoroutineWorker(context, workerParams) {

        override suspend fun doWork(): Result {
            return try {
                flushEvents(applicationContext)
                Result.success()
            }
            catch (throwable: Throwable) {
                llLogWarning(throwable)
                Result.failure()
            }
        }
    }

    private suspend fun markEventsFailed(events: List<AnalyticsEvent>) {
        Log.d("LLAnalyticsEvents", "analytics events failed $events")
        // The count rises before the partition, so an event is deleted on its fourth failure:
        // counts 1, 2 and 3 are kept, and 4 is over 3 and dropped.
        for (event in events) {
            event.retryCount++
        }
        val (nullOrEventsThatGiveUp, eventsToTryMore) = events.partition {
            it.retryCount > 3
        }
        val eventsThatIGiveUpOn = nullOrEventsThatGiveUp
        analyticsDatabase.analyticsEventDao().deleteAll(*eventsThatIGiveUpOn.toTypedArray())
        // One warning is logged per dropped event. The event itself is not included in the
        // message.
        for (eventThatIGiveUpOn in eventsThatIGiveUpOn) {
            llLogWarning(LLException("analytics event removed after retrying 3 times to send it", null))
        }
        // The remaining events are written back so that their raised retry counts survive until
        // the next flush.
        analyticsDatabase.analyticsEventDao().updateAll(*eventsToTryMore.toTypedArray())
    }

    private suspend fun markEventsSent(events: List<AnalyticsEvent>) {
        Log.d("LLAnalyticsEvents", "analytics events sent $events")
        analyticsDatabase.analyticsEventDao().deleteAll(*events.toTypedArray())
    }

    private suspend fun sendBatch(
        eventHubsConfig: AnalyticsEventHubsConfig,
        batch: AnalyticsEventBatch
    ): Boolean {
        Log.d("LLAnalyticsEvents", "analytics events sending count |${batch.numberOfEvents}| data |${batch.data}|")
        val response = analyticsEventsService.postEvents(
            eventHubsConfig.url,
            eventHubsConfig.headers,
            batch.data.toRequestBody()
        )
        // Only a successful HTTP status counts as sent; any other status returns false so the
        // caller marks the batch failed. Exceptions thrown by postEvents propagate instead.
        if (!response.isSuccessful()) {
            llLogWarning(LLException("error response from analytics server |${response.code()}|", null))
            return false
        }
        else {
            return true
        }
    }

    private suspend fun sendEvents(serverType: AnalyticsServerType, accountID: String, events: List<AnalyticsEvent>) {
        // Fetched once per server type and account pair, and reused for every batch of that group.
        val eventHubsConfig = analyticsEventsService.getEventHubsConfig(
            accountID, serverType.environmentName)
        Log.d("LLAnalyticsEvents", "eventHubs configuration: $eventHubsConfig")

        val eventsData = events.map { it.jsonString }
        var eventsStartIndex = 0
        try {
            while (eventsStartIndex < events.size) {
                // createBatch gets all events from the start index on, and numberOfEvents says how
                // many it packed. For example, with 5 events and a first batch of 3, indices 0 to
                // 2 are marked and the next batch starts at index 3.
                val batch = AnalyticsEventBatch.createBatch(
                        accountID, eventsData.subList(eventsStartIndex, eventsData.size),
                        eventHubsConfig.maxMessageLengthBytes)
                val eventsInBatch = events.subList(eventsStartIndex, eventsStartIndex + batch.numberOfEvents)
                val success = sendBatch(eventHubsConfig, batch)

                if (success) {
                    markEventsSent(eventsInBatch)
                }
                else
                {
                    markEventsFailed(eventsInBatch)
                }
                eventsStartIndex += batch.numberOfEvents
            }
        } catch (ex: LLAnalyticsException) {
            when (ex.type) {
                LLAnalyticsExceptionType.FIRST_EVENT_TOO_BIG -> {
                    // eventsStartIndex still points at the event that would not fit, so only that
                    // event gets a failed attempt. After four such flushes it is deleted, which
                    // stops it from blocking its group forever.
                    val eventTooBig = events[eventsStartIndex]
                    markEventsFailed(listOf(eventTooBig))
                }
                else -> {}
            }
            // Rethrowing ends sendAllEvents early, so the groups after this one wait for the next
            // flush.
            throw ex
        }
    }

    suspend fun sendAllEvents() : Unit  {
        flushEventsMutex.withLock {
            val events = analyticsDatabase.analyticsEventDao().getAll()
            // The Pair key splits events by both server type and account, because each pair has
            // its own hub configuration.
            val serverTypeAndAccountIDToEvents = mutableMapOf<Pair<AnalyticsServerType, String>, MutableList<AnalyticsEvent>>()
            for (event in events) {
                val key = event.serverType to event.accountID
                val list = serverTypeAndAccountIDToEvents.getOrPut(key) {
                    mutableListOf()
                }
                list.add(event)
            }
            for ((key, events) in serverTypeAndAccountIDToEvents) {
                val (serverType, accountID) = key

                sendEvents(serverType, accountID, events)
            }
        }
    }

}
