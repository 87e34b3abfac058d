/*
 * Runs a Nor1 upgrade availability lookup for one hotel reservation and wraps the outcome as an
 * OpResult, so callers always receive a Success or a Failure.
 */
package app.empire.loaders

import app.nor1.Nor1Repository
import com.velverel.playbytr.nor1.model.Nor1Status
import com.velverel.playbytr.nor1.model.buildNor1AvailabilityRequest
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.reservations.model.ReservationDetail
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

class GetNor1AvailabilityUseCase(
    private val nor1Repo: Nor1Repository,
) {

    /**
     * Fetches Nor1 upgrade availability for the given reservation.
     */
    suspend fun getNor1Availability(
        reservation: HotelReservation,
        reservationDetail: ReservationDetail
    ): OpResult<Nor1Status> {
        // The builder may return null; only a non-null request reaches the repository, and the
        // repository's result is returned as is.
        buildNor1AvailabilityRequest(reservation, reservationDetail)
            ?.let { nor1Repo.upgradeAvailable(it) }
            ?.let { return it }

        // This is reached when the request cannot be built or the repository returns null.
        return OpResult.Failure(
            VelverelError(
                message = "Invalid input data"
            )
        )
    }


}
