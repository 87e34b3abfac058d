package tortarix.status

import app.tortarix.db.TortaRixDao
import app.util3.isOnOrAfterLocalDateTime
import comments.network.TortaRixRemoteSource
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.tortarix.data.dtos.GetCommentsDto
import com.velverel.playbytr.tortarix.data.entities.TortaRixEntity
import com.velverel.playbytr.tortarix.domain.models.TortaRix
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tortarix.mapper.TortaRixEntityMapper
import tortarix.TortaRixRepository
import java.time.LocalDateTime
import java.util.Locale

class TortaRixStatusRepository : TortaRixRepository, KoinComponent {

    override suspend fun getTortaRixStatus(
        id: String,
        propertyId: String,
    ): OpResult<TortaRix> {
        // Remote is queried whenever isCacheValid returns false, which includes having no cached
        // row; a true result serves the stored entity without a network call.
        return if (!isCacheValid(id)) {
            when (val remoteResponse = remoteSource.getComments(id, propertyId)) {
                is OpResult.Successful -> {
                    // A null successData yields false, which is cached like any other result.
                    val hasSnppu = hasSnppuComment(remoteResponse.successData)
                    // The row expires CACHE_EXPIRATION minutes after now, so a fetch at 12:00
                    // stores 12:02.
                    cacheTortaRix(id, hasSnppu)
                    OpResult.Successful(TortaRix(id, hasSnppu))
                }
                else -> OpResult.Failure(VelverelError("GetTortaRixStatus for $id failure"))
            }
        } else {
            val tortaRixFromDb =
                TortaRixEntityMapper.toDomain(getCachedEntity(id))
            OpResult.Successful(tortaRixFromDb)
        }
    }

    override suspend fun clearCache() {
        // Clears every cached room, not one id.
        tortaRixDao.deleteAll()
    }

    /**
     * Checks the cached entry's expiration timestamp.
     *
     * @param id The Room ID
     * @return `true` if a cached entry exists and its expiration timestamp is on or after now,
     * `false` otherwise
     */
    suspend fun isCacheValid(id: String): Boolean =
        getCachedEntity(id)?.expirationTimeStamp
            ?.isOnOrAfterLocalDateTime(LocalDateTime.now()) ?: false

    private val remoteSource: TortaRixRemoteSource by inject()

    /**
     * Cache room ready.
     *
     * @param id The Room ID
     * @param isSnppu Indicates if Room has a SNPPU comment request
     */
    suspend fun cacheTortaRix(
        id: String,
        isSnppu: Boolean?,
    ) = tortaRixDao.insert(
        TortaRixEntity(
            id,
            LocalDateTime.now().plusMinutes(CACHE_EXPIRATION),
            isSnppu,
        ),
    )

    /**
     * Get cached entity.
     *
     * @param id The Room ID
     * @return The cached [TortaRixEntity], or `null` if it doesn't exist.
     */
    suspend fun getCachedEntity(id: String): TortaRixEntity? =
        tortaRixDao.findById(id)

    /**
     *  Has snppu comment.
     *
     * @param dto The DTO possibly containing a 'snppu' comment
     * @return `true` if the DTO contains a 'snppu' comment, `false` otherwise
     */
    private fun hasSnppuComment(dto: GetCommentsDto?): Boolean {
        // Codes are lowercased with Locale.ROOT so "SNPPU" or "Snppu" also match in any default
        // locale; null codes are dropped, and a null DTO or request list gives false.
        val comments = dto?.fixedRequests?.mapNotNull { fixedRequest ->
            fixedRequest.code?.lowercase(Locale.ROOT)
        } ?: emptyList()
        return SNPPU in comments
    }

    private val tortaRixDao: TortaRixDao by inject()

    companion object {
        private const val CACHE_EXPIRATION = 2L // in minutes
        private const val SNPPU = "snppu"
    }
}
