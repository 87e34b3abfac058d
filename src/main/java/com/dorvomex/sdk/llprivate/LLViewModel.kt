package com.dorvomex.sdk.llprivate

import android.app.Application
import android.util.Log
import androidx.lifecycle.b_2
import androidx.lifecycle.m0_2
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.maps.o_2
import ro.o0_2

internal class LLViewModel(application: Application) : b_2(application) {

    /**
     * Must be assigned before any side effect runs; the side effects also assume value is
     * non-null.
     */
    lateinit var llState: m0_2<LLState>

    lateinit var mapboxMap: o_2

    private var activityIsVisible = false

    private val llSharedPreferences = LLSharedPreferences()

    val searchController = SearchController(this)

    val cacheNavEdgesFilteredFunction = { newNavEdgesFiltered: Map<String, List<NavEdge>> ->  dispatchAction(LLAction.SetNavEdgesFiltered(newNavEdgesFiltered)) }


    /**
     * Dispatches sequentially in list order. An empty list does nothing.
     */
    val dispatchMultipleActions: (List<LLAction>) -> Unit = { list: List<LLAction> -> for (action in list) dispatchAction(action) }


    private var isPollingForDynamicPOIsInProgress = false

    internal fun buildIndicesAndSaveIntoLLState(pois: List<POI>) {
        val indices = buildIndices(pois)
        dispatchAction(LLAction.SetSearchIndices(indices.keywordIndex, indices.poiIDIndex))
    }


