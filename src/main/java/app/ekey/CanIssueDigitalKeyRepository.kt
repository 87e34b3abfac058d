package app.ekey

import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKey
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** Whether a digital key can be issued per reservation (members beyond sign-out's are on the implementation). */
interface CanIssueDigitalKeyRepository {
    /** Drops every stored key state; run at sign-out. */
    suspend fun clearKeys()

    /** The stored issue state for a reservation, or null when none is stored. */
    suspend fun getKey(reservationId: String): CanIssueDigitalKeyEntity?

    /** Asks the server whether a key can be issued for the reservation, and stores the answer. */
    suspend fun issueKey(reservationId: String): OpResult<CanIssueDigitalKey>

    /** Forgets the stored issue state of one reservation. */
    suspend fun deleteKey(reservationId: String)
}
