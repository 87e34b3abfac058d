/*
 * Obtains an access token, serving it from a local store while its expiry lies in the future and
 * otherwise requesting a new one over the network with a Basic auth header. refreshToken is the
 * entry point: under a mutex it checks the stored expiry, and on a miss or a forced refresh it
 * fetches, validates and stores the response before returning it. Store and network work runs on
 * the IO dispatcher, while clearToken runs fire-and-forget on the injected app scope.
 */
package app.auth

import app.environment.EnvironmentType
import app.jwt.db.CachedToken
import app.jwt.db.JwtDao
import app.jwt.mapper.mapCachedTokenToCognitoJwt
import app.jwt.mapper.mapResponseToCognitoJwt
import app.util3.StringUtils
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.oauth.models.CognitoJWT
import com.velverel.playbytr.oauth.models.CognitoJWTResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import java.time.LocalDateTime
import java.util.Base64
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JwtTokenManager : AuthRepository2, KoinComponent {
    private val appScope: CoroutineScope by inject()
    private val dispatcher: CoroutineContext = Dispatchers.IO

    private val tokenStore: JwtDao by inject()
    private val authApi: OAuthTokenApi by inject()
    private val environment: Environment by inject()

    /**
     * Serializes refreshToken so concurrent callers don't fetch or rewrite the stored token at
     * once; a caller that waited finds the newly stored token valid and reuses it unless it forces
     * a refresh.
     */
    private val mutex = Mutex()


    override fun clearToken() {
         // Returns before the delete finishes, so an isTokenValid call made right after may still
         // see the old token.
         appScope.launch(dispatcher) { tokenStore.clearToken() }
    }

    override suspend fun isTokenValid(): Boolean = withContext(dispatcher) {
        // A missing token or a missing expiry counts as invalid, and an expiry equal to now is
        // invalid too because isAfter is strict.
        tokenStore.getToken()?.expiresAt?.isAfter(LocalDateTime.now()) ?: false
    }

    private suspend fun readCachedToken(): CachedToken? = withContext(dispatcher) {
        tokenStore.getToken()
    }

    // Cognito app client credentials, chosen per environment
    private fun buildBasicAuthHeader(environment: Environment): String {
        // The STAGING4 type gets its own credential pair and every other type uses the default
        // pair; each is sent as Base64 of "id:secret", as HTTP Basic auth expects.
        val encodedCredentials = when(environment.type) {
            EnvironmentType.STAGING4 -> {
                val clientId = "STAGING_CLIENT_ID"
                val clientSecret = "STAGING_CLIENT_SECRET"
                Base64.getEncoder()
                    .encodeToString("$clientId:$clientSecret".toByteArray())
            }
            else -> {
                val clientId = "CLIENT_ID"
                val clientSecret = "CLIENT_SECRET"
                Base64.getEncoder()
                    .encodeToString("$clientId:$clientSecret".toByteArray())
            }
        }
        return "Basic $encodedCredentials"
    }

    override suspend fun refreshToken(forceRefresh: Boolean): OpResult<CognitoJWT> = mutex.withLock {
         withContext(dispatcher) {
             // The store is read twice, here and in readCachedToken, and the mutex keeps other
             // refreshToken calls from replacing the token between the two reads.
             if(!forceRefresh && isTokenValid()) {
                 val cachedToken = readCachedToken()
                 OpResult.Successful(mapCachedTokenToCognitoJwt(cachedToken))
             } else {
                 when(val result = fetchJwtFromNetwork()) {
                     is OpResult.Failure -> {
                         // Network failures are passed through unchanged.
                         result
                     }
                     is OpResult.Successful -> {
                         val response = result.data
                         if (isResponseValid(response)) {
                             // Stored before returning so later calls can reuse it until it
                             // expires.
                             storeResponse(response)
                             OpResult.Successful(mapResponseToCognitoJwt(response))
                         } else {
                             OpResult.Failure(VelverelError(message = "Invalid Response data detected"))
                         }
                     }
                 }
             }
         }
    }

    suspend fun fetchJwtFromNetwork(): OpResult<CognitoJWTResponse> = withContext(Dispatchers.IO) {
        NetworkRequestUtils.executeRequest("JWT") {
            val authHeader = buildBasicAuthHeader(environment)
            authApi.getJWT(authHeader).execute()
        }
    }

    private fun isResponseValid(response: CognitoJWTResponse): Boolean {
        // Passes only when expiresIn is non-null and above zero and the access token is not blank,
        // so an expiresIn of 0 fails.
        return response.getExpiresIn()?.takeIf { it > 0 } != null
                && StringUtils.isNotBlank(response.getAccessToken())
    }

    private suspend fun storeResponse(response: CognitoJWTResponse) = withContext(dispatcher) {
            val now = LocalDateTime.now()
            // A response with expiresIn 3600 stored at 10:00 gets an expiry of 11:00.
            val expiryDate = now.plusSeconds((response.getExpiresIn() ?: Int.MIN_VALUE).toLong())
            // Clearing first leaves the store holding only the new token.
            tokenStore.clearToken()
            tokenStore.saveToken(CachedToken(accessToken = response.getAccessToken(), tokenType = response.getTokenType() ,expiresAt = expiryDate))
    }

    companion object
}
