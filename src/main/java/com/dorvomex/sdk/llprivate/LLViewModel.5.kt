package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel
import com.dorvomex.sdk.llprivate.LLAction.HalfExpandSearchViewStart
import com.dorvomex.sdk.llprivate.LLAction.HideAboutDialogStart
import com.dorvomex.sdk.llprivate.LLAction.HideFollowMeModeButtonStart
import com.dorvomex.sdk.llprivate.LLAction.HideLevelsSelectorStart
import com.dorvomex.sdk.llprivate.LLAction.HideMoreResultsIndicatorStart
import com.dorvomex.sdk.llprivate.LLAction.HideMoreResultsTooltipStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationDirectionsSummaryStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationInputStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationNoRouteFoundDialogStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationRouteGuidanceStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationSecurityLaneSelectionStart
import com.dorvomex.sdk.llprivate.LLAction.HidePOIViewStart
import com.dorvomex.sdk.llprivate.LLAction.HideSearchViewStart
import com.dorvomex.sdk.llprivate.LLAction.PrepareInBackgroundFinish
import com.dorvomex.sdk.llprivate.LLAction.ShowSearchViewStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * View model that holds the current [LLState] and handles dispatched [LLAction]s
 */
class LLViewModel : ViewModel() {

    /**
     * Whether to log at all is left to skipLoggingEntityView. The event also carries the action
     * types of the selected POI.
     */
    private suspend fun logAnalyticsEntityViewSideEffect(
        referrer: String,
        isUserInitiated: Boolean
    ) {
        if (skipLoggingEntityView(referrer, isUserInitiated)) {
            return
        }
        // From here on selectedPOI and venue must be set, or the !! throws.
        val actionTypes = collectActionTypes(llState.value!!.selectedPOI!!)
        val jsonString = createAnalyticsEventJSONStringEntityView(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            isUserInitiated,
            referrer,
            actionTypes
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * The extra button's title is sent as the action type.
     */
    private suspend fun logAnalyticsExternalActionExtraButtonEventSideEffect(extraButtonTitle: String) {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = extraButtonTitle
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsExternalActionGrabEventSideEffect(externalActionSource: String) {
        // Unlike the other external actions, grab may be logged with no POI selected, and then the
        // POI id is null.
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI?.id,
            llState.value!!.currentLocation,
            referrer = externalActionSource,
            actionType = "grab"
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsExternalActionMenuEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "menu",
            actionValue = llState.value!!.externalActionMenuURL
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsExternalActionPhoneEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "phone",
            actionValue = llState.value!!.externalActionPhoneNumber
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsExternalActionShopEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "shop",
            actionValue = llState.value!!.externalActionShopURL
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsExternalActionWebSiteEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "website",
            actionValue = llState.value!!.externalActionWebSiteURL
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsMapImpressionEventSideEffect() {
        // The precise zoom is sent alongside a radius derived from it using the map view's size
        // and the camera's latitude. The radius is truncated to an Int.
        val zoomPrecise = mapboxMap.getCameraPosition().zoom
        val mapMeasuredZoomAsRadius = convertZoomToRadius(
            llConfig().requireApplicationContext(),
            zoomPrecise,
            mapboxMap.width,
            mapboxMap.height,
            mapboxMap.getCameraPosition().target.getLatitude()
        ).toInt()
        val jsonString = createAnalyticsEventJSONStringMapImpression(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedLevel,
            mapboxMap.getCameraPosition(),
            llState.value!!.renderedOrdinal,
            mapMeasuredZoomAsRadius,
            zoomPrecise,
            llState.value!!.visibleEntityIDs,
            llState.value!!.currentLocation
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsSearchSideEffect(
        decoratedSearchQuery: String,
        thisSearchResultLLPOIs: List<SearchResultPOI>,
        searchSource: String?,
        isUserInitiated: Boolean,
        duration: String
    ) {
        // "keyword" and "typing" both map to searchInput. A null or unknown source gives a null
        // searchType, while the raw searchSource is still sent.
        val searchType = when (searchSource) {
            "keyword" -> "searchInput"
            "customAction" -> "customActions"
            "tag" -> "entityView"
            "typing" -> "searchInput"
            else -> null
        }
        val jsonString = createAnalyticsEventJSONStringSearch(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.currentLocation,
            isUserInitiated,
            searchType,
            searchSource,
            decoratedSearchQuery,
            thisSearchResultLLPOIs.map { item -> item.poi.id },
            duration
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsUserPositionSideEffect(
        userPositionSource: String,
        userPreviousPosition: LLLocation?,
        newUserPosition: LLLocation?
    ) {
        // A missing new position logs nothing. A missing previous position, or a change of level,
        // always logs.
        if (null == newUserPosition) {
            return
        }
        // Skip logging while the user stays on the same level and has moved no more than 2.0
        if (null != userPreviousPosition &&
            userPreviousPosition.level == newUserPosition.level &&
            !(userPreviousPosition.latLng.distanceTo(newUserPosition.latLng) > 2.0)
        ) {
            return
        }

        val jsonString = createAnalyticsEventJSONStringUserPosition(
            getInstallID(),
            llState.value!!.venue!!.id,
            newUserPosition,
            userPositionSource
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * The last argument is the negation of isVenueAvailableOnDevice, so it is true when the venue
     * was not already on the device. That flag must be set, or the !! throws.
     */
    private suspend fun logAnalyticsVenueLoadEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringVenueLoad(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.venue!!.assetVersion,
            !llState.value!!.isVenueAvailableOnDevice!!
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * Runs POI work, then venue work, then dispatches PrepareInBackgroundFinish. coroutineScope
     * returns only after every child started in it completes, so the venue stage never overlaps
     * the POI stage. If any child fails, the scope throws and the finish action is never
     * dispatched.
     */
    private suspend fun prepareInBackgroundSideEffect() {
        // Each stage collects its jobs in a fresh list and waits for all of them before the next stage
        val deferreds = mutableListOf<Deferred<Unit>>()
        coroutineScope {
            fillPoisInBackground(deferreds, llFragment!!, this)
        }
        deferreds.awaitAll()
        val venueDeferreds = mutableListOf<Deferred<Unit>>()
        coroutineScope {
            fillVenuesInBackground(venueDeferreds, this)
        }
        venueDeferreds.awaitAll()
        dispatchAction(PrepareInBackgroundFinish)
    }

    /**
     * Resets the main layout. The search view is shown and half-expanded unless hideMapControls is
     * set, in which case it is hidden. Every other panel, dialog and button listed is hidden in
     * both cases.
     */
    private fun maybeHideMainLayouts() {
        if (!llConfig().hideMapControls) {
            dispatchAction(ShowSearchViewStart)
            dispatchAction(HalfExpandSearchViewStart)
        } else {
            dispatchAction(HideSearchViewStart)
        }
        dispatchAction(HideAboutDialogStart)
        dispatchAction(HideMoreResultsIndicatorStart)
        dispatchAction(HideMoreResultsTooltipStart)
        dispatchAction(HideLevelsSelectorStart)
        dispatchAction(HidePOIViewStart)
        dispatchAction(HideNavigationInputStart)
        dispatchAction(HideNavigationSecurityLaneSelectionStart)
        dispatchAction(HideNavigationNoRouteFoundDialogStart)
        dispatchAction(HideNavigationDirectionsSummaryStart)
        dispatchAction(HideNavigationRouteGuidanceStart)
        dispatchAction(HideFollowMeModeButtonStart)
    }
}
