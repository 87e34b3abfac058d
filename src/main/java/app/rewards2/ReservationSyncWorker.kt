/*
 * For each reservation in list order, looks up its disclosure, loads its key entity, and then asks
 * for a key to be issued, all through injected repositories.
 */
package app.rewards2

import app.ekey.CanIssueDigitalKeyRepository
import app.ekey.EKeyDisclosureRepository
import app.ekey.EKeyCytemexRepository
import com.velverel.playbytr.reservations.entity.HotelReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReservationSyncWorker : KoinComponent {

    private val cache by inject<EKeyCytemexRepository>()
    private val flags by inject<CanIssueDigitalKeyRepository>()
    private val store by inject<EKeyDisclosureRepository>()

    suspend fun syncReservations(reservations: List<HotelReservation>) {
        // Reservations are handled one at a time, and no call's result is kept.
        reservations.forEach {
            store.findDisclosure(it.id)
            cache.loadEntity(it.id)
            flags.issueKey(it.id)
        }
    }
}
