package tortarix

import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.tortarix.domain.models.TortaRix

/** Room-ready status per reservation (members beyond sign-out's are on the implementation). */
interface TortaRixRepository {
    /** Whether the room of reservation [id] is ready, from a cache of a few minutes or the LMS comments. */
    suspend fun getTortaRixStatus(id: String, propertyId: String): OpResult<TortaRix>

    /** Drops the cached statuses; run at sign-out. */
    suspend fun clearCache()
}
