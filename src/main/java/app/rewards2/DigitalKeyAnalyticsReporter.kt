/*
 * Sends one digital-key state analytics event for each reservation that is not in the past or
 * cancelled. The injected DigitalKeyStateAnalyzer builds each state, which is then passed field by
 * field to AnalyticsTracker. When the analyzer returns null, the event is still sent, with empty
 * strings and false flags.
 */
package app.rewards2

import app.session.AnalyticsTracker
import com.velverel.playbytr.ekey.domain.models.DigitalKeyStateAnalyticModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DigitalKeyAnalyticsReporter : KoinComponent {

    private val service by inject<DigitalKeyStateAnalyzer>()

    suspend fun reportKeyStates(reservations: List<HotelReservation>) {
        // Past or cancelled reservations are skipped, so an empty or all-past list sends no
        // events.
        reservations.filter { !it.isInPastOrCancelled }.forEach { reservation ->
            val state: DigitalKeyStateAnalyticModel? = service.buildKeyState(reservation)
            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyState(
                resId = state?.resId ?: "",
                propCode = state?.propCode ?: "",
                dateArrival = state?.dateArrival ?: "",
                ineligibleForDigitalKey = state?.ineligibleForDigitalKey ?: "",
                acceptedDigitalKeyTerms = state?.acceptedDigitalKeyTerms ?: false,
                hasCytemexSDKToken = state?.hasCytemexSDKToken ?: false,
                reservationInHouse = state?.isReservationInHouse ?: false,
                canIssueDigitalKey = state?.canIssueDigitalKey ?: false,
            )
        }
    }
}
