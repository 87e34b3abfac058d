package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Can be used to debounce functions. The returned function cancels any call still waiting and
 * calls destinationFunction with the latest param once waitMs have passed, e.g.
 * val destinationFunction : (String) -> Unit = { str -> ... }
 * ...
 * val debounced = CoroutineScope(Main).debounceFunctionFactory(1000L, destinationFunction)
 * debounced("hello1")
 * debounced("hello2")
 * debounced("hello3")
 */
internal fun <T> CoroutineScope.debounceFunctionFactory(waitMs: Long = 300L,
                                                        destinationFunction: (T) -> Unit): (T) -> Unit {
    // Shared by every call of the returned function, so each call cancels the pending job and only
    // the last param given within waitMs is delivered.
    var debounceJob : Job? = null
    return { param: T ->
        debounceJob?.cancel()
        debounceJob = launch {
            delay(waitMs)
            destinationFunction(param)
        }
    }
}
