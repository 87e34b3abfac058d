/*
 * Keeps sign-in state and the tokens used to call the auth service: a client token and a patron
 * token, both cached in the session preferences through two cache objects. A password login may
 * first fetch a CPS value from a configured URL and then calls loginWcs. On success it stores the
 * patron token, the basic profile and the terms flag, and sets the authenticated flow to true. A
 * failed login clears the patron token and sets the flow to false. getElvoFen serves the cached
 * patron token under one mutex and falls back to refreshElvoFen, which holds a second mutex.
 */
package com.velverel.playbytr.auth.repo

import android.content.SharedPreferences
import androidx.annotation.Keep
import app.auth.cache.ClientTokenCache
import app.auth.cache.ElvoFenCache
import app.auth.cache.ProfileCache
import app.auth.cache.ProfileSection
import com.velverel.playbytr.dataobjects.ProfileLoginInfo
import com.velverel.playbytr.dataobjects.RewardCredits
import com.velverel.playbytr.dataobjects.TierInfo
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.responses.NewLoginResponse
import com.velverel.playbytr.responses.PatronRefreshTokenResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.OauthErrorOpResult
import app.flags.SessionStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.push.PushTagManager
import auth.remote.AuthRemoteSource
import app.terms.TermsAcceptanceController
import app.util3.LoginCodeMessages
import app.util3.Logger

/**
 * Repository for handling Auth
 */
