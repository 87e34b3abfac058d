/*
 * Fetches a venue's dynamic POI entries, keyed by string, and hands the result to one of two
 * suspend callbacks. DynamicPOIsDownloaderImpl builds a new Retrofit service on the REST API base
 * URL on each call, so the backend override in configureRetrofit applies to it. Any Throwable from
 * building or calling the service goes to errorFunction, and successFunction receives the map only
 * after a completed fetch.
 */
package com.dorvomex.sdk.llprivate.dynamicpois

import com.dorvomex.sdk.llprivate.LLDynamicPOIListEntry
import com.dorvomex.sdk.llprivate.configureRetrofit
import com.dorvomex.sdk.llprivate.llRESTAPIBaseURL
import retrofit2.http.GET
import retrofit2.http.Path

// The live state of a venue's dynamic POIs (open or closed, queue times), from the REST API.

interface DynamicPOIsDownloader {
    suspend fun downloadDynamicPOIs(
        accountID: String,
        venueID: String,
        successFunction: suspend (Map<String, LLDynamicPOIListEntry>) -> Unit,
        errorFunction: suspend (Throwable) -> Unit
    )
}

internal interface DynamicPOIsService {
    @GET("dynamicPOIs/{accountID}/{venueID}")
    suspend fun getDynamicPOIs(@Path("accountID") accountID: String, @Path("venueID") venueID: String): Map<String, LLDynamicPOIListEntry>
}

internal class DynamicPOIsDownloaderImpl : DynamicPOIsDownloader {
    override suspend fun downloadDynamicPOIs(
        accountID: String,
        venueID: String,
        successFunction: suspend (Map<String, LLDynamicPOIListEntry>) -> Unit,
        errorFunction: suspend (Throwable) -> Unit
    ) {
        val dynamicPOIs = try {
            llRESTAPIBaseURL().configureRetrofit().build().create(DynamicPOIsService::class.java).getDynamicPOIs(accountID, venueID)
        } catch (t: Throwable) {
            errorFunction(t)
            // Returning here keeps successFunction from running after a failure. An exception
            // thrown inside successFunction itself is not caught.
            return
        }
        successFunction(dynamicPOIs)
    }
}
