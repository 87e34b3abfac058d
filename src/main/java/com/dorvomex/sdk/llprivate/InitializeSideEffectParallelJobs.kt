package com.dorvomex.sdk.llprivate

import ro.CoroutineScope
import ro.Job
import ro.launch

/**
 * Launches six loaders at once, each using the fault-tolerant exception handler.
 */
internal fun CoroutineScope.addInitializeSideEffectJobs(
    loadInParallelJobs: MutableList<Job>,
    llViewModel: LLViewModel,
    assetVersion: String
): Boolean {
    // Every job is added to loadInParallelJobs so the caller can join or cancel them.
    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        loadSideEffect1(llViewModel)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        loadSideEffect2(llViewModel, assetVersion)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        loadSideEffect3(llViewModel, assetVersion)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        loadSideEffect4(llViewModel, assetVersion)
    })

    loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        loadSideEffect5(llViewModel, assetVersion)
    })

    // Waits for the venue, then loads POIs and levels into LLState
    return loadInParallelJobs.add(launch(llFaultTolerantCoroutineExceptionHandler) {
        llViewModel.initializeSideEffectLoadPois()
    })
}
