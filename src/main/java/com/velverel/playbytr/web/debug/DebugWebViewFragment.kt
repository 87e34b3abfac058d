/*
 * Drives a staging page in a WebView through a fixed sequence of steps. The fragment watches
 * pageUrlState, and when the offers page has loaded it turns on JavaScript and runs a script that
 * calls the page's enableTargetTest. When the script's result arrives, it waits one second and
 * then loads the profile page in the same WebView. The order matters because the profile load is
 * queued only from the script callback, so it never happens unless the offers page loads and a
 * WebView is present.
 */
package com.velverel.playbytr.web.debug

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.mfa.MfaManager
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.web.WebPageFragment
import org.koin.android.ext.android.inject
import java.util.Locale

class DebugWebViewFragment : WebPageFragment() {

    private val navRepository: MfaManager by inject()
    private val authRepository: AuthRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.logDebug(TAG, "onViewCreated Called")
        // The observer is bound to viewLifecycleOwner, so URL updates stop reaching onUrlLoaded
        // once this view is destroyed.
        pageUrlState.observe(viewLifecycleOwner, ::onUrlLoaded)
        super.onViewCreated(view, savedInstanceState)
    }

    // Once the offers page has loaded, enable the target test and then open the profile page.
    private fun onUrlLoaded(url: String?) {
        Logger.logDebug(TAG, "Loaded Url:" + url)
        url?.let {
            // The URL is lowercased before the substring check, so a change of case still matches.
            // The profile URL does not contain this string, so loading it does not start the
            // sequence again.
            if (it.lowercase(Locale.ROOT).contains("https://stage4.rewards.example/rewards/offers")) {
                val javascript = "javascript: window.enableTargetTest('allow-new-profile'); "

                Logger.logDebug(TAG, "Load Javascript:$javascript")
                // If the WebView is not yet available, nothing runs, and the profile page is never
                // loaded for this URL event.
                val webView = webViewState.value
                webView?.let {
                    it.settings.javaScriptEnabled = true
                    // Android delivers the evaluateJavascript callback on the UI thread, with the
                    // script's result as a JSON string.
                    it.evaluateJavascript(javascript) { evalResult ->
                        onJavascriptResult(it, evalResult)
                    }
                }
            }
        }
    }

    companion object Factory {
        private const val TAG = "debug_web_view_fragment_tag"

        fun create(uriString: String, analyticSource: String?): DebugWebViewFragment {
            val args = Bundle()
            args.putString("argUrl", uriString)
            args.putBoolean("argProgress", true) // force progress bar on web view for test code
            if (analyticSource != null) {
                args.putString("analytic_source", analyticSource)
            }
            val fragment = DebugWebViewFragment()
            fragment.arguments = args
            return fragment
        }

        private fun onJavascriptResult(webView: WebView, result: String?) {
            Logger.logDebug(TAG, "Loaded Javascript Result:" + result)
            // The one-second delay runs on the main looper, which keeps the WebView call on the UI
            // thread.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                loadProfilePage(webView)
            }, 1_000L)
        }

        private fun loadProfilePage(webView: WebView) {
            val profileUrl = "https://stage4.rewards.example/rewards/profile"
            Logger.logDebug(TAG, "Load profile url:" + profileUrl)
            webView.loadUrl(profileUrl)
        }
    }

}
