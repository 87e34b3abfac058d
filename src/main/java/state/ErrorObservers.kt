package state

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Hands each error a view model posts to the screen while [owner] is active. */
object ErrorObservers {
    fun <T : Throwable> observe(errors: LiveData<T>, owner: LifecycleOwner, onError: (T) -> Unit) {
        errors.observe(owner) { error -> if (error != null) onError(error) }
    }
}
