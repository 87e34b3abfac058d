/*
 * Tears down a signed-in user's session across the app's stores. logoutUser acts only while the
 * auth repository reports a logged-in state. It starts an analytics update in the background, then
 * clears user, message, reservation, offer, auth, rewards, MFA and token state, with digital-key
 * and TortaRix clearing launched on appScope. The stored environment value is read before the
 * clearing and written back after it, and web view cache and cookies are wiped as well.
 * logoutUserWithEnvironmentChange runs the same logout and then clears the attraction caches on
 * the IO context.
 */
package com.velverel.playbytr.auth.sessions

import android.annotation.SuppressLint
import android.os.Handler
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.annotation.Keep
import app.session.AnalyticsTracker
import app.session.SessionInfoHolder
import app.auth.AuthRepository2
import com.velverel.playbytr.TotalRewardsApp
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.auth.repo.AuthRepository
import com.urbanairship.UAirship
import app.ekey.CanIssueDigitalKeyRepository
import app.ekey.EKeyDisclosureRepository
import app.ekey.EKeyCytemexRepository
import app.attractions.cache.AttractionsCache
import app.util3.Logger
import app.recommendations.TrRichPushRepository
import app.mfa.MfaManager
import app.auth.mfa.MfaClient
import app.nor1.Nor1Repository
import offers.sync.OfferRepository
import app.flags.SessionStore
import app.push.PushTagManager
import app.reservations.cache.ReservationCache
import app.rewards3.RewardsRepository
import tortarix.TortaRixRepository
import app.auth.cache.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Keep
class UserSessionManager(
    private val velverelSharedPreferences: SessionStore,
    private val authRepo: AuthRepository,
    private val userRepo: UserRepository,
    private val offersRepo: OfferRepository,
    private val nor1Repo: Nor1Repository,
    private val attractionsRepo: AttractionsRepository,
    private val appScope: CoroutineScope,
    private val rewardsRepository: RewardsRepository,
    private val empireRepo: AttractionsCache,
    private val messageCenterRepo: TrRichPushRepository,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : KoinComponent {
    /**
     * These Koin-injected dependencies are resolved lazily, on first access, rather than at
     * construction.
     */
    private val mfaController: MfaManager by inject()
    private val eKeyDisclosureRepo: EKeyDisclosureRepository by inject()
    private val cytemexRepo: EKeyCytemexRepository by inject()
    private val tortaRixRepo: TortaRixRepository by inject()
    private val mfaTokenRepo: MfaClient by inject()
    private val cognitoRepo: AuthRepository2 by inject()
    private val canIssueDigitalKeyRepo: CanIssueDigitalKeyRepository by inject()

    companion object {
        const val KEY_SLOTPLAY_DEVICE_ID = "slotplayDeviceID"

        const val LOGOUT = "com.velverel.playbytr:refreshFailureLogout"
        const val LOGIN = "com.velverel.playbytr:loginSuccessful"
    }

    @SuppressLint("ApplySharedPref")
    fun logoutUser() {
        // Repeated calls after the first successful logout return here without clearing anything.
        if (!authRepo.isLoggedIn()) return

        Logger.logDebug("Auth", "logoutUser")

        trackLogout()

        // Captured before the clearing calls below so it can be written back after them.
        val environment = velverelSharedPreferences.environment

        userRepo.clearData(true)
        messageCenterRepo.invalidate()

        ReservationCache.launchRefreshDefault()

        // Clear Nor1 data
        nor1Repo.launchDatabaseCleanup()

        // Clear all saved offers
        offersRepo.clearOffers()

        // Clear auth state and notify observers
        authRepo.cleanupAndNotifyObservers()

        rewardsRepository.clearCache()

        mfaController.clearOptInStatus()

        // Clear EKey data
        appScope.launch {
            // These three clears run one after another inside a single coroutine, so logoutUser
            // returns before they have finished.
            cytemexRepo.clearAll()
            eKeyDisclosureRepo.clearAll()
            canIssueDigitalKeyRepo.clearKeys()
        }

        // Clear all mfa tokens
        mfaTokenRepo.clearToken()

        // Clear Cognito data
        cognitoRepo.clearToken()

        // the environment key is preserved across logouts
        velverelSharedPreferences.environment = environment

        // Resets the Airship contact identity tied to this device, so later pushes are not
        // addressed to the logged-out contact.
        UAirship.shared().contact.reset()

        // Drops the push tags under the "isAuthenticated" prefix.
        PushTagManager.removeTagsByPrefix("isAuthenticated", setOf("isAuthenticated"))

        // Clear cached webview info
        clearWebViewCache()

        appScope.launch {
            tortaRixRepo.clearCache()
        }
    }

    private fun clearWebViewCache() {
        Handler(TotalRewardsApp.getInstance().mainLooper).post { // WebView must be created on UI thread, hence using Handler
            // A throwaway WebView is created only to call clearCache(true), which also removes
            // disk-cached files, and is destroyed right after.
            val webView = WebView(TotalRewardsApp.getInstance())
            webView.clearCache(true)
            webView.destroy()
        }
        // Runs at once on the calling thread rather than inside the posted block, and the null
        // callback means no completion is reported.
        CookieManager.getInstance().removeAllCookies(null)
    }

    private fun trackLogout() {
        appScope.launch {
            // The analytics sync and session refresh run only when the profile data has an
            // "accountId" entry; otherwise the coroutine does nothing.
            userRepo.getProfileBasicData()["accountId"]?.let {
                AnalyticsTracker.syncLoggedOutTrNumber(trNumber = it)
                SessionInfoHolder.startSessionRefresh(TotalRewardsApp.getInstance())
            }
        }
    }

    fun logoutUserWithEnvironmentChange() {
        // The attraction and Empire caches below are cleared even when logoutUser returned early,
        // because that early return exits only logoutUser.
        logoutUser()

        // Clear the attraction and Empire caches when switching environments
        appScope.launch(ioDispatcher) {
            attractionsRepo.clearAttractionCache()
            empireRepo.clearCache()
        }
    }
}
