package app.rewards2

import app.reservations.cache.ReservationCache
import com.velverel.playbytr.reservations.entity.HotelReservation

/**
 * Writes hotel reservations changed on the device back to the reservation cache.
 */
class ReservationRepository {
    /** Stores [reservation], replacing the cached reservation with the same id. */
    suspend fun save(reservation: HotelReservation) = ReservationCache.saveReservation(reservation)
}
