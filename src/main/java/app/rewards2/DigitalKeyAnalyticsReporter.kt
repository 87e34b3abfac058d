package app.rewards2

import app.session.AnalyticsTracker
import com.velverel.playbytr.ekey.domain.models.DigitalKeyStateAnalyticModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DigitalKeyAnalyticsReporter : KoinComponent {

    private val service by inject<DigitalKeyStateAnalyzer>()

    suspend fun reportKeyStates(reservations: List<HotelReservation>) {
        // Past or cancelled reservations are skipped. One event is sent for each remaining
        // reservation, in list order.
        reservations.filter { !it.isInPastOrCancelled() }.forEach { reservation ->
            val state: DigitalKeyStateAnalyticModel? = service.buildKeyState(reservation)
            // A null state still sends an event, with empty strings and false in every field.
            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyState(
                resId = state?.getResId() ?: "",
                propCode = state?.getPropCode() ?: "",
                dateArrival = state?.getDateArrival() ?: "",
                ineligibleForDigitalKey = state?.getIneligibleForDigitalKey() ?: "",
                acceptedDigitalKeyTerms = state?.getAcceptedDigitalKeyTerms() ?: false,
                hasCytemexSDKToken = state?.getHasCytemexSDKToken() ?: false,
                reservationInHouse = state?.isReservationInHouse() ?: false,
                canIssueDigitalKey = state?.getCanIssueDigitalKey() ?: false,
            )
        }
    }
}
