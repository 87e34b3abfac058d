/*
 * Handles username and password sign-in. login runs on this class's own IO scope, calls the auth
 * repository and routes the result. A successful call is routed by its header result code: success
 * runs push, analytics, MFA and profile setup, loads the hosts list and reservation card, then
 * posts to successEvents. Reset and lockout codes post a URL to passwordEvents. A Failure result,
 * or any code other than success, logs the user out and posts to failureEvents or mappingEvents.
 * Work runs off the main thread, so every LiveData is set with postValue.
 */
package app.signin

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.cache.UserRepository
import app.base.BaseViewModel
import app.config.ConfigRepository
import app.events.SignInEvents
import app.flags.SessionStore
import app.mfa.MfaManager
import app.nor1.Nor1Repository
import app.push.PushTagManager
import app.resources2.StringResources
import app.rewards2.ReservationCardLoader
import app.rewards2.SuccessListLoader
import app.session.AnalyticsTracker
import app.session.SessionInfoHolder
import app.util3.LoginCodeMessages
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.sessions.UserSessionManager
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.responses.NewLoginResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.urbanairship.UAirship
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.text.MessageFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SignInViewModel(
    app:Application,
    private val userSessionManager:UserSessionManager,
    private val configRepo: ConfigRepository,
    private val authRepo: AuthRepository,
    private val userRepo: UserRepository,
    private val nor1Repo: Nor1Repository,
    private val velverelSharedPreferences: SessionStore,
    private val mfaController: MfaManager
) :BaseViewModel(app),
    CoroutineScope,
    KoinComponent {

    private val application = app

    private val successListLoader  by inject<SuccessListLoader>()
    private val reservationCardLoader  by inject<ReservationCardLoader>()

    /**
     * Parent job of coroutines started by login. Being a supervisor, one failed login coroutine
     * does not cancel the others. It is cancelled in onCleared.
     */
    private val coroutineJob = SupervisorJob()

    /**
     * Carries the user name, the password and the response. It is posted only at the end of the
     * success branch, after both loaders finish.
     */
    val successEvents  = MutableLiveData<Triple<String, String, NewLoginResponse?>>()
    val failureEvents  = MutableLiveData<OpResult.Failure>()
    val mappingEvents  = MutableLiveData<NewLoginResponse.LoginCode>()
    val passwordEvents = MutableLiveData<String?>()

    /// Routes the login response by its result code. On success it runs the post-login setup,
    /// loads the hosts list and the reservation card, and then emits success. Password-reset and
    /// lockout codes first post the update-password URL; every other code is reported as a failure.
    private suspend fun handleLoginResponse(
        response: NewLoginResponse,
        userName: String,
        password: String
    ) {
        // A missing header or result code becomes an empty string, so findLoginCode never receives
        // null.
        val statusCode = response.header?.resultCode.orEmpty()
        val loginCode = LoginCodeMessages.findLoginCode(statusCode)

        when (loginCode) {
            NewLoginResponse.LoginCode.SUCCESS -> {
                registerPushChannel(response)
                SignInEvents.onSignIn()
                nor1Repo.launchDatabaseCleanup()
                val mfaOptInStatus =
                    response.body?.account?.mfaOptInStatus?.replace(" ", "")
                mfaController.storeOptInValue(mfaOptInStatus)
                val context = application.applicationContext
                syncUserProfile(context, response)
                // This runs on viewModelScope rather than the login scope, so it is not awaited.
                // The loaders below and emitSuccess may complete before it does.
                viewModelScope.launch {
                    userRepo.onSignOnCompleted()
                }
                // These suspend one after the other on the login coroutine, so the success event
                // waits for both loads.
                val hosts = successListLoader.loadSuccessList()
                val reservationCard = reservationCardLoader.loadReservationCard()
                Logger.logDebug(
                    "SIGN_IN_CACHE_PRIMED",
                    "hosts: ${hosts.size}"
                )
                Logger.logDebug(
                    "SIGN_IN_CACHE_PRIMED",
                    "reservations: ${reservationCard?.copy() != null}"
                )
                emitSuccess(Triple(userName, password, response))
            }
            NewLoginResponse.LoginCode.FAILURE_PASSWORD_RESET_REQUIRED,
            NewLoginResponse.LoginCode.FAILURE_PASSWORD_RESET_IS_NEEDED,
            NewLoginResponse.LoginCode.FAILURE_ACCOUNT_LOCKED_TO_MANY_FAILED_ATTEMPTS -> {
                // Awaits a config refresh first, and the posted URL may be null. passwordEvents is
                // posted before mappingEvents is set in handleLoginCodeError.
                passwordEvents.postValue(buildPasswordUpdateUrl(response))
                handleLoginCodeError(loginCode)
            }
            else -> handleLoginCodeError(loginCode)
        }
    }

    private fun emitSuccess(payload: Triple<String, String, NewLoginResponse?>) {
        successEvents.postValue(payload)
    }


    /// Sends the account number to analytics, then loads the basic profile data to start the
    /// session refresh and set the push birthdate.
    private fun syncUserProfile(context: Context, response: NewLoginResponse) {
        // Without an account number, the analytics sync and the profile load are both skipped.
        val trNumber = response.body?.account?.number ?: return

        AnalyticsTracker.syncAuthenticatedTrNumber(trNumber)

        viewModelScope.launch {
            val profileData = userRepo.getProfileBasicData()
            SessionInfoHolder.startSessionRefresh(context)
            // A missing dateOfBirth key in the profile map yields null here.
            PushTagManager.setBirthdate(profileData["dateOfBirth"] as String?)
        }
    }
    private fun logError(message: String) =
        Logger.logDebug("Auth", "login failed: $message")

    private fun registerPushChannel(response: NewLoginResponse) {
        // Identifies the Airship contact by the account number. Nothing happens when the number is
        // absent.
        response.body?.account?.number?.let { trNumber ->
            UAirship.shared().contact.identify(trNumber)
        }
    }

    private suspend fun buildPasswordUpdateUrl(response: NewLoginResponse): String? {
        val authToken = response.body?.authorization?.token
        // The URL is built only if this refresh succeeds. Otherwise null is returned, even when a
        // template was stored earlier.
        val config = configRepo.refreshConfig()
        val baseUrl = if (config is OpResult.Successful<*>) {
            ConfigResponse.getUpdatePasswordURL(velverelSharedPreferences)
        } else null
        // The stored template has the token substituted for {0}. A null token is formatted as the
        // text "null".
        return baseUrl?.let { MessageFormat.format(it, authToken) }
    }
    private fun errorMessage(error: VelverelError): String =
        error.message ?: application.applicationContext.getString(StringResources.genericErrorMessage)

    private fun handleFailure(failure: OpResult.Failure) {
        logError(errorMessage(failure.error))
        // Logs the session out before posting, so observers react after the session is already
        // cleared.
        userSessionManager.logoutUser()
        failureEvents.postValue(failure)
    }

    private fun handleLoginCodeError(code: NewLoginResponse.LoginCode) {
        logError(code.name)
        // Same order as handleFailure, but the login code goes to mappingEvents instead of
        // failureEvents.
        userSessionManager.logoutUser()
        mappingEvents.postValue(code)
    }
    fun login(userName: String, password: String) {
        // Runs on this class's scope (IO). Repeated calls start independent coroutines with no
        // deduplication.
        launch {
            when (val result =
                authRepo.loginWithUserNameAndPassword(userName, password)) {
                is OpResult.Successful -> handleLoginResponse(result.data, userName, password)
                is OpResult.Failure ->    handleFailure(result)
            }
        }
    }


    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.IO

    override fun onCleared() {
        super.onCleared()
        // Cancels in-flight login coroutines. Work started on viewModelScope is cancelled by the
        // framework separately.
        coroutineJob.cancel()
    }
}
