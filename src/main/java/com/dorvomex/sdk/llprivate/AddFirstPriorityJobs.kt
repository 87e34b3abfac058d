/*
 * Starts recent-search loading and search-cache priming as two concurrent coroutines in the
 * receiver scope, and appends both jobs to the caller's list.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.addFirstPriorityJobs(firstPriorityJobs: MutableList<Job>, model: LLViewModel, llViewModelThis: LLViewModel): Boolean {
    firstPriorityJobs.add(
        launch(llFaultTolerantCoroutineExceptionHandler) {
            model.loadRecentSearchesInBackground()
        }
    )
    // The Boolean returned comes from this second add only.
    return firstPriorityJobs.add(
        launch(llFaultTolerantCoroutineExceptionHandler) {
            model.primeSearchCacheInBackground(llViewModelThis)
        }
    )
}
