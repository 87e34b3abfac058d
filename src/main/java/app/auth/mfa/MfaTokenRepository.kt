/*
 * Caches an MFA token in the injected SessionStore together with an absolute expiry time kept in
 * its SharedPreferences, set 28 minutes ahead on every save. saveToken writes the expiry first and
 * then the token. getToken returns the token only while time remains and the token is not blank;
 * otherwise it clears the stored token. clearToken removes the token but leaves the expiry as it
 * is.
 */
package app.auth.mfa

import android.content.SharedPreferences
import app.flags.SessionStore
import app.util3.Logger
import app.util3.StringUtils
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MfaTokenRepository : MfaClient, KoinComponent {

    private val preferences: SessionStore by inject()

    private fun saveCacheTimestamp() {
        try {
            // The expiry is stored as an absolute time, for example now plus 1,680,000 ms for the
            // 28 minutes.
            val expiresAt: Long = System.currentTimeMillis() + CACHE_TTL_MILLIS
            val editor: SharedPreferences.Editor = preferences.getPreferences().edit()
            editor.putLong("mfa_cache_time_stamp", expiresAt)
            editor.apply()
        } catch (e: Exception) {
            Logger.logDebug("MfaTokenRepo", "Failure to save cache timestamp:$e")
        }
    }

    private fun readCacheTimestamp(): Long {
        return preferences.getPreferences().getLong("mfa_cache_time_stamp", Long.MIN_VALUE)
    }

    override fun getToken(): String? {
        if (isCacheValid()) {
            return preferences.mfaToken
        }
        // Runs for an expired, unset or blank token, so a stale value is never returned later.
        saveToken(null)
        return null
    }

    fun isCacheValid(): Boolean {
        // Both conditions are needed: getRemainingTime returns 0 for an expired or missing
        // timestamp, and a blank token is treated like no token.
        return (getRemainingTime() != 0L && StringUtils.isNotBlank(preferences.mfaToken))
    }

    override fun saveToken(mfaToken: String?) {
        saveCacheTimestamp()
        preferences.mfaToken = mfaToken
    }

    override fun clearToken() {
        preferences.mfaToken = null
    }

    override fun getRemainingTime(): Long {
        try {
            val cacheTimestamp = readCacheTimestamp()
            // For example, an expiry 1,000 ms ahead returns 1,000, while a past expiry gives a
            // negative value and falls through to 0.
            val remainingTime = cacheTimestamp - System.currentTimeMillis()
            // An unset timestamp would overflow the subtraction into a large positive value
            if (cacheTimestamp != Long.MIN_VALUE && remainingTime > 0) {
                return remainingTime
            }
        } catch (e: Exception) {
            Logger.logDebug("MfaTokenRepo", "Failure to get remaining cache time:$e")
        }
        return 0
    }

    companion object {
        private val CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(28)
    }
}
