package state

import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError

/** Where a profile update stands: being saved, saved, or refused with the backend's error. */
sealed class UpdateState {
    object Saving : UpdateState()
    object Success : UpdateState()
    data class Failure(val error: VelverelError) : UpdateState()
}