    private suspend fun calculateNavPathAndNavSegmentsSideEffect(action: LLAction) {
        val llStartAction = action

        // A Start action calculates the nav paths and dispatches the matching Finish action.
        // A Finish action then proceeds to the next step if nav segments exist for at least
        // one accessibility type, and shows the NoRouteFound dialog otherwise.
        if (llStartAction == LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart || llStartAction == LLAction.CalculateNavPathForDirectionsSummaryStart || llStartAction == LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart) {
            val navPathsByNavAccessibilityType = mutableMapOf<NavAccessibilityType, NavPath>()
            val navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID = mutableMapOf<NavNavPathKey, NavPath>()
            // The show directions API only calculates the path for the selected accessibility type
            val navAccessibilityTypes = if (LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart == llStartAction) {
                // Requires navAccessibilityType to already be set in state, otherwise the !!
                // throws.
                arrayOf(llState.value!!.navAccessibilityType!!)
            } else {
                NavAccessibilityType.values()
            }
            val origin = llState.value!!.origin
            val destination = llState.value!!.destination
            // With no origin or destination, every requested type gets EMPTY_NAV_PATH and the
            // filtered map stays empty, but the matching Finish action is still dispatched.
            if (origin == null || destination == null) {
                for (navAccessibilityType in navAccessibilityTypes) {
                    navPathsByNavAccessibilityType[navAccessibilityType] = EMPTY_NAV_PATH
                }
            } else {
                val startMilliseconds = System.currentTimeMillis()
                // Both maps start empty and are filled inside this block by
                // calculateNavPathAndNavSegmentsSideEffect2, so the Finish action below always
                // carries whatever the calculation produced.
                o0_2.d {
                    calculateNavPathAndNavSegmentsSideEffect2(llStartAction, this@LLViewModel, navAccessibilityTypes, navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                }
                Log.d("dorvomex", "Navigation path calculation: duration |" + (System.currentTimeMillis() - startMilliseconds) + "| milliseconds")
            }
            // The else branch cannot be reached from the outer condition; it only guards a
            // mismatch between Start and Finish pairs.
            val dispatchAction = when (llStartAction) {
                LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart -> LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish(navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                LLAction.CalculateNavPathForDirectionsSummaryStart -> LLAction.CalculateNavPathForDirectionsSummaryFinish(navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart -> LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish(navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                else -> throw IllegalStateException("Wrong action type |$llStartAction| for calculateNavPathAndNavSegments")
            }
            dispatchAction(dispatchAction)
        } else if (llStartAction is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish) {
            // Decides by the segments held in llState, not by the maps carried in the action.
            val llAction = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType))
                // Venues without queue types skip lane selection. A show directions API call goes
                // straight to route guidance. Otherwise lane selection is shown only when some
                // path passes a security checkpoint.
                if (llState.value!!.venue!!.queueTypes.isEmpty()) {
                    actionsForProceedingToDirectionsSummary()
                } else {
                    if (llState.value!!.isShowDirectionsAPICall){
                        actionsForProceedingToRouteGuidance(llState.value!!)
                    } else {
                        if (aNavPathGoesThroughSecurityCheckpoint(llState.value!!.navPathsByNavAccessibilityType!!)) {
                            listOf(LLAction.ShowNavigationSecurityLaneSelectionStart)
                        } else {
                            actionsForProceedingToDirectionsSummary()
                        }
                    }
                }
            else
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            dispatchMultipleActions(llAction)
        } else if (llStartAction is LLAction.CalculateNavPathForDirectionsSummaryFinish) {
            val llAction = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType))
                actionsForProceedingToDirectionsSummary()
            else
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            dispatchMultipleActions(llAction)
        } else if (llStartAction is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish) {
            val llAction = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType))
                // The navigation input is hidden before the route guidance actions run, because
                // the list is dispatched in order.
                listOf(LLAction.HideNavigationInputStart) + actionsForProceedingToRouteGuidance(llState.value!!)
            else
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            dispatchMultipleActions(llAction)
        } else if (llStartAction is LLAction.PopulateNavigationDirectionsSummaryStart) {
            val llAction = actionsForRenderingNavigationDirectionsSummaryAndMaybeChangingLevelsForWayPoint(llState.value!!, llState.value!!.currentWayPoint)
            dispatchMultipleActions(llAction)
        } else if (llStartAction is LLAction.PopulateNavigationRouteGuidanceStart) {
            val llAction = actionsForRenderingNavigationRouteGuidanceAndMaybeChangingLevelsForWayPoint(llState.value!!, llState.value!!.currentWayPoint)
            dispatchMultipleActions(llAction)
        }
    }


























    private suspend fun changeLevelsSideEffect() {
        // Without a selected level nothing is rendered and no status update is dispatched.
        if (llState.value!!.selectedLevel == null) {
            return
        }
        val renderedOrdinal = llState.value!!.renderedOrdinal
        renderOrdinal(renderedOrdinal)
        val llActions = mutableListOf<LLAction>()
        // Only change follow me state if a change in level is desired
        if (llState.value!!.currentLocation?.let { currentLocation -> currentLocation.level != llState.value!!.selectedLevel } == true) {
            // Follow-me mode is never changed here while route guidance is displayed.
            if (!llState.value!!.isRouteGuidanceDisplayed) {
                Log.d("dorvomex", "changeLevelsSideEffect, will call actionsForMaybeTurningOffFollowMeMode currentLocation.level=|${llState.value!!.currentLocation?.level}| llState.value!!.selectedLevel=|${llState.value!!.selectedLevel}|")
                llActions += actionsForMaybeTurningOffFollowMeMode(this)
            }
        }
        // Exactly one level status update is always queued after any follow-me actions.
        llActions += if (llState.value!!.isRouteGuidanceDisplayed) LLAction.UpdateNavigationLevelStatusStart else LLAction.UpdateMainLevelStatusStart
        dispatchMultipleActions(llActions)
    }

    private suspend fun checkSpriteSheetOnDiskOrCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ) {
        // Downloads only when the sprite sheet for this venue and asset version is not on disk.
        if (!checkSpriteSheetOnDisk(venueID, assetVersion)) {
            downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
        }
    }

    internal suspend fun checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ) {
        checkSpriteSheetOnDiskOrCacheToDisk(venueID, assetVersion, venueFiles)
        // Reached only if the check or download returns normally; an exception propagates and the
        // flag stays unset.
        dispatchAction(LLAction.SetMapboxSpriteSheetIsAvailableOnDisk(true))
    }

}
