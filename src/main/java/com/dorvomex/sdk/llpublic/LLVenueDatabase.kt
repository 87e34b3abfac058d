/*
 * Looks up venue asset versions, loads venue details and checks whether a venue's files are stored
 * on the device. Every method reports its result through a callback instead of a return value. The
 * coroutine-based calls are wrapped in runBlocking, so they block the calling thread until the
 * wrapped work finishes. Venue IDs are lowercased before any lookup, so the venue list and the
 * on-disk checks are both keyed by the lowercase form. getVenueDetails and
 * isVenueAvailableOnDevice build on getVenueList and on the per-version helpers.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.VenueListDownloader
import com.dorvomex.sdk.llprivate.assetVersionHasAssetFiles
import com.dorvomex.sdk.llprivate.assetVersionHasLLVenueFiles
import com.dorvomex.sdk.llprivate.assetVersionHasMapFeatureCollectionFiles
import com.dorvomex.sdk.llprivate.checkSpriteSheetOnDisk
import com.dorvomex.sdk.llprivate.llConfig
import com.dorvomex.sdk.llprivate.llPrivateDI
import com.dorvomex.sdk.llprivate.loadCachedLLVenueFiles
import com.dorvomex.sdk.llprivate.loadNewestAssetVersionOnDisk
import com.dorvomex.sdk.llprivate.loadVenue
import com.dorvomex.sdk.llprivate.venueIDToLowerCase
import kotlinx.coroutines.runBlocking

class LLVenueDatabase {
    /**
     * Get the latest asset version of the venue and pass it to the callback
     */
    fun getLatestAssetVersion(venueID: String, callback: LLOnGetLatestAssetVersionListener) {
        val venueIDAsLowerCase = venueIDToLowerCase(venueID)
        // This path builds its own VenueListDownloader, while getVenueList takes its retriever
        // from llPrivateDI.
        runBlocking {
            val venueListDownloader = VenueListDownloader()
            venueListDownloader.retrieveVenueList(successCallback = { venueList ->
                try {
                    // getValue throws NoSuchElementException when the venue is not in the list.
                    // The catch turns that, and any exception thrown by the success callback
                    // itself, into a failureCallback.
                    val latestAssetVersion = venueList.getValue(venueIDAsLowerCase).assetVersion
                    callback.successCallback(latestAssetVersion)
                } catch (e: Throwable) {
                    callback.failureCallback(e)
                }
            }, failureCallback = {
                callback.failureCallback(it)
            })
        }
    }

    /**
     * Either load the LLVenue if the venue details have already been downloaded or download them
     */
    fun getVenueDetails(venueID: String, callback: LLOnGetVenueDetailsCallback) {
        val venueIDAsLowerCase = venueIDToLowerCase(venueID)
        try {
            val accountId = llConfig().requireAccountID()
            // The disk is checked first. If an asset version is stored for this account and venue,
            // its cached file list is used and no venue list is fetched.
            val currentAssetVersion = loadNewestAssetVersionOnDisk(accountId, venueIDAsLowerCase)
            if (currentAssetVersion != null) {
                val cachedVenueFiles = loadCachedLLVenueFiles(venueIDAsLowerCase, currentAssetVersion)
                getVenueDetailsForAssetVersion(venueIDAsLowerCase, currentAssetVersion, cachedVenueFiles, callback)
            } else {
                getVenueList(object: LLOnGetVenueListCallback {
                    override fun successCallback(venueList: LLVenueList) {
                        // getValue throws for a venue missing from the downloaded list rather than
                        // returning null.
                        val venueListEntry = venueList.getValue(venueIDAsLowerCase)
                        val assetVersion = venueListEntry.assetVersion
                        val venueFiles = venueListEntry.files
                        getVenueDetailsForAssetVersion(venueIDAsLowerCase, assetVersion, venueFiles, callback)
                    }
                    override fun failureCallback(throwable: Throwable) {
                        callback.failureCallback(throwable)
                    }
                })
            }
        } catch (t: Throwable) {
            // This reports a missing account ID from requireAccountID and any failure while
            // reading cached files or loading the venue on the disk path.
            callback.failureCallback(t)
        }
    }

    /**
     * Get venue list and pass it to the callback.
     */
    fun getVenueList(callback: LLOnGetVenueListCallback) {
        runBlocking {
            // The retriever comes from llPrivateDI.
            val venueListRetriever = llPrivateDI().venueListRetriever
            venueListRetriever.retrieveVenueList(successCallback = { venueList ->
                callback.successCallback(venueList)
            }, failureCallback = {
                callback.failureCallback(it)
            })
        }
    }

    /**
     * Check if venue is downloaded and available on device.
     */
    fun isVenueAvailableOnDevice(venueID: String, callback: LLIsVenueAvailableOnDeviceCallback) {
        val venueIDAsLowerCase = venueIDToLowerCase(venueID)
        getVenueList(object: LLOnGetVenueListCallback {
            override fun successCallback(venueList: LLVenueList) {
                // Indexing returns null for an unknown venue. That case is reported as not
                // available, not as a failure.
                val venueListEntry = venueList[venueIDAsLowerCase]
                if (venueListEntry != null) {
                    val latestAssetVersion = venueListEntry.assetVersion
                    isVersionOfVenueAvailableOnDevice(venueIDAsLowerCase, latestAssetVersion, callback)
                } else {
                    callback.successCallback(false)
                }
            }
            override fun failureCallback(throwable: Throwable) {
                callback.failureCallback(throwable)
            }
        })
    }

    /**
     * Check if a given version venue is downloaded and available on device.
     */
    fun isVersionOfVenueAvailableOnDevice(
        venueID: String,
        assetVersion: String,
        callback: LLIsVenueAvailableOnDeviceCallback
    ) {
        val venueIDAsLowerCase = venueIDToLowerCase(venueID)
        try {
            val accountId = llConfig().requireAccountID()
            // File sets are checked in order: account-scoped venue files, then asset files, then
            // map feature collection files. The && operators stop at the first set that is
            // missing.
            var venueAvailableOnDevice =
                assetVersionHasLLVenueFiles(accountId, venueIDAsLowerCase, assetVersion) &&
                    assetVersionHasAssetFiles(venueIDAsLowerCase, assetVersion) &&
                    assetVersionHasMapFeatureCollectionFiles(venueIDAsLowerCase, assetVersion)
            // The sprite sheet is checked only when the other three sets are present, and its
            // result becomes the answer.
            if (venueAvailableOnDevice) {
                venueAvailableOnDevice = checkSpriteSheetOnDisk(venueIDAsLowerCase, assetVersion)
            }
            callback.successCallback(venueAvailableOnDevice)
        } catch (t: Throwable) {
            callback.failureCallback(t)
        }
    }

    //
    // Internal
    //
    internal fun getVenueDetailsForAssetVersion(venueID:String, assetVersion:String, venueFiles: LLVenueFiles, callback:LLOnGetVenueDetailsCallback) {
        // This blocks until the venue is loaded and wrapped. Exceptions from loadVenue are not
        // caught here, so they propagate to the caller.
        runBlocking {
            val internalVenue = loadVenue(venueID, assetVersion, venueFiles)
            val wrappingVenue = LLVenue(internalVenue)
            callback.successCallback(wrappingVenue)
        }
    }
}
