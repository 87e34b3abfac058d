/*
 * Updates the model's POIs with security lanes, then starts an asset download only when this venue
 * version is not already on the device.
 */
package com.dorvomex.sdk.llprivate

suspend fun prepareSecondPriorityWork(
    model: LLViewModel
) {
    // Each !! throws if that state value is still null, so the state must be populated before this
    // runs.
    val pois = model.llState.value!!.pois!!
    val poisByID = model.llState.value!!.poisByID!!
    model.updatePOIsWithSecurityLanesForSecurityPOIs(pois, poisByID)
    val isVersionOfVenueAvailableOnDevice = model.llState.value!!.isVersionOfVenueAvailableOnDevice!!
    if (!isVersionOfVenueAvailableOnDevice) {
        model.llFaultTolerantDownloadAssetsInBackground()
    }
}
