package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Runs [onEvent] for each non-null value [liveData] delivers while [owner] is active. */
fun <T> observeEvent(liveData: LiveData<T>, owner: LifecycleOwner, onEvent: (T) -> Unit) {
    liveData.observe(owner) { value -> if (value != null) onEvent(value) }
}
