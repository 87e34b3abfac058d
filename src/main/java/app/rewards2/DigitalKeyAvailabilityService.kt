/*
 * Hands a reservation's key-issue request to the injected key repository and returns its OpResult
 * to the caller.
 */
package app.rewards2

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKey
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

import app.ekey.CanIssueDigitalKeyRepository
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DigitalKeyAvailabilityService : KoinComponent {

    /**
     * Koin resolves this lazily on first use, so the repository must be registered before
     * checkCanIssueDigitalKey runs or that call fails.
     */
    private val store: CanIssueDigitalKeyRepository by inject()

    /**
     * Passes the issueKey result through unchanged, so callers decide how to
     * interpret it.
     */
    suspend fun checkCanIssueDigitalKey(reservationIdentifier: String): OpResult<CanIssueDigitalKey> {
        return store.issueKey(reservationIdentifier)
    }
}
