package resource

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Hands the cause of each failed load of [liveData] to [onError]. */
object ErrorObserver {
    fun observe(liveData: LiveData<CreditsResult>, owner: LifecycleOwner, onError: (Throwable) -> Unit) =
        liveData.observe(owner) { if (it is CreditsResult.Error) onError(it.error) }
}
