/*
 * Keeps the patron access token (stored as elvoFen), its refresh token, its absolute expiry and a
 * logged-in flag in SharedPreferences, and asks AuthRemoteSource for a new token by blocking the
 * calling thread. saveElvoFen writes all four values from a PatronRefreshTokenResponse. getElvoFen
 * and getTimeUntilPatronExpiry read the stored expiry back, and clear resets the values to ones
 * both readers treat as absent. refreshElvoFen sends whichever refresh token is stored: null
 * before any save, and an empty string after clear.
 */
package app.auth.cache

import android.content.SharedPreferences
import auth.remote.AuthRemoteSource
import com.velverel.playbytr.responses.PatronRefreshTokenResponse
import com.velverel.playbytr.responses.TDSBaseResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class ElvoFenCache(
    private val sp: SharedPreferences,
    private val velverelAuthService: AuthRemoteSource
) {
    companion object {
        // The patron token is treated as expiring this long before its real expiration.
        private val EXPIRY_MARGIN_MILLIS = TimeUnit.MINUTES.toMillis(1)
    }

    private fun getRefreshToken(): String? {
        return sp.getString("refreshToken", null)
    }

    /**
     * The Long.MIN_VALUE expiration and empty strings make getElvoFen return null and
     * getTimeUntilPatronExpiry return 0.
     */
    fun clear() {
        sp.edit()
            .putBoolean("isLoggedIn", false)
            .putLong("elvoFenExpiration", Long.MIN_VALUE)
            .putString("elvoFen", "")
            .putString("refreshToken", "")
            .apply()
    }

    /**
     * Returns the milliseconds left before expiry minus the one-minute margin, never below 0. With
     * expiresAt 600,000 and currentTime 480,000 the result is 60,000, and any currentTime of
     * 540,000 or later gives 0.
     */
    fun getTimeUntilPatronExpiry(currentTime: Long): Long {
        val expiresAt = sp.getLong("elvoFenExpiration", Long.MIN_VALUE)
        if (expiresAt == Long.MIN_VALUE) return 0
        if (currentTime >= (expiresAt - EXPIRY_MARGIN_MILLIS)) return 0
        return expiresAt - currentTime - EXPIRY_MARGIN_MILLIS
    }

    fun getElvoFen(nowTime: Long): String? {
        val expiresAt = sp.getLong("elvoFenExpiration", Long.MIN_VALUE)
        val token = sp.getString("elvoFen", null)
        // This check uses the exact expiry with no margin, so a token is still returned during its
        // last minute, while getTimeUntilPatronExpiry already reports 0.
        return if (expiresAt != Long.MIN_VALUE &&
            nowTime < expiresAt &&
            token?.isNotBlank() == true
        ) {
            token
        } else {
            null
        }
    }

    fun refreshElvoFen(): OpResult<PatronRefreshTokenResponse> {
        val refreshToken = getRefreshToken()
        // The calling thread waits for the refresh call on the IO dispatcher.
        return runBlocking(Dispatchers.IO) {
            velverelAuthService.refreshOAuthToken(refreshToken)
        }
    }

    fun saveElvoFen(
        nowTime: Long,
        tokenResponse: TDSBaseResponse
    ) {
        // Other response types are ignored. All four keys go into one edit, so they are written
        // together, and apply writes them to disk asynchronously.
        val patronRefreshTokenResponse = tokenResponse as? PatronRefreshTokenResponse
        if (patronRefreshTokenResponse != null) {
            val expiresIn = patronRefreshTokenResponse.expiresIn
            sp.edit()
                .putBoolean("isLoggedIn", true)
                .putString("elvoFen", patronRefreshTokenResponse.accessToken)
                .putString("refreshToken", patronRefreshTokenResponse.refreshToken)
                .putLong(
                    "elvoFenExpiration",
                    nowTime + TimeUnit.SECONDS.toMillis(expiresIn)
                )
                .apply()
        }
    }

}
