package app.rewards2

import app.ekey.CanIssueDigitalKeyRepository
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DigitalKeyAvailabilityService : KoinComponent {

    private val store: CanIssueDigitalKeyRepository by inject()

    /**
     * Passes the loadCanIssue result through unchanged, including null, so callers decide how to
     * interpret it.
     */
    suspend fun checkCanIssueDigitalKey(reservationIdentifier: String): CanIssueDigitalKeyEntity? {
        return store.loadCanIssue(reservationIdentifier)
    }
}
