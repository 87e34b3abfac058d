package usecase

import app.rewards2.ReservationsRefresher

/**
 * Reloads the reservation list, e.g. after the user changed a reservation on the web.
 */
class ReservationsReloader(private val refresher: ReservationsRefresher) {
    suspend fun reload() = refresher.refresh()
}
