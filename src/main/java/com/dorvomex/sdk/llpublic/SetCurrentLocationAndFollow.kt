/*
 * Sets the user's current location on the map and may switch on follow-me mode, as one batch of
 * view-model actions. It first builds the location from the coordinates and level ID. It then
 * polls until neither a nav path calculation nor a location update is in progress, and only then
 * reads state and builds the actions.
 */
package com.dorvomex.sdk.llpublic

import android.util.Log
import com.dorvomex.sdk.llprivate.LLAction
import com.dorvomex.sdk.llprivate.actionsForMaybeFollowMeMode
import com.dorvomex.sdk.llprivate.actionsForMaybeSettingCurrentLocation
import com.dorvomex.sdk.llprivate.createCurrentLocation
import com.dorvomex.sdk.llprivate.findLevelById
import com.dorvomex.sdk.llprivate.llLatLngToMapboxLatLng
import kotlinx.coroutines.delay

internal suspend fun LLLocusMapsFragment.setCurrentLocationAndFollow(latLng:LLLatLng?, levelId:String?) {

    // If either argument is null, the location is null, and it is still passed on; when both are
    // given, the venue must be loaded.
    val currentLocation = if (latLng != null && levelId != null)
        createCurrentLocation(
                llLatLngToMapboxLatLng(latLng)!!,
                findLevelById(llState().venue!!.buildings, levelId))
    else null

    Log.d("dorvomex", "setCurrentLocation ${currentLocation.toString()} isCalculateNavPathInProgress=${llViewModel.llState.value!!.isCalculateNavPathInProgress.value.toString()} isSetCurrentLocationInProgress=${llViewModel.llState.value!!.isSetCurrentLocationInProgress.value.toString()}")

    // Wait until no nav path calculation or current location update is in progress
    while (llViewModel.llState.value!!.isCalculateNavPathInProgress.value == true || llViewModel.llState.value!!.isSetCurrentLocationInProgress.value == true) {
        // Polls every 50 ms with no time limit.
        delay(50)
    }

    Log.d("dorvomex", "setCurrentLocation $currentLocation dispatching actionsForSettingCurrentLocation")
    val actions = mutableListOf<LLAction>()
    actions.addAll(actionsForMaybeSettingCurrentLocation(llState(), currentLocation))
    val followMeMode = llState().followMeMode
    // Follow-me is turned on only for a first fix: mode off, no stored location, and a non-null
    // new location. For example, off, null and a fix together add SetFollowMeModeStart(true) and
    // pass true on.
    val followMeModeMaybe =
            if (followMeMode || llState().currentLocation != null || currentLocation == null)
                followMeMode
            else {
                Log.d("dorvomex", "Will dispatch SetFollowMeModeStart(true) followMeMode=|$followMeMode| llState().currentLocation=|${llState().currentLocation}| location=|$currentLocation|")
                actions.add(LLAction.SetFollowMeModeStart(true))
                true
            }
    actions.addAll(actionsForMaybeFollowMeMode(llState(), followMeModeMaybe, currentLocation, llViewModel.mapboxMap.cameraPosition, false))
    llViewModel.dispatchMultipleActions(actions)
}
