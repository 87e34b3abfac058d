package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

// Helper functions around the Live Data event wrapper.

/**
 * Extension used to dispatch an event to the current live data.
 */
inline fun <reified T> MutableLiveData<ResultWrapper?>.postEvent(event: T) {
    postValue(ResultWrapper(event))
}

/**
 * Extension to set up an observer for an event.
 * Prevents the event from being collected twice.
 */
fun <T> LiveData<ResultWrapper?>.observeEvent(owner: T, onEventUnhandledContent: (Any) -> Unit) where T: LifecycleOwner {
    // Each call adds a separate observer tied to the given owner's lifecycle.
    observe(owner) { result ->
        dispatchEvent(onEventUnhandledContent, result)
    }
}

/**
 * Observes a plain signal or value [LiveData] (not wrapped in a [ResultWrapper]), handing each
 * value set on it to [onEvent].
 */
@JvmName("observeValueEvent")
fun <V> LiveData<V>.observeEvent(owner: LifecycleOwner, onEvent: (V) -> Unit) {
    observe(owner) { value -> onEvent(value) }
}

/**
 * Check the result wrapper for the contained object and fire the lambda
 * if all checks pass.
 *
 * This is a helper function called by [observeEvent]
 *
 * @param function Lambda Function that is used to dispatch an event to the ui, if the ResultWrapper.getContentIfUnhandled returns a value
 * @param result Result object containing any result information
 */
private fun dispatchEvent(function: (Any) -> Unit, result: ResultWrapper?) {
    result?.let {
        // The lambda fires only when contentIfUnhandled is non-null, and a null result is ignored.
        result.contentIfUnhandled?.let { event ->
            function(event)
        }
    }
    // markHandled runs whether or not the lambda fired, including for content that was already
    // handled.
    result?.markHandled()
}

/** A [MutableLiveData] that starts with [value]. */
fun <T> liveDataOf(value: T): MutableLiveData<T> = MutableLiveData(value)
