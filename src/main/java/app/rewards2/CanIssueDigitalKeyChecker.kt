/*
 * Reports whether a digital key may be issued for a reservation by reading the stored key record.
 */
package app.rewards2

import app.ekey.CanIssueDigitalKeyRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CanIssueDigitalKeyChecker : KoinComponent {
    private val store: CanIssueDigitalKeyRepository by inject()

    suspend fun canIssueDigitalKey(reservationIdentifier: String): Boolean {
        // A missing record and a false flag both give false.
        return store.getKey(reservationIdentifier)?.canIssueFlag ?: false
    }
}
