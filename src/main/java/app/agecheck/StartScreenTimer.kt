/*
 * Works out which e-key route to open for a reservation, using its id and its parsed scheduled
 * check-in time. It then logs how long that took.
 */
package app.agecheck

import app.util3.LocalDateUtils
import app.util3.Logger
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.reservations.entity.HotelReservation
import kotlinx.coroutines.CoroutineScope

internal class StartScreenTimer(
    private val viewModel: HomeViewModel,
    private val reservation: HotelReservation,
) {
    suspend operator fun invoke(scope: CoroutineScope): EKeyRoutes {
        val time = System.currentTimeMillis()
        // The check-in string is parsed after the start time is captured, so parsing counts toward
        // the logged duration.
        val r = viewModel.cardUseCaseOf.resolveEKeyStatus(
            reservation.id,
            LocalDateUtils.parseZonedDateTime(reservation.scheduledCheckIn)
        )
        Logger.logDebug(
            "EKeyFlow_Launch",
            "getStartScreen took: ${System.currentTimeMillis() - time}ms"
        )
        return r
    }
}
