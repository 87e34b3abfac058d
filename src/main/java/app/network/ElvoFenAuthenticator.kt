package app.network

import app.elvofen.ElvoFenAuthenticatorUtil
import app.elvofen.countPriorResponses
import app.util3.Logger.logDebug
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import kotlinx.coroutines.runBlocking

/**
 * A custom [okhttp3.Authenticator] that refreshes the patron token when a request is rejected.
 *
 *  If a request fails authorization, this Authenticator will
 *	refresh the token and re-send the original request with the new value.
 */
object ElvoFenAuthenticator : Authenticator, KoinComponent {
    // Repository from which a refreshed token is requested
    private val authRepository: AuthRepository by inject()

    /**
     * OkHttp calls authenticate synchronously, so the suspending refresh is blocked on here.
     * Returning null stops retrying and hands the 401 response back to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        // A 401 from the token endpoint itself is not retried, so a failed refresh cannot trigger
        // another refresh.
        if (response.request.url.toString().contains("/oauth/token", ignoreCase = true)) {
            logDebug("PATRON_TOKEN_AUTHENTICATOR_TAG", "Refresh token 401 detected. ${response.request.url}")
            return@runBlocking null
        }

        // Gives up when more than one prior response exists, so a request still rejected with a
        // fresh token is not retried endlessly.
        if (response.countPriorResponses() > 1) {
            return@runBlocking null
        }

        when (val result = authRepository.refreshElvoFen()) {
            is OpResult.Successful -> {
                var request = response.request
                val token = result.data

                if (ElvoFenAuthenticatorUtil.hasElvoFenBody(request)) {
                    // Patron token
                    request = ElvoFenAuthenticatorUtil.modifyElvoFenRequest(request, token)
                }
                // Not an else-branch: a request with both a token body and an Authorization header
                // gets both updated.
                if (ElvoFenAuthenticatorUtil.hasAuthorizationHeader(request)) {
                    // OAuth
                    request = ElvoFenAuthenticatorUtil.updateAuthorizationHeader(request, token)
                }

                request
            }

            else -> {
                // Any non-successful refresh result ends authentication.
                null
            }
        }
    }
}
