/*
 * Applies a polled POI list to state. If the POI view is showing, it also refreshes that view for
 * the selected POI in the same dispatch.
 */
package com.dorvomex.sdk.llprivate

fun LLViewModel.setPollingPOIs(pois: List<POI>) {
    val actionsFromSelectedPOIPolling = mutableListOf<LLAction>()
    actionsFromSelectedPOIPolling.add(LLAction.SetPOIs(pois))
    val isPOIViewDisplayed = llState.value!!.isPOIViewDisplayed
    if (isPOIViewDisplayed) {
        // Assumes a selected POI always exists while the POI view is displayed.
        val selectedPOI = llState.value!!.selectedPOI!!
        actionsFromSelectedPOIPolling.add(
            LLAction.PopulatePOIViewStart(
                selectedPOI,
                null,
                true
            )
        )
    }
    dispatchMultipleActions(actionsFromSelectedPOIPolling)
}
