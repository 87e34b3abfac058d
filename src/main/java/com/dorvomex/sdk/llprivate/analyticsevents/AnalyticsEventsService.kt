/*
 * Retrofit API for the analytics backend: fetches an account's event-hub settings and posts
 * serialized event batches.
 */
package com.dorvomex.sdk.llprivate.analyticsevents

import okhttp3.RequestBody

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AnalyticsEventsService {

    @POST
    suspend fun postEvents(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body events: RequestBody
    ): Response<Void>

    /**
     * A null environmentName leaves the query parameter out. https=true is always sent.
     */
    @GET("{accountID}?https=true")
    suspend fun getEventHubsConfig(@Path("accountID") accountID: String, @Query("environmentName") environmentName: String? = null): AnalyticsEventHubsConfig

}
