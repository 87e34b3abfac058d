package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Hands each value set on [liveData] while [owner] is active to [onValue]. */
object LiveDataObserver {
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, onValue: (T) -> Unit) =
        liveData.observe(owner) { onValue(it) }
}
