/*
 * Decides whether a digital key can be issued for a reservation, caching the server's answer in a
 * local table. issueKey first asks isKeyValid about the cached row; on a hit it converts the
 * stored entity, otherwise requestIssue refreshes the auth token, finds the reservation's property
 * code and calls the API, and saveKey stores the answer with a two-minute expiration before the
 * DTO is mapped and returned. Database and network work runs on the IO dispatcher. deleteKey and
 * clearKeys remove cached rows for one reservation or for all.
 */
package app.ekey

import app.auth.AuthRepository2
import app.ekey.api.EkeyApi
import com.velverel.playbytr.ekey.data.db.dao.CanIssueDigitalKeyDao
import app.rewards2.StringKeyLoader
import app.util3.isNotBlank
import app.util3.isOnOrAfterLocalDateTime
import com.velverel.playbytr.ekey.data.db.converters.CanIssueDigitalKeyConverter
import com.velverel.playbytr.ekey.data.db.converters.toCanIssueDigitalKey
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKey
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyDto
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyEntity
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyErrorResponse
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyRequest
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import java.time.LocalDateTime
import java.time.ZonedDateTime

class DigitalKeyRepository : CanIssueDigitalKeyRepository, KoinComponent {

    companion object

    private val context: CoroutineContext = Dispatchers.IO
    private val authProvider: AuthRepository2 by inject()
    private val api: EkeyApi by inject()
    private val dao: CanIssueDigitalKeyDao by inject()
    /**
     * Looked up by reservation id in requestIssue to find the property code sent with the request.
     */
    private val reservations: StringKeyLoader by inject()

    // ---------------------------------------------------------------------------
    // Public API
    // ---------------------------------------------------------------------------

    override suspend fun issueKey(reservationId: String): OpResult<CanIssueDigitalKey> = withContext(context) {

        // 1) Check DB first (entity → domain)
        if (isKeyValid(reservationId)) {

            // isKeyValid only returns true when a row exists, so this second read finds the same
            // row unless it was removed in between.
            val entity = getKey(reservationId)

            val key = CanIssueDigitalKeyConverter.toCanIssueDigitalKey(entity)

            return@withContext OpResult.Successful(key)
        }

        // 2) Fetch fresh DTO
        val dto = when (val result = requestIssue(reservationId)) {
            is OpResult.Successful -> result.data
            is OpResult.Failure -> return@withContext result
        }

        // 3) Validate API DTO
        if (isValidResponse(dto).not()) {

            // A DTO whose success is null is rejected here, before saveKey, so it is never cached.
            return@withContext OpResult.Failure(
                VelverelError(
                    "Invalid Response data detected"
                )
            )
        }

        // 4) Save entity from DTO
        saveKey(reservationId, dto)

        // 5) Return domain model from DTO
        val key = dto.toCanIssueDigitalKey(
            reservationId
        )
        return@withContext OpResult.Successful(key!!)
    }

    /**
     * Dispatchers.IO is the same dispatcher held in context.
     */
    override suspend fun deleteKey(reservationId: String): Unit = withContext(Dispatchers.IO) {

        dao.deleteByReservationId(reservationId)
    }

    // ---------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------

    fun isValidResponse(canIssueDigitalKeyDto: CanIssueDigitalKeyDto): Boolean =
        canIssueDigitalKeyDto.success != null

    override suspend fun getKey(reservationId: String): CanIssueDigitalKeyEntity? = withContext(context) {

        dao.getByReservationId(reservationId)
    }

    suspend fun saveKey(
        reservationId: String,
        dto: CanIssueDigitalKeyDto
    ): Unit = withContext(context) {

        // Example: an answer saved at 10:00 counts as a cache hit until 10:02 whatever its flag
        // is.
        val expiration = ZonedDateTime.now().toLocalDateTime().plusMinutes(2)

        // canIssueFlag is true only when success is exactly true.
        val entity = CanIssueDigitalKeyEntity(
            reservationId = reservationId,
            canIssueFlag = dto.success == true,
            reasonCode = dto.reasonCode,
            reason = dto.reason,
            expiration = expiration
        )

        // Replaces any earlier row for this reservation, which restarts its two-minute window.
        dao.upsert(entity)
    }

    override suspend fun clearKeys(): Unit = withContext(context) {

        dao.deleteAll()
    }

    /**
     * Returns true when a row exists with a non-blank reservation id and either its expiration is
     * now or later, or its canIssueFlag is true. A stored denial is therefore reused only until it
     * expires, while a stored approval still counts after expiry.
     */
    suspend fun isKeyValid(reservationId: String): Boolean {
        val isValid = withContext(context) {

            //1 Get cached entry from db
            val entity = dao.getByReservationId(reservationId)

            //2 Validate reservation id
            if (!entity?.reservationId.isNotBlank()) {

                // No cached row, or a row with a blank id, is a cache miss.
                return@withContext false
            }

            //3 Validate entry expiration (if there is one)
            if (entity!=null && entity.expiration != null && entity.expiration.isOnOrAfterLocalDateTime(
                    LocalDateTime.now()
                )
            ) {
                return@withContext true // key is valid according to the timestamp
            }

            // Expired or no expiration: only an approved row stays valid.
            return@withContext entity!=null && entity.canIssueFlag
        }

        return isValid
    }
    // ---------------------------------------------------------------------------
    // Network
    // ---------------------------------------------------------------------------

    suspend fun requestIssue(reservationId: String): OpResult<CanIssueDigitalKeyDto> = withContext(context) {
        val jwtResult = authProvider.refreshToken()

        // A failed refresh or missing token becomes an empty string and is caught by the blank
        // check below.
        val accessToken = jwtResult.successData?.accessToken ?: ""

        if (accessToken.isBlank()) {

            // The error response is encoded to JSON and attached as errorBodyString; no network
            // request is made on this path.
            val errorResponse = CanIssueDigitalKeyErrorResponse(999, "No Valid JWT Retrieved.")

            val errorBody = Json.encodeToString(
                CanIssueDigitalKeyErrorResponse.serializer(),
                errorResponse
            )

            return@withContext OpResult.Failure(
                error = VelverelError(
                    message = "No Valid JWT Retrieved.",
                    errorBodyString = errorBody
                )
            )
        }
        val reservation: HotelReservation? = reservations.lookupByKey(reservationId)

        // A missing reservation or property code yields an empty string, which is still sent.
        val propertyCode = reservation
            ?.propertyCode
            .orEmpty()
            .lowercase()

        return@withContext NetworkRequestUtils.executeRequest(
            opType = "CAN"
        ) {
            // Runs inside the IO context entered above, so the blocking call in
            // executeIssueRequest stays off the caller's thread.
            executeIssueRequest(
                accessToken = accessToken,
                reservationId = reservationId,
                propertyCode = propertyCode
            )
        }
    }

    private fun executeIssueRequest(
        accessToken: String,
        reservationId: String,
        propertyCode: String
    ): Response<CanIssueDigitalKeyDto> {
        // execute() blocks the current thread until the response arrives. The property code is
        // lowercased here again.
        return api.canIssueDigitalKey(
            jwt = accessToken,
            requestBody = CanIssueDigitalKeyRequest(
                reservationId = reservationId,
                propertyCode = propertyCode.lowercase()
            )
        ).execute()
    }
}
