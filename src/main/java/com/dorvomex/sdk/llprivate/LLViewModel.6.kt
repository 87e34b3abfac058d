package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import androidx.lifecycle.b_2
import com.dorvomex.sdk.R
import java.util.Locale

internal class LLViewModel : b_2() {
    private val llSharedPreferences = LLSharedPreferences()

    // Keeps the nav edges filtered during path finding so later searches can reuse them
    internal val cacheNavEdgesFilteredFunction: (Map<String, List<NavEdge>>) -> Unit = { navEdgesFiltered ->
        llState.e()!!.navEdgesFiltered = navEdgesFiltered
    }

    private suspend fun recalculateNavPathAndNavSegmentsSideEffect(llAction: LLAction) {

        // Start actions compute a fresh path and dispatch the matching Finish action, and Finish
        // actions trigger repopulation of the screen they belong to.
        if (llAction == LLAction.RecalculateNavPathForDirectionsSummaryStart || llAction == LLAction.RecalculateNavPathForRouteGuidanceStart) {

            val navAccessibilityType = llState.e()!!.navAccessibilityType!!

            val navNodes = llState.e()!!.navNodes!!
            val navEdges = llState.e()!!.navEdges!!
            val navEdgesFiltered = llState.e()!!.navEdgesFiltered
            val selectedQueueSubtypes = llState.e()!!.selectedQueueSubtypes
            val origin = llState.e()!!.origin!!
            val destination = llState.e()!!.destination!!

            val cacheFilteredNavEdgesFn = cacheNavEdgesFilteredFunction

            val navPath = findShortestPathForQueueSubtypesAndAccessibilityType(
                navNodes,
                navEdges,
                navEdgesFiltered,
                origin,
                destination,
                selectedQueueSubtypes,
                navAccessibilityType,
                cacheFilteredNavEdgesFn
            )

            // Segments are built with the device locale current at recalculation time.
            val locale = Locale.getDefault()

            val navSegmentsList = deriveNavSegmentsFromNavPath(
                llState.e()!!.origin!!,
                llState.e()!!.destination!!,
                navPath,
                locale
            )

            // Copies are edited so only the current accessibility type's entry is replaced;
            // results already held for the other type stay in the maps passed to the Finish
            // action.
            val mutableNavPathsByNavAccessibilityType = llState.e()!!.navPathsByNavAccessibilityType!!.toMutableMap()
            val mutableNavSegmentsByNavAccessibilityType =
                llState.e()!!.navSegmentsByNavAccessibilityType!!.toMutableMap()
            mutableNavPathsByNavAccessibilityType[navAccessibilityType] = navPath
            mutableNavSegmentsByNavAccessibilityType[navAccessibilityType] = navSegmentsList
            val nextLLAction = if (llAction == LLAction.RecalculateNavPathForDirectionsSummaryStart) {
                LLAction.RecalculateNavPathForDirectionsSummaryFinish(
                    mutableNavPathsByNavAccessibilityType,
                    mutableNavSegmentsByNavAccessibilityType
                )
            } else if (llAction == LLAction.RecalculateNavPathForRouteGuidanceStart) {
                LLAction.RecalculateNavPathForRouteGuidanceFinish(
                    mutableNavPathsByNavAccessibilityType,
                    mutableNavSegmentsByNavAccessibilityType
                )
            } else {
                // Unreachable while the outer condition admits only the two Start actions.
                throw IllegalStateException("Wrong action type |$llAction| for recalculateNavPathAndNavSegments")
            }

            dispatchAction(nextLLAction)
        } else if (llAction is LLAction.RecalculateNavPathForDirectionsSummaryFinish) {
            // A Finish action repopulates the summary only if it is still displayed, so a
            // recalculation that completes after the user has left it shows nothing.
            if (llState.e()!!.isDirectionsSummaryDisplayed()) {
                dispatchAction(LLAction.PopulateNavigationDirectionsSummaryStart)
            }
        } else if (llAction is LLAction.RecalculateNavPathForRouteGuidanceFinish) {
            if (llState.e()!!.isRouteGuidanceDisplayed()) {
                dispatchAction(LLAction.PopulateNavigationRouteGuidanceStart)
            }
        }
    }

    private fun recordShowNavigationInput(
        automaticallyGetDirections: Boolean,
        isShowDirectionsAPICall: Boolean
    ) {
        llState.e()!!.navigationInputDisplayed = true
        // Clears earlier results so a previous route's path and segments are not shown with the
        // new input.
        llState.e()!!.navPathsByNavAccessibilityType = null
        llState.e()!!.navSegmentsByNavAccessibilityType = null
        llState.e()!!.navSegmentIndex = -123456789
        llState.e()!!.automaticallyGetDirections = automaticallyGetDirections
        llState.e()!!.showDirectionsAPICall = isShowDirectionsAPICall
    }

