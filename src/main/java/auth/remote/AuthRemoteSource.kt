package auth.remote

import api.AuthApi
import com.velverel.playbytr.responses.WCSKLoginRequest
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.oauthErrorOpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils

// Handles authentication API calls (network operations), each returned as an OpResult
class AuthRemoteSource(
    private val authApi: AuthApi,
    private val wcsPath: String,
    private val tdsAuthPath: String,
    private val base64AuthHeader: String)
{
    // Fetches the given URL as a CPS request
    fun fetchCps(url: String): OpResult {
        return NetworkRequestUtils.executeRequest("CPS") {
            authApi.fetchUrl(url).execute()
        }
    }

    // Fetches a new OAuth token using client credentials
    fun fetchOAuthToken(): OpResult {
        return NetworkRequestUtils.executeRequest("OAT") {
            // "client_credentials" is the standard OAuth 2.0 grant type, which needs no patron
            // credentials.
            authApi.fetchClientToken(
                tdsAuthPath,
                base64AuthHeader,
                "client_credentials",
                "Talisman"
            ).execute()
        }
    }

    // Refreshes OAuth token using a refresh token (if available)
    fun refreshOAuthToken(refreshToken: String?): OpResult {
        // A missing refresh token returns the OAuth error result without making a network call.
        if (refreshToken == null)
            return oauthErrorOpResult

        // "refresh_token" is the standard OAuth 2.0 grant type. A null from executeRequest also
        // yields the OAuth error result.
        return NetworkRequestUtils.executeRequest("OAT") {
            authApi.refreshElvoFen(
                tdsAuthPath,
                base64AuthHeader,
                "refresh_token",
                refreshToken
            ).execute()
        } ?: oauthErrorOpResult
    }

    // Logs in using WCS credentials
    fun loginWcs(
        username: String,
        password: String,
        velverelPass: String)
    : OpResult {
        // The WCS credentials go in the request body, and velverelPass is passed as a separate
        // argument.
        return NetworkRequestUtils.executeRequest("RAU") {
            authApi.login(
                velverelPass,
                WCSKLoginRequest(username, password, "json")
            ).execute()
        }
    }

    companion object
}
