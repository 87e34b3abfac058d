/*
 * Keeps a client token and its absolute expiry time in SharedPreferences, and fetches a new token
 * from AuthRemoteSource by blocking the calling thread. A caller reads with getClientToken, and on
 * null calls fetchClientToken and passes a ClientTokenResponse to saveClientToken. Reads and saves
 * are synchronized on the instance, so a read never sees a half-done save.
 */
package app.auth.cache

import android.content.SharedPreferences
import auth.remote.AuthRemoteSource
import com.velverel.playbytr.responses.ClientTokenResponse
import com.velverel.playbytr.responses.TDSBaseResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ClientTokenCache(
    private val sp: SharedPreferences,
    private val velverelAuthService: AuthRemoteSource
) {
    companion object

    @Synchronized
    fun getClientToken(nowTime: Long): String? {
        val expiresAt = sp.getLong("clientTokenExpiration", Long.MIN_VALUE)
        val token = sp.getString("clientToken", null)
        // Long.MIN_VALUE means no expiry is stored, and the token is returned only while nowTime
        // is strictly before the expiry, so at nowTime == expiresAt the result is null.
        return if (expiresAt != Long.MIN_VALUE &&
            nowTime < expiresAt &&
            token?.isNotBlank() == true
        ) {
            token
        } else {
            null
        }
    }

    fun fetchClientToken(): OpResult<ClientTokenResponse> {
        // The calling thread waits until the call finishes on the IO dispatcher.
        return runBlocking(Dispatchers.IO) {
            velverelAuthService.fetchOAuthToken()
        }
    }

    @Synchronized
    fun saveClientToken(nowTime: Long, tokenResponse: TDSBaseResponse) {
        // Any other response type is ignored and nothing is written.
        val clientTokenResponse = tokenResponse as? ClientTokenResponse
        if (clientTokenResponse != null) {
            // The expiry is stored as an absolute time: nowTime 1,000,000 ms with expiresIn 3600 s
            // gives 4,600,000. commit writes synchronously before returning.
            sp.edit()
                .putString(
                    "clientToken",
                    clientTokenResponse.clientToken
                )
                .putLong(
                    "clientTokenExpiration",
                    nowTime + TimeUnit.SECONDS.toMillis(clientTokenResponse.expiresIn)
                )
                .commit()
        }
    }
}
