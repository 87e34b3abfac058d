package app.result

import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError

/** A reservation request as a screen follows it: under way, done with its value, or failed. */
sealed class ReservationResult<out T> {
    object Loading : ReservationResult<Nothing>()
    data class Success<out T>(val value: T) : ReservationResult<T>()
    data class Failure(val error: VelverelError) : ReservationResult<Nothing>()
}
