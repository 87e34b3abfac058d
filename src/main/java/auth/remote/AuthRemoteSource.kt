package auth.remote

import api.AuthApi
import com.velverel.playbytr.responses.ClientTokenResponse
import com.velverel.playbytr.responses.NewLoginResponse
import com.velverel.playbytr.responses.PatronRefreshTokenResponse
import com.velverel.playbytr.responses.WCSKLoginRequest
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.OauthErrorOpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import okhttp3.ResponseBody

// Handles authentication API calls (network operations), each returned as an OpResult
class AuthRemoteSource(
    private val authApi: AuthApi,
    private val wcsPath: String,
    private val tdsAuthPath: String,
    private val base64AuthHeader: String)
{
    // Fetches the given URL as a CPS request
    fun fetchCps(url: String): OpResult<ResponseBody> {
        return NetworkRequestUtils.executeRequest("CPS") {
            authApi.fetchUrl(url).execute()
        }
    }

    // Fetches a new OAuth token using client credentials
    fun fetchOAuthToken(): OpResult<ClientTokenResponse> {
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
    fun refreshOAuthToken(refreshToken: String?): OpResult<PatronRefreshTokenResponse> {
        // A missing refresh token returns the OAuth error result without making a network call.
        if (refreshToken == null)
            return OauthErrorOpResult

        // "refresh_token" is the standard OAuth 2.0 grant type.
        return NetworkRequestUtils.executeRequest("OAT") {
            authApi.refreshElvoFen(
                tdsAuthPath,
                base64AuthHeader,
                "refresh_token",
                refreshToken
            ).execute()
        }
    }

    // Logs in using WCS credentials
    fun loginWcs(
        username: String,
        password: String,
        velverelPass: String)
    : OpResult<NewLoginResponse> {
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
