/*
 * Reads the venue list from a local file, parses its JSON into an LLVenueList, and reports the
 * list or any thrown error through the callbacks.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log

import com.dorvomex.sdk.llpublic.LLVenueList

class VenueListLoader : VenueListRetriever {

    override suspend fun retrieveVenueList(
            successCallback: (llVenueList: LLVenueList) -> Unit,
            failureCallback: (error: Throwable) -> Unit
    ) {
        // An exception thrown by successCallback itself is also routed to failureCallback.
        try {
            val file = fileForVenueList()
            Log.d("dorvomex", "VenueListLoader.retrieveVenueList fileForVenueList |$file|")

            successCallback(venueListJSONtoObj(loadJSONStringFromFile(file)))
        } catch (error: Throwable) {
            failureCallback(error)
        }
    }

}
