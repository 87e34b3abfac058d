/*
 * Turns optional target coordinates, zoom radius and level ID into a single batch of map actions
 * and dispatches it through the fragment's view model. Camera moves come first, then any level
 * change.
 */
package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter
import com.dorvomex.sdk.llprivate.findLevelById
import com.mapbox.mapboxsdk.geometry.LatLng

internal class ChangeMapParamsAction(private val latLng: LLLatLng?, private val zoomRadius: Int?, private val levelID:String?, private val fragment: LLLocusMapsFragment):() -> Unit {
    override fun invoke() {

        val actions = mutableListOf<LLAction>()

        val mapboxLatLng = if (latLng == null) null else LatLng(latLng.latitude, latLng.longitude)
        // At most one camera action is added: both given gives pan and zoom, only coordinates
        // gives pan, only radius gives zoom, neither gives none.
        if (mapboxLatLng != null && null != zoomRadius) {
            actions.add(LLAction.PanAndZoomStart(mapboxLatLng, zoomRadius, true))
        } else if (mapboxLatLng != null) {
            actions.add(LLAction.PanStart(mapboxLatLng, true))
        } else if (zoomRadius != null){
            actions.add(LLAction.ZoomStart(zoomRadius, true))
        }

        if (levelID != null) {
            // A level ID requires the venue to be loaded, or the !! throws.
            val venue = fragment.llState().venue!!
            val newDestinationLevel = findLevelById(venue.buildings, levelID)
            actions.addAll(
                    actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                            fragment.llState(),
                            newDestinationLevel,
                            fragment.llViewModel.mapboxMap.cameraPosition.target,
                            fragment.llViewModel.mapboxMap.cameraPosition,
                            true,
                            true))
        }

        fragment.llViewModel.dispatchMultipleActions(actions)
    }
}
