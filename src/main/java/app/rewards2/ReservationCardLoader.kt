/*
 * Builds the home reservation card by loading the current reservation view state and pairing it
 * with a bundle fetched for that reservation.
 */
package app.rewards2

import app.empire.loaders.ReservationListRepository
import com.velverel.playbytr.home.model.HomeCardItem
import org.koin.core.component.KoinComponent

class ReservationCardLoader : KoinComponent {

    private val reservationService: ReservationListRepository by lazy { getKoin().get() }
    private val cardBuilder: EkeyBundleBuilder by lazy { getKoin().get() }

    suspend fun loadReservationCard(): HomeCardItem.ReservationCard? {
        // With no reservation state there is no card, so this returns null before the bundle
        // builder is called.
        val viewState = reservationService.loadReservations()
            ?: return null
        val reservationBundle = cardBuilder.fetchReservationBundle(viewState.reservation)
        return HomeCardItem.ReservationCard(viewState, reservationBundle)
    }
}
