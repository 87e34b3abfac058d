/*
 * Launches prepareSecondPriorityWork in the receiver scope and appends its job to the caller's
 * list; the returned Boolean is that add's result.
 */
package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun CoroutineScope.addSecondPriorityJob(secondPriorityJobs: MutableList<Job>, model: LLViewModel) =
    secondPriorityJobs.add(
        launch(llFaultTolerantCoroutineExceptionHandler) {
            prepareSecondPriorityWork(model)
        }
    )
