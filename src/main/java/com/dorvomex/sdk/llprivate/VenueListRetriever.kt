/*
 * Asynchronous venue list source that reports either the parsed list or an error through
 * callbacks.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueList

interface VenueListRetriever {

    suspend fun retrieveVenueList(
            successCallback: (llVenueList: LLVenueList) -> Unit,
            failureCallback: (error: Throwable) -> Unit
    )

}
