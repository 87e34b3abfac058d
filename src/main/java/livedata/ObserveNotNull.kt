package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Observes the values that are not null; a null value is passed over. */
fun <T> LiveData<T>.observeNotNull(owner: LifecycleOwner, onValue: (T & Any) -> Unit) {
    observe(owner) { value -> value?.let(onValue) }
}
