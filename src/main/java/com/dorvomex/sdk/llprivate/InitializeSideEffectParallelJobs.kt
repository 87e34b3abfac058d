/*
 * Starts the venue loading steps as concurrent coroutines in the receiver scope, each with
 * llFaultTolerantCoroutineExceptionHandler, and adds every Job to the caller's list so the caller
 * can join or cancel them. The jobs share no ordering. Only the POI job waits for anything, by
 * polling until the venue is in llState.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Returns what MutableList.add returned when the last job was added.
 */
internal fun CoroutineScope.addInitializeSideEffectJobs(
    loadInParallelJobs: MutableList<Job>,
    llViewModel: LLViewModel,
    assetVersion: String
): Boolean {
    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeSideEffectLoadLLUITheme()
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeCacheVenueFiles(assetVersion)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeMapBoxStyling(assetVersion)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeMapboxBackground(assetVersion)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeMapboxSpriteSheet(assetVersion)
    })

    // Waits for the venue, then loads POIs and levels into LLState
    return loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeSideEffectLoadPois()
    })
}
