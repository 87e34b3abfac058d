/*
 * Keeps an access token in private shared preferences and asks the auth API for a new one when
 * none is stored. getLabel returns the stored token if there is one, and otherwise calls
 * getSubtitle. getSubtitle sends a Basic header built from the injected Titled provider, stores
 * the result and returns it. reload clears the stored token, so the next getLabel call makes a new
 * request.
 */
package app.model

import android.content.Context
import android.content.SharedPreferences

import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils

import api.OpenTableAuthApi

internal class OpenTableTokenStore(
    private val app: Context,
    private val oauthServiceApi: OpenTableAuthApi,
    private val oauthHeaderValueProvider: Titled
) : Listing {

    override fun getLabel(): String? {
        val stored = loadStoredToken(app)
        if (stored != null) return stored

        return getSubtitle()
    }

    override fun reload() {
        saveToken(app, null)
    }

    override fun getSubtitle(): String? {
        val token = requestToken(oauthHeaderValueProvider.getTitle())
        // A failed request stores null, which removes the key. So a failure is never cached, and
        // the next getLabel tries again.
        saveToken(context = app, token = token)
        return token
    }

    /**
     * A Failure result becomes null instead of an exception. A token is read only from a
     * Successful response body.
     */
    private fun requestToken(headerValue: String?): String? =
        when (val response = NetworkRequestUtils.executeRequest(OT_TOKEN_LOG_CTX) { executeTokenRequest(headerValue) }) {
            is OpResult.Successful -> response.data.accessToken
            is OpResult.Failure -> null
        }

    /**
     * execute runs the call synchronously, so the calling thread blocks until the response
     * arrives.
     */
    private fun executeTokenRequest(headerValue: String?) =
        oauthServiceApi.requestToken(
            HEADER_PREFIX_BASIC_AUTH + headerValue
        ).execute()

    companion object {
        private const val OT_TOKEN_LOG_CTX = "OTT"
        private const val HEADER_PREFIX_BASIC_AUTH = "Basic "
        private const val SHARED_PREF_KEY_ACCESS_TOKEN = "SHARED_PREF_KEY_ACCESS_TOKEN"
        private const val SHARED_PREF_ACCESS_TOKEN = "OPEN_TABLE_ACCESS_TOKEN_SHARED_PREFS"

        private fun loadStoredToken(context: Context): String? =
            getPrefs(context).getString(SHARED_PREF_KEY_ACCESS_TOKEN, null)

        private fun getPrefs(context: Context): SharedPreferences =
            context.getSharedPreferences(SHARED_PREF_ACCESS_TOKEN, Context.MODE_PRIVATE)

        private fun saveToken(context: Context, token: String?) {
            getPrefs(context)
                .edit()
                .putString(SHARED_PREF_KEY_ACCESS_TOKEN, token)
                .apply()
        }
    }
}
