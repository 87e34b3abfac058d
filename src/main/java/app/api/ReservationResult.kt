package app.api

/** A message-center request as its screen follows it: under way, done, refused with an error, or failed. */
sealed class ReservationResult {
    object Loading : ReservationResult()
    data class Success(val value: Any?) : ReservationResult()
    data class Error(val error: Throwable) : ReservationResult()
    data class Failure(val error: Throwable) : ReservationResult()
}
