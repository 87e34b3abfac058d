package app.rewards2

import app.reservations.cache.ReservationCache

/**
 * Fetches the reservations again from the server into the reservation cache, so lookups made
 * afterwards see the latest status.
 */
class ReservationsRefresher {
    suspend fun refresh() {
        ReservationCache.fetchReservations()
    }
}