@Keep
class AuthRepository(
    private val velverelAuthService: AuthRemoteSource,
    private val userDataCache: ProfileCache,
    private val velverelSharedPreferences: SessionStore,
    private val acceptNewTermsController: TermsAcceptanceController,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO)
{
    /**
     * Set by the caller before a login. It is consumed by the next non-failure login, which sends
     * the createdAccount event and resets it to false.
     */
    private var _recentlySignedUp = false

    fun recentlySignedUp() = _recentlySignedUp

    fun setRecentlySignedUp(signedUp: Boolean) {
        _recentlySignedUp = signedUp
    }

    /**
     * Invoked when a refresh fails with 400 or 401. Being lateinit, it must be assigned before
     * that branch runs, or the call throws UninitializedPropertyAccessException.
     */
    lateinit var logOutMethod: () -> Unit
    val sharedPreferences: SharedPreferences = velverelSharedPreferences.sessionPreferences
    /**
     * Both caches share the same preferences and remote source, so their stored values live
     * alongside the isLoggedIn flag.
     */
    val clientAuthTokenFactory = ClientTokenCache(sharedPreferences, velverelAuthService)
    val patronAuthTokenFactory = ElvoFenCache(sharedPreferences, velverelAuthService)

    /**
     * Kotlin's Mutex is not reentrant. getElvoFen holds this lock while calling refreshElvoFen,
     * which takes the separate lock below, so nesting them does not deadlock.
     */
    private val elvoFenMutex = Mutex()
    private val elvoFenRefreshMutex = Mutex()

    /**
     * Seeded from the stored isLoggedIn flag when the repository is built. Afterwards it follows
     * login results and cleanupAndNotifyObservers.
     */
    private val isAuthFlow = MutableStateFlow(isLoggedIn())

    /**
     * The same state exposed as a SharedFlow, so it replays the latest value and skips repeats, as
     * a StateFlow does.
     */
    val isAuthenticatedMutableSharedFlow: SharedFlow<Boolean> = isAuthFlow.asSharedFlow()
    fun getIsAuthenticatedStateFlow(): StateFlow<Boolean> = isAuthFlow

    /** The signed-in guest's rewards account number from the cached profile; an OAuth error when none is cached. */
    fun getRewardsAccountId(): OpResult<String> {
        // A missing entry, a non-Map entry, or a missing or non-String accountId all give null
        // here.
        val accountId = (userDataCache.getCachedValue(ProfileSection.ProfileBasic) as? Map<*, *>)?.get("accountId") as? String
        // A blank id counts as missing, so "  " yields OauthErrorOpResult rather than a success.
        return if (accountId.isNullOrBlank()) OauthErrorOpResult else OpResult.Successful(accountId)
    }

    /**
     * Copies the account fields from the login response into the profile cache. A null body or
     * account leaves those fields null.
     */
    private fun cacheNewLoginResponse(loginResponse: NewLoginResponse) {
        val profileLoginInfo = ProfileLoginInfo()
        profileLoginInfo.accountId = loginResponse.body?.account?.number
        profileLoginInfo.firstName = loginResponse.body?.account?.firstName
        profileLoginInfo.lastName = loginResponse.body?.account?.lastName
        profileLoginInfo.propCode = loginResponse.body?.account?.dominantProperty

        // When the response has no terms flag, the string "false" is saved.
        val agreedToTerms = loginResponse.body?.account?.agreedToTerms ?: "false"
        acceptNewTermsController.saveAgreedToTerms(agreedToTerms)

        val tierInfo = TierInfo()
        tierInfo.code = loginResponse.body?.account?.tier ?: ""
        // Tier credits that don't parse as an Int, such as "12a" or null, are stored as 0.
        tierInfo.tierScore = loginResponse.body?.account?.tierCredits?.toIntOrNull() ?: 0
        tierInfo.extendedCode = loginResponse.body?.account?.tier ?: ""
        profileLoginInfo.tier = tierInfo

        val rewardCredits = RewardCredits()
        // The balance is set only when rewardsCredits parses; otherwise the RewardCredits default
        // stays.
        loginResponse.body?.account?.rewardsCredits?.toIntOrNull()?.let {
            rewardCredits.balance = it
        }
        profileLoginInfo.rewardCredits = rewardCredits
        userDataCache.put(ProfileSection.ProfileBasic, profileLoginInfo)
    }

    private fun storeNewAuthCredentials(loginResponse: NewLoginResponse) {

        // Take the patron token from the login response when an account came back.
        if (loginResponse.body?.account != null) {

            // Missing token parts become "" and a missing expiresIn becomes 0 before the token is
            // saved.
            loginResponse.body?.authorization?.let { oauthResponse ->
                oauthResponse.oAuthToken?.let { oAuth ->
                    val tokenResp = PatronRefreshTokenResponse(oAuth.elvoFen ?: "", oAuth.refreshToken?:"", oAuth.expiresIn?.toLong() ?: 0)
                    Logger.logWarning("Auth", "storeAuthCredentials: from login response: patron token = ...${tokenResp.accessToken.takeLast(8)}")
                    // The current time is passed as the reference time together with expiresIn
                    // from tokenResp.
                    patronAuthTokenFactory.saveElvoFen(System.currentTimeMillis(), tokenResp)
                }
            }
        }
    }

    fun onEnvironmentChanged() {
    }

    private fun timeToRefreshElvoFen(): Boolean {
        // Zero or negative time left counts as expired, so a token exactly at its expiry is
        // refreshed.
        return patronAuthTokenFactory.getTimeUntilPatronExpiry(System.currentTimeMillis()) <= 0
    }

    /**
     * Clears only the patron token and the flow. The client token, profile cache and stored
     * isLoggedIn flag are untouched.
     */
    fun cleanupAndNotifyObservers() {
        Logger.logInfo("Auth", "cleanupAndNotifyObservers")

        patronAuthTokenFactory.clear()

        isAuthFlow.value = false
    }

    /**
     * Synchronized on the instance, so concurrent callers wait instead of fetching twice. There is
     * no dispatcher switch, so a fetch runs on the caller's thread.
     */
    @Synchronized
    fun getClientToken(): OpResult<String> =
        with(clientAuthTokenFactory.getClientToken(System.currentTimeMillis())) {
            // A null or empty cached token, as returned by the cache for the current time,
            // triggers a network fetch.
            if (this.isNullOrBlank()) {
                when (val result = clientAuthTokenFactory.fetchClientToken()) {
                    is OpResult.Successful -> {
                        clientAuthTokenFactory.saveClientToken(System.currentTimeMillis(), result.data)
                        Logger.logWarning("Auth", "getClientToken: refreshed token = ...${result.data.clientToken?.takeLast(8)}")
                        // The fetched data is saved first. If it holds no clientToken, the caller
                        // still gets OauthErrorOpResult.
                        result.data.clientToken?.let { clientToken -> OpResult.Successful(clientToken) }
                            ?: OauthErrorOpResult
                    }

                    is OpResult.Failure -> {
                        Logger.logInfo("Auth", "getClientToken: Token Error with ${result.error.failureType.code} status.")
                        result
                    }
                }
            } else {
                OpResult.Successful(this)
            }
        }

    /**
     * Returns the cached patron token, refreshing it when it is missing or has expired.
     * The user must be logged in.
     */

    suspend fun getElvoFen(): OpResult<String> =
        elvoFenMutex.withLock {
            withContext(ioDispatcher) {
                with(patronAuthTokenFactory.getElvoFen(System.currentTimeMillis())) {
                    // The login check comes first, so a logged-out user gets an error even when a
                    // token is cached.
                    when {
                        !isLoggedIn() -> {
                            Logger.logInfo("Auth", "getElvoFen: user MUST be logged in.")
                            OauthErrorOpResult
                        }

                        // there is a token in the cache, so use it.
                        !timeToRefreshElvoFen() && !this.isNullOrBlank() -> {
                            OpResult.Successful(this)
                        }

                        // no usable token, so refresh it
                        else -> {
                            // Runs while elvoFenMutex is still held. Other getElvoFen callers wait
                            // and then see the refreshed token.
                            refreshElvoFen()
                        }
                    }
                }
            }
        }


    /**
     * Reads the "isLoggedIn" key, which is false when absent.
     */
    fun isLoggedIn() = sharedPreferences.getBoolean("isLoggedIn", false)


    suspend fun loginWithUserNameAndPassword(
        username: String,
        password: String
    ): OpResult<NewLoginResponse> {
        // With no configured URL, the CPS fetch is skipped and login proceeds with an empty CPS.
        val fullCpsUrl = ConfigResponse.getVelverelPassUrl(velverelSharedPreferences) ?: ""
        val cps = if (fullCpsUrl.isNotEmpty()) {
            withContext(ioDispatcher) {
                when (val fetchCpsResponse = velverelAuthService.fetchCps(fullCpsUrl)) {
                    is OpResult.Successful -> {
                        // The response body is read as text. A failed fetch also yields "", so
                        // login still goes ahead.
                        fetchCpsResponse.data.string()
                    }

                    is OpResult.Failure -> {
                        ""
                    }
                }
            }
        } else {
            ""
        }
        val loginResponse = withContext(ioDispatcher) {
            velverelAuthService.loginWcs(
                username,
                password,
                cps
            )
        }
        return when (loginResponse) {
            is OpResult.Successful -> {
                // A "failure" status in the header, in any case, is treated as a failed login even
                // though the call succeeded. The response is returned unchanged.
                if ((loginResponse.data.header?.resultStatus?.lowercase() ?: "") == "failure") {
                    cleanupAndNotifyObservers()
                    return loginResponse
                } else {
                    // Tokens are stored unless the result code maps to a required password reset.
                    // The profile and the flow are updated in both cases.
                    if (LoginCodeMessages.findLoginCode(loginResponse.data.header?.resultCode ?: "") != NewLoginResponse.LoginCode.FAILURE_PASSWORD_RESET_REQUIRED) {
                        storeNewAuthCredentials(loginResponse.data)
                    }

                    // report that this user is authenticated
                    PushTagManager.trackEvent("isAuthenticated", "")
                    // The sign-up event fires once, then the flag is cleared.
                    if (_recentlySignedUp) {
                        PushTagManager.addEvent("createdAccount")
                        _recentlySignedUp = false
                    }

                    cacheNewLoginResponse(loginResponse.data)

                    // Set only after the profile is cached, so observers reacting to true can read
                    // it.
                    isAuthFlow.value = true

                    return loginResponse
                }
            }
            is OpResult.Failure -> {
                cleanupAndNotifyObservers()
                loginResponse
            }

        }
    }

    suspend fun refreshElvoFen(): OpResult<String> =
        elvoFenRefreshMutex.withLock {
            withContext(ioDispatcher) {
                // A successful refresh is saved with the current time, and its access token is
                // returned.
                when (val tokenResponse = patronAuthTokenFactory.refreshElvoFen()) {
                    is OpResult.Successful -> {
                        Logger.logDebug("Auth", "Refresh Token Success:")
                        patronAuthTokenFactory.saveElvoFen(System.currentTimeMillis(), tokenResponse.data)
                        Logger.logWarning("Auth", "getElvoFen: refreshed token = ...${tokenResponse.data.accessToken.takeLast(8)}")
                        OpResult.Successful(tokenResponse.data.accessToken)
                    }

                    is OpResult.Failure -> {
                        Logger.logDebug("Auth", "Refresh Token Failure:${tokenResponse.error.failureType.code}")
                        with (tokenResponse.error.failureType.code) {
                            // Only 400 and 401 log the user out. Other codes, such as 500, return
                            // the failure and keep the cached tokens.
                            if (this == 400 || this == 401) {
                                Logger.logInfo("Auth", "getElvoFen: Received $this; Logging user out.")
                                logOutMethod()
                            } else {
                                Logger.logInfo("Auth", "getElvoFen: Token Error with ${tokenResponse.error.failureType.code} status.")
                            }
                        }

                        // The failure is returned to the caller whether or not logout ran.
                        tokenResponse
                    }
                }
            }
        }
}
