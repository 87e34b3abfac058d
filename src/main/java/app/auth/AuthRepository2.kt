package app.auth

import com.velverel.playbytr.oauth.models.CognitoJWT
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

/** The signed-in guest's JWT for the key and token APIs: cached, refreshed on demand. */
interface AuthRepository2 {
    fun clearToken()
    suspend fun isTokenValid(): Boolean
    suspend fun refreshToken(forceRefresh: Boolean = false): OpResult<CognitoJWT>
}
