/*
 * Decides which URL a web screen should load and when to reload it. `loadUrl` resolves the URL on
 * the IO dispatcher and posts it to the result LiveData, stamping `lastRefreshTime`. Both refresh
 * checks compare against that stamp, as does the auth observer started in `init`.
 * `setOriginalUrlAndLoad` should be called first, because a reload without an override does
 * nothing while `originalUrl` is null.
 */
package app.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.web.WebLinkLauncher
import com.velverel.playbytr.web.model.AutomaticRefreshSettings
import com.velverel.playbytr.web.model.SwipeRefreshSettings
import java.time.LocalDateTime
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util3.Logger

class WebRefreshViewModel(
    private val authRepo: AuthRepository,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO
) : BaseViewModel2() {

    private var originalUrl: String? = null
    private var swipeRefreshSettings: SwipeRefreshSettings? = null
    private var automaticRefreshSettings: AutomaticRefreshSettings? = null
    /**
     * Set at construction, so refresh intervals count from creation until the first load.
     */
    private var lastRefreshTime: LocalDateTime = LocalDateTime.now()
    private val resultLiveData: LiveData<Any?> = MutableLiveData<Any?>()

    init {
        observeAuthState()
    }

    // Reloads the page once the user becomes authenticated on an auth-protected URL
    private fun observeAuthState() = viewModelScope.launch {
        // Emissions arriving before `originalUrl` is set are ignored, and a newer state cancels
        // handling of the previous one.
        authRepo.getIsAuthenticatedStateFlow().collectLatest { isAuthenticated ->
            val url = originalUrl
            if (url != null && WebLinkLauncher.isAuthTokenUrl(url) && isAuthenticated) {
                loadUrl()
            }
        }
    }

    private fun now(): LocalDateTime = LocalDateTime.now()

    fun isSwipeRefreshEnabled(): Boolean = swipeRefreshSettings is SwipeRefreshSettings.Enabled
    /**
     * With a 30-second interval and a last refresh at 10:00:00, this is false at 10:00:30 because
     * `isBefore` is strict. It becomes true at 10:00:31.
     */
    fun isTimeToSwipeRefresh(): Boolean {
        return when (swipeRefreshSettings) {
            is SwipeRefreshSettings.Disabled -> false
            is SwipeRefreshSettings.Enabled -> {
                (swipeRefreshSettings as? SwipeRefreshSettings.Enabled)?.let { settings ->
                    return lastRefreshTime.plusSeconds(settings.timeBetweenRefreshSeconds).isBefore(now())
                }
                return false
            }
            null -> false
        }
    }

    /**
     * With a 5-minute timeout and a last load at 10:00, a call at 10:06 reloads `originalUrl`.
     * Each reload resets the timer.
     */
    fun checkAutoRefresh() {
        val settings = automaticRefreshSettings
        if (settings is AutomaticRefreshSettings.Enabled &&
            lastRefreshTime.plusMinutes(settings.userInteractionTimeoutMinutes).isBefore(now())
        ) {
            loadUrl()
        }
    }

    fun setOriginalUrlAndLoad(url: String, overrideUrl: String?) {
        originalUrl = url
        loadUrl(overrideUrl)
    }

    fun setAutomaticRefreshSettings(settings: AutomaticRefreshSettings?) {
        automaticRefreshSettings = settings
    }

    fun setSwipeRefreshSettings(settings: SwipeRefreshSettings?) {
        swipeRefreshSettings = settings
    }

    fun getResultLiveData(): LiveData<Any?> = resultLiveData

    fun loadUrl(overrideUrl: String? = null) {
        // An override URL is loaded once but not stored, so later refreshes return to
        // `originalUrl`.
        if (overrideUrl != null) {
            Logger.logDebug("REFRESH_URL", "Load Initial Override Url:$overrideUrl")
            viewModelScope.launch {
                // The stamp is taken before resolution finishes, so a slow resolve still counts
                // from the request time.
                lastRefreshTime = now()
                resultLiveData.postResult(resolveUrl(overrideUrl))
            }
        } else {
            val url = originalUrl
            if (url != null) {
                Logger.logDebug("REFRESH_URL", "Load Original Url:$url")
                viewModelScope.launch {
                    lastRefreshTime = now()
                    resultLiveData.postResult(resolveUrl(url))
                }
            }
        }
    }

    private suspend fun resolveUrl(url: String): String? {
        return withContext(ioDispatcher) {
            // URLs that do not need an auth token are posted unchanged. Otherwise the token is
            // appended first, then the visitor info.
            if (!WebLinkLauncher.isAuthTokenUrl(url)) return@withContext url
            WebLinkLauncher.appendOtoken(url, authRepo).let {
                WebLinkLauncher.appendVisitorInfo(it)
            }
        }
    }
}
