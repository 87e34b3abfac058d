/*
 * Decides whether a reservation's NFC digital key is usable by combining a cached key lookup with
 * the can-issue flag, and logs how long the check took.
 */
package app.rewards2

import app.util3.Logger
import app.util3.ReservationButtonHelper
import com.velverel.playbytr.reservations.entity.HotelReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NfcKeyEligibilityChecker : KoinComponent {

    private val checker: CanIssueDigitalKeyChecker by inject()
    private val nfcRepository: CacheKeyFetcher by inject()

    suspend fun canUseDigitalNfcKey(reservation: HotelReservation): Boolean {
        val ekeyStartTime = System.currentTimeMillis()
        val nfc: Boolean = nfcRepository.fetchKey(reservation.id)
        val canIssue = checker.canIssueDigitalKey(reservation.id)
        // ReservationButtonHelper makes the final call from the reservation and both flags.
        val result = ReservationButtonHelper.hasNfcKeyActive(reservation, nfc, canIssue)
        // The measured time covers both lookups and the decision; for example, a start of 1000 and
        // an end of 1250 logs 250ms.
        val ekeyTime = System.currentTimeMillis() - ekeyStartTime
        Logger.logDebug("EKeyFlow_NfcKey", "  canDigitalNfcKey took: " + ekeyTime + "ms")
        return result
    }
}
