package com.dorvomex.sdk.llprivate

import android.util.Log
import ro.delay

internal suspend fun LLViewModel.initializeSideEffectLoadPois() {
    // Polls every 50 ms until some other job puts a venue in LLState, with no timeout; venueFiles
    // must then be set too.
    while (llState.e()!!.venue == null) {
        Log.d("dorvomex", "Waiting for venue or buildings to be in LLState")
        delay(50)
    }
    // Each value is read from LLState again, so a venue replaced meanwhile can mix fields.
    val pois = loadPOIsIntoLLState(
        llState.e()!!.venue!!.id,
        llState.e()!!.venue!!.assetVersion,
        llState.e()!!.venue!!.buildings,
        llState.e()!!.venue!!.queueTypes,
        llState.e()!!.venueFiles!!
    )
    val customBadges = provideCustomBadgesIfShouldBeShown(
        llState.e()!!.areCustomBadgesShown,
        llState.e()!!.customBadges
    )
    loadAllLevelsForOrdinal(
        llState.e()!!.venue!!,
        llState.e()!!.venue!!.defaultOrdinal,
        pois,
        customBadges
    )
    buildIndicesAndSaveIntoLLState(pois)

    // init food ordering
    if(llState.e()!!.venue!!.enableGrab){
        dispatchAction(LLAction.InitGrabFoodOrderingStart)
    }
}
