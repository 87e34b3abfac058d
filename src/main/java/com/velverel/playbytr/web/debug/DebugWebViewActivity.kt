/*
 * Builds a debug web screen that loads a fixed staging offers page, whatever URL is passed in. It
 * adds a patron token from the auth repository to that page as the "otoken" query parameter. It
 * then passes the resulting URL and the intent's "analytic_source" extra to
 * DebugWebViewFragment.create, and that fragment drives the page from there.
 */
package com.velverel.playbytr.web.debug

import android.net.Uri
import app.mfa.MfaManager
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.web.VelverelWebViewActivity
import com.velverel.playbytr.web.WebPageFragment
import org.koin.android.ext.android.inject

/**
 * Debug screen that always opens the staging offers page with a patron auth token appended.
 **/
class DebugWebViewActivity : VelverelWebViewActivity() {

    private val mfaManager: MfaManager by inject()
    val authRepository: AuthRepository by inject()

    /**
     * The token is the value the patron token factory gives for the current time in milliseconds;
     * Uri.Builder encodes it and keeps any query parameters already on the URL.
     */
    private fun appendAuthToken(originalUrl: String): String {
        val patronTokenCache = authRepository.patronAuthTokenFactory
        val patronToken = patronTokenCache.getElvoFen(System.currentTimeMillis())
        return Uri.parse(originalUrl)
            .buildUpon()
            .appendQueryParameter("otoken", patronToken)
            .build()
            .toString()
    }

    override fun createWebController(url: String?, progressEnabled: Boolean): WebPageFragment {
        val urlToLoad = appendAuthToken("https://stage4.rewards.example/rewards/offers")
        // When the intent has no "analytic_source" extra, the null leads create to leave that key
        // out of the fragment arguments.
        return DebugWebViewFragment.create(urlToLoad, intent.getStringExtra("analytic_source"))
    }

}
