/*
 * Gson-read settings for posting events: target URL, request headers and maximum message size in
 * bytes.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import com.google.gson.annotations.Expose

data class AnalyticsEventHubsConfig(
        @Expose val url: String,
        @Expose val headers: Map<String, String>,
        @Expose val maxMessageLengthBytes: Int
)