    // Removes the Mapbox feature collections of every level on the ordinal currently rendered on the map.
    private fun removeMapboxFeatureCollectionForCurrentOrdinal() {
        val renderedOrdinal = renderedOrdinal
        val createMapboxFeatureCollectionForLevelMap = llState.e()!!.mapboxFeatureCollectionForLevel.toMutableMap()
        // Iterates the original keys while removing from the copy, so the map being looped over is
        // never modified.
        for (level in llState.e()!!.mapboxFeatureCollectionForLevel.keys) {
            if (renderedOrdinal == level.ordinal) {
                createMapboxFeatureCollectionForLevelMap.remove(level)
            }
        }
        llState.e()!!.mapboxFeatureCollectionForLevel = createMapboxFeatureCollectionForLevelMap
    }

    private suspend fun renderOrdinal(newOrdinal: Int) {
        //update level loading progress indicator
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(0.0, "Started level change"))

        val areCustomBadgesShown = llState.e()!!.areCustomBadgesShown
        val customBadges = llState.e()!!.customBadges
        val customBadgesToDisplay = provideCustomBadgesIfShouldBeShown(areCustomBadgesShown, customBadges)

        val venue = llState.e()!!.venue!!
        val pois = llState.e()!!.pois!!

        // Levels for the new ordinal are loaded before RenderCurrentOrdinalStart is dispatched,
        // and progress is reported as 0.0, then 0.5, then 1.0 around these steps.
        loadAllLevelsForOrdinal(venue, newOrdinal, pois, customBadgesToDisplay)

        //update level loading progress indicator
        dispatchAction(
            LLAction.UpdateLevelLoadingProgressListener(
                0.5,
                "Level FeatureCollection loaded"
            )
        )

        dispatchAction(LLAction.RenderCurrentOrdinalStart)

        //update level loading progress indicator
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(1.0, "Level changed"))
    }

    private fun saveNavAccessibilityTypeSideEffect() {
        // Saves true only for Accessible; any other value, including null, is saved as false.
        LLSharedPreferences().saveBooleanSharedPreference(
            R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation,
            NavAccessibilityType.Accessible == llState.e()!!.navAccessibilityType
        )
    }

    private fun saveRecentSearchesSideEffect() {
        val recentSearchesJSON = recentSearchesObjToJSON(llState.e()!!.recentSearches)
        llSharedPreferences.saveSearchResults_RecentSearchResults_Data_json(llState.e()!!.venue!!.id, recentSearchesJSON)
    }

    private fun saveSelectedQueueSubtypesSideEffect() {
        // Writes one entry per queue type, keyed by its id; an empty map writes nothing and leaves
        // earlier entries untouched.
        for(queueType in llState.e()!!.selectedQueueSubtypes.keys) {
            val selectedQueueSubtypesForType = llState.e()!!.selectedQueueSubtypes.getValue(queueType)
            val selectedQueueSubtypesJson = queueSubtypesObjToJSON(selectedQueueSubtypesForType)
            llSharedPreferences.saveQueueSubtypesSelected_json(queueType.id, selectedQueueSubtypesJson)
        }
    }

    private fun setNavPathAndMaybeToggleNavAccessibilityType(
        llAction: LLAction.CalculateNavPathFinish
    ) {
        llState.e()!!.navPathsByNavAccessibilityType = llAction.navPathsByNavAccessibilityType
        llState.e()!!.navSegmentsByNavAccessibilityType = llAction.navSegmentsByNavAccessibilityType
        val currentNavAccessibilityType = llState.e()!!.navAccessibilityType!!
        val oppositeNavAccessibilityType =
            NavAccessibilityType.getOppositeNavAccessibilityType(currentNavAccessibilityType)
        val isNewNavSegmentsCalculated =
            navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[currentNavAccessibilityType])
        // Switches to the opposite type only when the current type has no segments and the
        // opposite one does; if neither has segments, the type is left unchanged.
        if (!isNewNavSegmentsCalculated && navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[oppositeNavAccessibilityType])) {
            // if the opposite nav accessibility type navPath exists then change nav accessibility type before render
            llState.e()!!.navAccessibilityType = oppositeNavAccessibilityType
        }
    }

    internal fun updatePOIsWithSecurityLanesForSecurityPOIs(pois: List<POI>, poisByID: Map<String, POI>) {
        // Without queue types nothing is derived and SetPOIs is not dispatched.
        if (llState.e()!!.venue!!.queueTypes.isNotEmpty()) {
            deriveSecurityLanesForSecurityPOIs(pois, poisByID, llState.e()!!.venue!!.queueTypes)
            dispatchAction(LLAction.SetPOIs(pois))
        }
    }

    /**
     * A blank category yields null; an unmatched category falls back to its super category,
     * recursing until a bitmap is found or the extracted super category is null or blank.
     */
    fun bitmapForPOICategory(category: String): Bitmap? {
        return when {
                category.isBlank() -> null
                llState.e()!!.categoryToBitmap!![category] != null -> llState.e()!!.categoryToBitmap!![category]
                else -> {
                    val extractedSuperCategory = extractSuperCategoryFromCategory(category)
                    if(extractedSuperCategory.isNullOrBlank()) {
                        null
                    } else {
                        bitmapForPOICategory(extractedSuperCategory)
                    }
                }
            }
    }
}
