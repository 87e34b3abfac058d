/*
 * Answers point-of-interest lookups, full POI lists and keyword searches for one venue, keyed by
 * the venue ID after venueIDToLowerCase. Each public method tries three sources in order. First is
 * the in-memory POI cache. Next is the newest asset version on disk with its cached files. Last,
 * when nothing is on disk, a fresh LLVenueDatabase venue list supplies the asset version and
 * files. The ForAssetVersion helpers load the venue and its POIs inside runBlocking, store the
 * POIs in poisByVenueID and then answer the callback. Search indices are built lazily from cached
 * POIs and kept in indicesByVenueID. Both maps are plain LinkedHashMaps with no locking.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.POI
import com.dorvomex.sdk.llprivate.SearchIndices
import com.dorvomex.sdk.llprivate.SearchResultPOI
import com.dorvomex.sdk.llprivate.buildIndices
import com.dorvomex.sdk.llprivate.combineKeywordIndices
import com.dorvomex.sdk.llprivate.filterOutSearchResultsOnOtherLevelsAndSortRemainderByDistance
import com.dorvomex.sdk.llprivate.findPOIByPOIID
import com.dorvomex.sdk.llprivate.listOfPOIsToListOfLLPOIs
import com.dorvomex.sdk.llprivate.llConfig
import com.dorvomex.sdk.llprivate.loadCachedLLVenueFiles
import com.dorvomex.sdk.llprivate.loadNewestAssetVersionOnDisk
import com.dorvomex.sdk.llprivate.loadPOIs
import com.dorvomex.sdk.llprivate.loadVenue
import com.dorvomex.sdk.llprivate.maybeFilterOutSearchResultsForCategorySearch
import com.dorvomex.sdk.llprivate.search
import com.dorvomex.sdk.llprivate.venueIDToLowerCase
import kotlinx.coroutines.runBlocking
import java.util.LinkedHashMap
import java.util.Locale

class LLPOIDatabase {

    /**
     * POIs per lowered venue ID, written only by the ForAssetVersion helpers. Once an entry
     * exists, the public methods serve that venue from it and never check disk or the venue list
     * again.
     */
    internal val poisByVenueID = LinkedHashMap<String, List<POI>>()
    /**
     * Keyword indices per lowered venue ID. Each is built from the poisByVenueID entry the first
     * time that venue is searched, then kept for later searches.
     */
    private val indicesByVenueID = LinkedHashMap<String, SearchIndices>()

    /**
     * Finds one POI by ID and wraps it in LLPOI. Any Throwable raised on the synchronous path goes
     * to failureCallback, including one thrown by successCallback itself, so a callback can then
     * see both calls.
     */
    fun getPOIDetails(venueID: String, poiID: String, callback: LLOnGetPOIDetailsCallback) {
        var venueIDAsLowerCase = venueID.venueIDToLowerCase()
        try {
            if (poisByVenueID.containsKey(venueIDAsLowerCase)) {
                var poisPrivate = poisByVenueID.getValue(venueIDAsLowerCase)
                val poiPrivate = poisPrivate.findPOIByPOIID(poiID)
                callback.successCallback(LLPOI(poiPrivate))
            } else {
                // A null result means no asset version for this account and venue is on disk,
                // which sends the lookup to the venue list.
                val newestAssetVersionOnDisk = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueIDAsLowerCase)
                if (newestAssetVersionOnDisk != null) {
                    getPOIDetailsForAssetVersion(venueIDAsLowerCase, newestAssetVersionOnDisk, loadCachedLLVenueFiles(venueIDAsLowerCase, newestAssetVersionOnDisk), poiID, callback)
                } else {
                    // The code in this anonymous callback runs outside the surrounding try unless
                    // getVenueList calls back before returning. An exception from getValue or the
                    // helper would then not reach callback.failureCallback.
                    LLVenueDatabase().getVenueList(object : LLOnGetVenueListCallback {

                        override fun successCallback(venueList: LLVenueList) {
                            // Uses the lowered ID captured from the enclosing call, so the key
                            // matches the one the helper later stores under.
                            val llVenue = venueList.getValue(venueIDAsLowerCase)
                            val assetVersion = llVenue.assetVersion
                            val venueFiles = llVenue.files
                            getPOIDetailsForAssetVersion(venueIDAsLowerCase, assetVersion, venueFiles, poiID, callback)
                        }

                        override fun failureCallback(throwable: Throwable) {
                            callback.failureCallback(throwable)
                        }
                    })
                }
            }
        } catch (e: Throwable) {
            callback.failureCallback(e)
        }
    }

    /**
     * Same three-step source order as getPOIDetails, but returns the venue's whole POI list
     * converted to public LLPOI objects.
     */
    fun getPOIList(venueID: String, callback: LLOnGetPOIListCallback) {
        var venueIDAsLowerCase = venueID.venueIDToLowerCase()
        try {
            if (poisByVenueID.containsKey(venueIDAsLowerCase)) {
                var poisPrivate = poisByVenueID.getValue(venueIDAsLowerCase)
                callback.successCallback(poisPrivate.listOfPOIsToListOfLLPOIs())
            } else {
                val newestAssetVersionOnDisk = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueIDAsLowerCase)
                if (newestAssetVersionOnDisk != null) {
                    getPOIListForAssetVersion(venueIDAsLowerCase, newestAssetVersionOnDisk, loadCachedLLVenueFiles(venueIDAsLowerCase, newestAssetVersionOnDisk), callback)
                } else {
                    LLVenueDatabase().getVenueList(object : LLOnGetVenueListCallback {

                        override fun successCallback(venueList: LLVenueList) {
                            val llVenue = venueList.getValue(venueIDAsLowerCase)
                            val assetVersion = llVenue.assetVersion
                            val venueFiles = llVenue.files
                            getPOIListForAssetVersion(venueIDAsLowerCase, assetVersion, venueFiles, callback)
                        }

                        override fun failureCallback(throwable: Throwable) {
                            callback.failureCallback(throwable)
                        }
                    })
                }
            }
        } catch (e: Throwable) {
            callback.failureCallback(e)
        }
    }

    /**
     * With POIs and indices cached, it searches the combined indices, then filters and sorts, then
     * maps the results back to POIs. With POIs but no indices, it builds and stores the indices
     * and calls itself once. Example: the first search on a cached venue takes the else branch,
     * puts the indices, and the recursive call takes the index branch.
     */
    fun getSearchResults(venueID: String, searchTermsToORThenAND: List<List<String>>, latitude: Double?, longitude: Double?, levelID: String?, locale: Locale, callback: LLOnGetSearchResultsCallback) {
        var venueIDAsLowerCase = venueID.venueIDToLowerCase()
        try {
            if (poisByVenueID.containsKey(venueIDAsLowerCase)) {
                if (indicesByVenueID.containsKey(venueIDAsLowerCase)) {
                    val indices = indicesByVenueID.getValue(venueIDAsLowerCase)
                    // The keyword index and the programmatic keyword index are merged anew on
                    // every search. Only the separate indices are cached.
                    val indexCombined = indices.keywordIndex.combineKeywordIndices(indices.programmaticSearchKeywordIndex)
                    val searchResults: List<SearchResultPOI> = indexCombined.search(searchTermsToORThenAND, locale)
                    // With a position and a level, drop results on other levels and sort the rest by distance.
                    val searchResultsNearCenterProjectedToCurrentLevel =
                            if (latitude != null && longitude != null && !levelID.isNullOrEmpty()) {
                                // An empty levelID counts like null here, so the results keep the
                                // index's own order.
                                searchResults.filterOutSearchResultsOnOtherLevelsAndSortRemainderByDistance(latitude, longitude, levelID)
                            } else {
                                searchResults
                            }
                    // Runs after the level filter, so it sees the distance-sorted list. It also
                    // gets the original search terms to decide whether to filter.
                    val searchResultsFilteredForCategorySearch = maybeFilterOutSearchResultsForCategorySearch(searchResultsNearCenterProjectedToCurrentLevel, searchTermsToORThenAND)
                    val poisPrivate = mutableListOf<POI>()
                    // Keeps the result order when taking out each POI.
                    for (searchResult in searchResultsFilteredForCategorySearch) {
                        poisPrivate.add(searchResult.poi)
                    }
                    callback.successCallback(poisPrivate.listOfPOIsToListOfLLPOIs())
                } else {
                    val poisPrivate = poisByVenueID.getValue(venueIDAsLowerCase)
                    val indices = poisPrivate.buildIndices()
                    indicesByVenueID.put(venueIDAsLowerCase, indices)
                    // Recursion goes through the same lowering and try again. Because the indices
                    // entry now exists, the second pass returns results rather than recursing
                    // further.
                    getSearchResults(venueIDAsLowerCase, searchTermsToORThenAND, latitude, longitude, levelID, locale, callback)
                }
            } else {
                val newestAssetVersionOnDisk = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueIDAsLowerCase)
                if (newestAssetVersionOnDisk != null) {
                    getSearchResultsForAssetVersion(venueIDAsLowerCase, newestAssetVersionOnDisk, loadCachedLLVenueFiles(venueIDAsLowerCase, newestAssetVersionOnDisk), searchTermsToORThenAND, latitude, longitude, levelID, locale, callback)
                } else {
                    LLVenueDatabase().getVenueList(object : LLOnGetVenueListCallback {

                        override fun successCallback(venueList: LLVenueList) {
                            val llVenue = venueList.getValue(venueIDAsLowerCase)
                            val assetVersion = llVenue.assetVersion
                            val venueFiles = llVenue.files
                            getSearchResultsForAssetVersion(venueIDAsLowerCase, assetVersion, venueFiles, searchTermsToORThenAND, latitude, longitude, levelID, locale, callback)
                        }

                        override fun failureCallback(throwable: Throwable) {
                            callback.failureCallback(throwable)
                        }
                    })
                }
            }
        } catch (e: Throwable) {
            callback.failureCallback(e)
        }
    }

    /**
     * The venue is loaded first because loadPOIs needs its buildings and queue types. POIs are
     * loaded with the device's default locale, not a caller-supplied one.
     */
    internal fun getPOIDetailsForAssetVersion(venueID: String, assetVersion: String, venueFiles: LLVenueFiles, poiID: String, callback: LLOnGetPOIDetailsCallback) {
        // Blocks the calling thread until the venue's POIs are loaded.
        runBlocking {
            val venuePrivate = loadVenue(venueID, assetVersion, venueFiles)
            val buildingsPrivate = venuePrivate.buildings
            val queueTypesPrivate = venuePrivate.queueTypes
            val poisPrivate = loadPOIs(venueID, assetVersion, buildingsPrivate, queueTypesPrivate, venueFiles, Locale.getDefault())
            // The cache is filled before the ID lookup, so the venue's POIs stay cached even if
            // findPOIByPOIID throws.
            poisByVenueID[venueID] = poisPrivate
            val poiPrivate = poisPrivate.findPOIByPOIID(poiID)
            callback.successCallback(LLPOI(poiPrivate))
        }
    }

    /**
     * Same loading sequence as getPOIDetailsForAssetVersion, but it returns every POI rather than
     * one.
     */
    internal fun getPOIListForAssetVersion(venueID: String, assetVersion: String, venueFiles: LLVenueFiles, callback: LLOnGetPOIListCallback) {
        runBlocking {
            val venuePrivate = loadVenue(venueID, assetVersion, venueFiles)
            val buildingsPrivate = venuePrivate.buildings
            val queueTypesPrivate = venuePrivate.queueTypes
            val poisPrivate = loadPOIs(venueID, assetVersion, buildingsPrivate, queueTypesPrivate, venueFiles, Locale.getDefault())
            poisByVenueID[venueID] = poisPrivate
            callback.successCallback(poisPrivate.listOfPOIsToListOfLLPOIs())
        }
    }

    /**
     * Loads and caches POIs, then hands off to getSearchResults. That call now takes the cached
     * branch and builds indices if they are missing. POIs use the default locale, while the search
     * itself uses the locale passed in.
     */
    internal fun getSearchResultsForAssetVersion(venueID: String, assetVersion: String, venueFiles: LLVenueFiles, searchTerms: List<List<String>>, latitude: Double?, longitude: Double?, levelID: String?, locale: Locale, callback: LLOnGetSearchResultsCallback) {
        runBlocking {
            val venuePrivate = loadVenue(venueID, assetVersion, venueFiles)
            val buildingsPrivate = venuePrivate.buildings
            val queueTypesPrivate = venuePrivate.queueTypes
            val poisPrivate = loadPOIs(venueID, assetVersion, buildingsPrivate, queueTypesPrivate, venueFiles, Locale.getDefault())
            poisByVenueID[venueID] = poisPrivate
            // Exceptions raised while searching are caught by getSearchResults' own try and
            // reported through this callback.
            getSearchResults(venueID, searchTerms, latitude, longitude, levelID, locale, callback)
        }
    }
}
