/*
 * Each function returns a closure that reads the fragment's state only when it runs and turns
 * public types into LLAction values for the view model. showDirectionsAction throws
 * IllegalArgumentException when either point gives no location. It keeps only the picked subtypes
 * of each picked queue type, so {"q": ["a"]} against q's subtypes a and b yields q→[a], and it
 * sends the actions in a fixed order ending with the start of the path calculation.
 * showMarkerAction replaces any marker with the same ID and adds the show or hide actions for the
 * rendered ordinal. The box form places its marker at the mean of the two corners. The !! calls
 * throw unless a venue and its POIs are loaded.
 */
package com.dorvomex.sdk.llpublic

import android.graphics.Bitmap
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.Marker
import com.dorvomex.sdk.llprivate.NavAccessibilityType
import com.dorvomex.sdk.llprivate.actionsToShowOrHideMarkers
import com.dorvomex.sdk.llprivate.findLevelById
import com.dorvomex.sdk.llprivate.makeLLLocationForLLNavigationPoint
import com.mapbox.mapboxsdk.geometry.LatLng

// The work behind LLLocusMapsFragment's public calls that publicAPIWrapper runs.

/** Routes from one point to another at once, with the given accessibility and security lanes. */
internal fun showDirectionsAction(
    originNavigationPoint: LLNavigationPoint,
    fragment: LLLocusMapsFragment,
    destinationNavigationPoint: LLNavigationPoint,
    accessibilityType: LLNavAccessibilityType,
    selectedQueueSubtypes: Map<String, List<String>>
): () -> Unit = {
    val llState = fragment.llState()
    val venue = llState.venue!!
    val origin = makeLLLocationForLLNavigationPoint(originNavigationPoint, llState.pois!!, venue.buildings, llState.currentLocation)
        ?: throw IllegalArgumentException("No origin for |$originNavigationPoint|")
    val destination = makeLLLocationForLLNavigationPoint(destinationNavigationPoint, llState.pois!!, venue.buildings, llState.currentLocation)
        ?: throw IllegalArgumentException("No destination for |$destinationNavigationPoint|")
    val queueSubtypes = venue.queueTypes
        .filter { selectedQueueSubtypes.containsKey(it.id) }
        .associateWith { queueType -> queueType.queueSubtypes.filter { it.id in selectedQueueSubtypes.getValue(queueType.id) } }
    fragment.llViewModel.dispatchMultipleActions(listOf(
        LLAction.SetOriginStart(origin),
        LLAction.SetDestinationStart(destination),
        LLAction.SetNavAccessibilityType(if (accessibilityType == LLNavAccessibilityType.Accessible) NavAccessibilityType.Accessible else NavAccessibilityType.Direct),
        LLAction.SetSelectedQueueSubtypes(queueSubtypes),
        LLAction.ShowNavigationInputForShowDirectionsAPI,
        LLAction.HideSearchViewStart,
        LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart
    ))
}

/** Puts a marker on the map at a position of an ordinal; it shows while that ordinal is rendered. */
internal fun showMarkerAction(
    markerID: String,
    position: LLLatLng,
    ordinal: Int,
    bitmap: Bitmap,
    onMarkerClickCallback: LLOnMarkerClickListener?,
    fragment: LLLocusMapsFragment
): () -> Unit = {
    val markers = fragment.llState().markers.filter { it.id != markerID } +
        Marker(markerID, LatLng(position.latitude, position.longitude), ordinal, bitmap, onMarkerClickCallback)
    fragment.llViewModel.dispatchMultipleActions(
        listOf<LLAction>(LLAction.SetMarkers(markers)) + actionsToShowOrHideMarkers(markers, fragment.llState().renderedOrdinal))
}

/** The older form: a marker in the middle of a box on a level. */
internal fun showMarkerAction(
    topLeft: LLLatLng,
    bottomRight: LLLatLng,
    fragment: LLLocusMapsFragment,
    levelID: String,
    markerID: String,
    bitmap: Bitmap
): () -> Unit = {
    val level = findLevelById(fragment.llState().venue!!.buildings, levelID)
    val center = LLLatLng((topLeft.latitude + bottomRight.latitude) / 2, (topLeft.longitude + bottomRight.longitude) / 2)
    showMarkerAction(markerID, center, level.ordinal, bitmap, null, fragment)()
}

/**
 * Only sends the start action. Positioning changes when the view model handles it.
 */
internal fun setPositioningEnabledAction(isEnabled: Boolean, fragment: LLLocusMapsFragment): () -> Unit = {
    fragment.llViewModel.dispatchAction(LLAction.ChangePositioningEnabledStart(isEnabled))
}

/**
 * Markers placed without a listener, as the box form of showMarkerAction places them, do nothing
 * when tapped.
 */
internal fun handleMarkerTapAction(marker: Marker): () -> Unit = {
    marker.onMarkerClickCallback?.onMarkerClick(marker.id)
}
