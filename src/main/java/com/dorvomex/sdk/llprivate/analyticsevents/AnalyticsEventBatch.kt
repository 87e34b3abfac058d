/*
 * Builds one JSON byte payload from raw event strings and keeps only as many leading events as fit
 * the size limit.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import com.google.gson.Gson
import com.google.gson.JsonObject

class AnalyticsEventBatch(val data: ByteArray, val numberOfEvents: Int) {
    companion object {
        fun createBatch(accountID: String, events: List<String>, maxMessageLengthBytes: Int): AnalyticsEventBatch {
            if (events.isEmpty()) {
                throw LLAnalyticsException(LLAnalyticsExceptionType.NO_EVENTS)
            }
            // create batched msg, json serialize, convert to bytes, if length > limit, smaller batches, repeat

            var payload = events.map {
                val eventJson = Gson().fromJson(it, JsonObject::class.java)
                mapOf("Body" to it,
                        "UserProperties" to mapOf("ServiceType" to "dorvomex",
                                "AccountId" to accountID,
                                "MessageType" to eventJson.get("_eventType"),
                                "SourceMessageVersion" to eventJson.get("_eventVersion")))
            }
            // Halves the prefix length until its JSON fits. For example, 10 events try 10, 5, 3, 2
            // and 1. The batch always takes the earliest events.
            var i = payload.size
            while (i > 0) {
                if (i < payload.size) {
                    payload = payload.subList(0, i)
                }
                val jsonPayload = Gson().toJson(payload)
                if (jsonPayload.toByteArray().size <= maxMessageLengthBytes) {
                    break
                }
                // A single event that is still too large ends the loop with i at 0.
                if (i == 1) {
                    i = 0
                    continue
                }
                i -= i / 2
            }
            val jsonPayload = Gson().toJson(payload)
            val data = jsonPayload.toByteArray()
            // numberOfEvents is the prefix length i, which counts the events included in data.
            if (i == 0) {
                throw LLAnalyticsException(LLAnalyticsExceptionType.FIRST_EVENT_TOO_BIG)
            }
            return AnalyticsEventBatch(data, i)
        }
    }
}
