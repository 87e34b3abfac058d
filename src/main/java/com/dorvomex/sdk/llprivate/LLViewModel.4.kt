package com.dorvomex.sdk.llprivate

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.dorvomex.sdk.llpublic.LLVenueFiles
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LLViewModel(application: Application) : AndroidViewModel(application) {
    private val llSharedPreferences = LLSharedPreferences()

    internal fun loadRecentSearches(venueID: String, poisByID: Map<String, POI>) {
        val recentSearchesJSONOrNull: String? =
            llSharedPreferences.loadSearchResults_RecentSearchResults_Data_json(venueID)
        // With no stored JSON for this venue, an empty list is still dispatched, so old recent
        // searches are replaced.
        val recentSearches: List<SearchResult> = recentSearchesJSONOrNull?.let {
            recentSearchesJSONToObj(
                it,
                poisByID
            )
        } ?: listOf()
        dispatchAction(LLAction.RecentSearchesLoaded(recentSearches))
    }

    internal suspend fun loadPOIsIntoLLState(
        venueID: String,
        assetVersion: String,
        buildings: List<Building>,
        queueTypes: List<QueueType>,
        venueFiles: LLVenueFiles
    ): List<POI> {
        val locale: Locale = locale(getApplication<Application>())
        val pois: List<POI> = loadPOIs(venueID, assetVersion, buildings, queueTypes, venueFiles, locale)
        // State is updated before returning, so callers see the same POIs in state as in the
        // result.
        dispatchAction(LLAction.SetPOIs(pois))
        return pois
    }

    internal suspend fun loadNavGraphIntoLLState(pois: List<POI>): Pair<List<NavNode>, List<NavEdge>> {
        // Venue and venue files must already be in state, which loadVenueDataIntoLLState sets;
        // otherwise these non-null assertions throw.
        val venueID: String = llState.value!!.venue!!.id
        val assetVersion: String = llState.value!!.venue!!.assetVersion
        val venueFiles = llState.value!!.venueFiles!!
        val buildings = llState.value!!.venue!!.buildings
        val navGraph = loadNavGraphAndMaybeCacheToDisk(venueID, assetVersion, venueFiles, pois, buildings)
        dispatchAction(LLAction.SetNavGraph(navGraph.first, navGraph.second))
        return navGraph
    }

    private suspend fun loadVenueDataIntoLLState(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        val venue: Venue = loadVenue(venueID, assetVersion, venueFiles)
        // Progress is reported after the venue is parsed but before it is stored in state.
        dispatchAction(LLAction.UpdateInitializationProgress(0.1912, "Venue components extracted"))
        // The venue ID stored is the one waiting to load in state, not the venueID argument; it
        // must be non-null here or this throws.
        val venueIDToLoad = llState.value!!.venueIDToLoad!!
        dispatchAction(LLAction.SetVenueData(venueIDToLoad, venueFiles, venue))
    }

    internal suspend fun loadMapboxBackground(venueID: String, assetVersion: String) {
        // The file read and optional disk cache run on the IO dispatcher; the result is dispatched
        // after returning to the caller's context.
        val mapboxGeoJsonForBackground: String = withContext(Dispatchers.IO) {
            loadMapboxBackgroundAndMaybeCacheToDisk(venueID, assetVersion, llState.value!!.venueFiles!!)
        }
        dispatchAction(LLAction.SetMapboxFeatureCollectionForBackground(mapboxGeoJsonForBackground))
    }

    private suspend fun loadMapboxStyleAndMaybeCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "style", venueFiles)
    }

    private suspend fun loadMapboxThemeAndMaybeCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "theme", venueFiles)
    }

    private suspend fun logAnalyticsDirectionsEventSideEffect() {
        val origin = llState.value!!.origin
        val destination = llState.value!!.destination
        // The event is logged only when both endpoints are set and at least one accessibility type
        // produced nav segments.
        if (origin != null &&
            destination != null
        ) {
            val someNavSegmentsExistForRequestedNavAccessibilityType =
                navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)

            if (someNavSegmentsExistForRequestedNavAccessibilityType) {
                // Origin or destination may be something other than a POI, in which case its ID is
                // sent as null.
                val originAsPOI = origin as? POI
                val originPOIID1: String? = originAsPOI?.id
                val destinationAsPOI = destination as? POI
                val destinationPOIID1: String? = destinationAsPOI?.id

                // POI IDs of the security checkpoints along the path for the chosen accessibility type
                val securityCheckpointPOIIDs: List<String> =
                    llState.value!!.navPathsByNavAccessibilityType!!.get(llState.value!!.navAccessibilityType!!)!!.navEdges
                        .filter { navEdge ->
                            navEdge.isSecurityCheckpoint && navEdge.poi != null
                        }.map { securityCheckpointNavEdge ->
                            securityCheckpointNavEdge.poi!!.id
                        }

                // Log directions analytics event
                val directionsAnalyticsEventJSONString: String =
                    createAnalyticsEventJSONStringDirections(
                        getInstallID(),
                        llState.value!!.venue!!.id,
                        llState.value!!.currentLocation,
                        origin,
                        destination,
                        llState.value!!.navAccessibilityType!! == NavAccessibilityType.Accessible,
                        securityCheckpointPOIIDs,
                        llState.value!!.referrerDirections,
                        llState.value!!.isShowDirectionsAPICall,
                        originPOIID1,
                        destinationPOIID1
                    )
                logAnalyticsEvent(directionsAnalyticsEventJSONString)
            }
        }
    }
}
