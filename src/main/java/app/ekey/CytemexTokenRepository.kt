/*
 * Caches and supplies SDK tokens per lookup key, returning a stored entity while it passes the
 * usability checks and otherwise fetching fresh tokens over the network and storing them.
 * fetchTokens drives the flow: loadEntity reads the DAO, isEntityUsable decides whether the cache
 * is enough, requestTokens builds and sends the request, isDtoUsable vets the reply, and
 * saveTokens writes the new entity. The DAO is the only shared state. Each DAO and network call
 * runs on the IO dispatcher, because the Retrofit call blocks.
 */
package app.ekey

import app.auth.AuthRepository2
import app.auth.mfa.MfaClient
import app.ekey.api.EkeyApi
import com.velverel.playbytr.ekey.data.db.dao.SdkTokensDao
import app.rewards2.AccountIdFetcher
import app.util3.LocalDateUtils
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.ekey.data.db.converters.CytemexSdkTokensConverter
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensDto
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensEntity
import com.velverel.playbytr.ekey.data.models.CytemexSdkTokensRequest
import com.velverel.playbytr.ekey.data.models.CytemexTokensErrorResponse
import com.velverel.playbytr.ekey.domain.models.CytemexSdkTokens
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import ekey.mapping.toCytemexSdkTokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response
import java.time.LocalDateTime
import java.time.ZonedDateTime
import kotlin.coroutines.CoroutineContext

class CytemexTokenRepository: EKeyCytemexRepository, KoinComponent {

    /**
     * Only clearAll uses this field; every other method names Dispatchers.IO directly, which is
     * the same dispatcher.
     */
    private val context: CoroutineContext = Dispatchers.IO

    /**
     * Koin's inject delegate resolves each dependency lazily on first access, so a missing binding
     * fails at that first call rather than at construction.
     */
    private val tokenStore by inject<SdkTokensDao>()

    private val jwtProvider by inject<AuthRepository2>()

    private val apiService by inject<EkeyApi>()

    private val sessionProvider by inject<AccountIdFetcher>()

    private val authRepository by inject<AuthRepository>()

    private val configStore by inject<MfaClient>()

    /**
     * A cached entity is usable only when it exists, all three token strings are non-blank, and
     * the expiration check below passes; any single failure means a network refresh in
     * fetchTokens.
     */
    private fun isEntityUsable(entity: CytemexSdkTokensEntity?): Boolean {
        val token = entity
        if (token == null) {
            return false
        }
        if (!StringUtils.isNotBlank(token.accessGrantId)) {
            return false
        }
        if (!StringUtils.isNotBlank(token.accessToken)) {
            return false
        }
        if (!StringUtils.isNotBlank(token.refreshToken)) {
            return false
        }
        // The stored expirationTimeStamp is compared with the current local time; the entity
        // passes only when isOnOrAfterLocalDateTime(expiration, now) returns true.
        val tokenExpiration = token.expirationTimeStamp
        val now = LocalDateTime.now()
        if (!LocalDateUtils.isOnOrAfterLocalDateTime(tokenExpiration, now)) {
            return false
        }
        return true
    }

    /**
     * Unlike the entity check, this has no time test, because the response carries its expiry as a
     * seconds string that saveTokens converts.
     */
    private fun isDtoUsable(entity: CytemexSdkTokensDto?): Boolean {
        val token = entity
        if (token == null) {
            return false
        }
        if (!StringUtils.isNotBlank(token.accessGrantId)) {
            return false
        }
        if (!StringUtils.isNotBlank(token.accessToken)) {
            return false
        }
        if (!StringUtils.isNotBlank(token.refreshToken)) {
            return false
        }
        return true
    }

    /**
     * Retrofit's execute() runs the call synchronously on the calling thread, so it must only be
     * reached from the IO context in requestTokens.
     */
    private fun fetchCytemexToken(jwt:String, request: CytemexSdkTokensRequest): Response<CytemexSdkTokensDto> {
        return apiService.getCytemexToken( "Bearer $jwt", requestBody = request).execute()
    }

    // region Interface

    override suspend fun clearAll() {
        withContext(context) {
            tokenStore.clear()
        }
    }

    override suspend fun deleteEntity(key: String) = withContext(Dispatchers.IO) {
        tokenStore.deleteById(key)
    }

    // true when a stored entity exists and its expiration time has already passed
    override suspend fun hasValidEntity(key: String): Boolean {
        // With nothing stored, the answer is false before any time comparison is made.
        val entity = loadEntity(key) ?: return false
        val expiration = entity.expirationTimeStamp
        val now = LocalDateTime.now()
        return !LocalDateUtils.isOnOrAfterLocalDateTime(expiration, now)
    }

    override suspend fun getAllEntities() = withContext(Dispatchers.IO) {
        tokenStore.getAll()
    }

    override suspend fun loadEntity(key: String): CytemexSdkTokensEntity? = withContext(Dispatchers.IO) {
        tokenStore.getById(key)
    }

    override suspend fun isTokenValid(key: String): Boolean = withContext(Dispatchers.IO) {
        val entity = loadEntity(key)
        val isEntityUsable = isEntityUsable(entity)
        isEntityUsable
    }

