/*
 * Waits until llState has a venue, then loads its POIs and uses them to load the default ordinal's
 * levels (with custom badges if shown) and to build indices. Food ordering starts only when the
 * venue enables it.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import kotlinx.coroutines.delay

internal suspend fun LLViewModel.initializeSideEffectLoadPois() {
    // Polls every 50 ms until a venue appears in llState, which makes the venue!! calls below
    // non-null.
    while (llState.value!!.venue == null) {
        Log.d("dorvomex", "Waiting for venue or buildings to be in LLState")
        delay(50)
    }
    val pois = loadPOIsIntoLLState(
        llState.value!!.venue!!.id,
        llState.value!!.venue!!.assetVersion,
        llState.value!!.venue!!.buildings,
        llState.value!!.venue!!.queueTypes,
        llState.value!!.venueFiles!!
    )
    val customBadges = provideCustomBadgesIfShouldBeShown(
        llState.value!!.areCustomBadgesShown,
        llState.value!!.customBadges
    )
    // The POIs loaded above feed both level loading and index building, so they must be loaded
    // first.
    loadAllLevelsForOrdinal(
        llState.value!!.venue!!,
        llState.value!!.venue!!.defaultOrdinal,
        pois,
        customBadges
    )
    buildIndicesAndSaveIntoLLState(pois)

    // init food ordering
    if(llState.value!!.venue!!.enableGrab){
        dispatchAction(LLAction.InitGrabFoodOrderingStart)
    }
}
