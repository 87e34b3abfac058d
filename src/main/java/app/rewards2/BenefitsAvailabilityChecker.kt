/*
 * Reports whether the user has usable benefits, judged only from the cached reservations.
 */
package app.rewards2

import app.reservations.cache.ReservationCache
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import org.koin.core.component.KoinComponent
import reservations.util.ReservationsUtil

internal class BenefitsAvailabilityChecker : KoinComponent {

    suspend fun hasAvailableBenefits(): Boolean {
        val reservations = ReservationCache.loadReservations()
        // Any failed load returns false, and a successful one counts only when the next hotel
        // reservation result is non-empty.
        if (reservations is OpResult.Successful) {
            val currentReservations =
                ReservationsUtil.findNextHotelReservation(reservations.data).isNotEmpty()
            return currentReservations
        }
        return false
    }
}