    override suspend fun fetchTokens(key: String, countryCode: String): OpResult<CytemexSdkTokens?> = withContext(Dispatchers.IO) {
        // Cache first: a usable stored entity is mapped and returned with no network call.
        val entity = loadEntity(key)
        val entityIsUsable = isEntityUsable(entity)
        if (entityIsUsable) {
            return@withContext OpResult.Successful(entity?.toCytemexSdkTokens())
        }
        // Reached when nothing is stored, a token string is blank, or the time check failed.
        val result = requestTokens(key, countryCode)
        if (result !is OpResult.Successful) {
            Logger.logDebug("CytemexRepoImp", "Cytemex Token Failure:$result")
            // A non-success result is logged and handed back unchanged to the caller.
            return@withContext result as OpResult.Failure
        }
        val dto = result.data
        val isUsableDto = isDtoUsable(dto)
        // A successful reply missing any of the three token strings is rejected and nothing is
        // stored.
        if (!isUsableDto) {
            return@withContext OpResult.Failure(
                VelverelError(
                    message = "getCytemexSdkTokens failure. Invalid response data detected",
                )
            )
        }
        val grantId = dto.accessGrantId.orEmpty()
        val accessToken = dto.accessToken.orEmpty()
        // accessTokenExpiration is not checked by isDtoUsable, so it may be empty here; saveTokens
        // then treats it as zero seconds.
        val tokenExpiration = dto.accessTokenExpiration.orEmpty()
        val refreshToken = dto.refreshToken.orEmpty()
        saveTokens(key, grantId, accessToken, tokenExpiration, refreshToken)
        Logger.logDebug("CytemexRepoImp", "Cytemex Token Success")
        // The result is converted from the response itself rather than re-read from the DAO after
        // the insert.
        OpResult.Successful(CytemexSdkTokensConverter.toCytemexSdkTokens(result.data))
    }

    override suspend fun clearTokens() = withContext(Dispatchers.IO) {
        tokenStore.clearAll()
    }
    //endregion


    // region Helper Functions

    suspend fun requestTokens(key: String, countryCode: String) = withContext(Dispatchers.IO) {
        // A JWT refresh is requested on every token fetch; a missing success payload or token
        // yields an empty string.
        val jwtResponse = jwtProvider.refreshToken()
        val jwt = jwtResponse.successData?.accessToken ?: ""
        val isJwtBlank = jwt.isBlank()
        // Failing early with a JSON-encoded error body gives callers the same error-body shape as
        // a server failure, so they can parse either the same way.
        if (isJwtBlank) {
            val errorResponse = CytemexTokensErrorResponse(
                errorCode = 999,
                message = "No Valid JWT Retrieved."
            )
            val format = Json
            val errorJson = format.encodeToString(errorResponse)
            return@withContext OpResult.Failure(
                VelverelError(
                    message = "No Valid JWT Retrieved.",
                    errorBodyString = errorJson,
                )
            )
        }

        // A missing account id, patron token or MFA token is sent as an empty string rather than
        // aborting the request.
        val accountId = sessionProvider.fetchAccountId() ?: ""
        val elvoFenResponse = authRepository.getElvoFen()
        val elvoFen = elvoFenResponse.successData ?: ""
        val mfaToken = configStore.getToken() ?: ""
        // The lookup key is sent as the reservation id, and countryCode (the property code) is
        // lowercased, e.g. "US" becomes "us".
        val tokenRequest = CytemexSdkTokensRequest(
            crNumber = accountId,
            token = elvoFen,
            mfaToken = mfaToken,
            reservationId = key,
            propertyCode = countryCode.lowercase(),
        )

        // executeRequest wraps the blocking Retrofit call into an OpResult; the label string is
        // passed through as given.
        NetworkRequestUtils.executeRequest("VIR") {
            fetchCytemexToken(jwt, tokenRequest)
        }
    }

    suspend fun saveTokens(
        key: String,
        accessGrantId: String,
        accessToken: String,
        expiresIn: String,
        refreshToken: String,
    ) = withContext(Dispatchers.IO) {
        // grace-period expiration, 29 days and 23 hours from now
        val gracePeriodExpiration: LocalDateTime = ZonedDateTime.now().toLocalDateTime()
            .plusDays(29)
            .plusHours(23)
        // access token expires expiresIn seconds from now
        val tokenExpiresIn = ZonedDateTime.now().toLocalDateTime()
            .plusSeconds(expiresIn.toLongOrNull() ?: 0)
        // The constructor takes its values by position, so the order of key, the grace-period
        // time, the grant id, the access token, the access-token expiry and the refresh token must
        // match the entity's declaration. For example, expiresIn "3600" gives an access expiry one
        // hour from now, while a non-numeric or empty value gives the current time. The grace
        // period is 29 days plus 23 hours, that is 719 hours.
        val entity = CytemexSdkTokensEntity(
            key,
            gracePeriodExpiration,
            accessGrantId,
            accessToken,
            tokenExpiresIn,
            refreshToken,
        )
        // The write stays inside withContext, so the suspend call returns only after the insert
        // completes.
        tokenStore.insert(entity)
    }

    // endregion

    companion object
}
