/*
 * Hosts the account sign-up web page and detects completion from a cookie. After each page load,
 * onPageLoaded reads completedstatus for the loaded URL, latches signUpCompleted once it is yes,
 * and then records the sign-up in both repositories. The help menu item opens SignInActivity in a
 * cleared task after completion, and before that just closes the activity.
 */
package com.velverel.playbytr.web

import app.auth.cache.UserRepository
import app.flags.SessionStore
import app.resources2.ViewIds
import app.util3.Logger
import org.koin.android.ext.android.inject
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.responses.ConfigResponse

class SignUpWebFragment : WebPageFragment() {

    private var signUpCompleted: Boolean = false

    private val userRepository: UserRepository by inject()

    private val authRepository: AuthRepository by inject()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == ViewIds.a_ekey_help){
            if (signUpCompleted) {
                navigateToSignIn()
            } else {
                activity?.finish()
            }
            return true
        }

        return false
    }

    private fun navigateToSignIn() {
        activity?.let {
            it.finish()
            // The hosting activity is finished first, then SignInActivity is started with NEW_TASK
            // and CLEAR_TOP; nothing happens when the fragment has no activity.
            val intent = SignInActivity.createIntent(activity, false, "sign_up_fragment")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or  Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }

    }

    /**
     * Example: for the cookie string "sid=a1; CompletedStatus = Yes" and key completedstatus, the
     * second pair trims to name CompletedStatus and value Yes, which is returned; a value that
     * itself contains = is cut at its first =.
     */
    private fun readCookie(url: String, cookieKey: String): String? {

        val cookieManager = CookieManager.getInstance()
        cookieManager.getCookie(url)?.let {
            // Split into name=value pairs; the first matching name wins:
            it.split(";").forEach { pair ->
                pair.split("=").let { pairList ->
                    if (pairList.size >= 2) {
                        if (cookieKey.equals(other = pairList[0].trim { c -> c <= ' ' }, ignoreCase = true)) {
                            return pairList[1].trim { c -> c <= ' ' }
                        }
                    }
                }
            }
        }

        return null
    }

    override fun onPageLoaded(url: String) {
        Logger.logDebug("VelverelRewards", "handleCookies: ")

        val completeStatus = readCookie(url, "completedstatus")

        // The non-short-circuit or keeps the flag latched: once a page has set yes, later pages
        // without the cookie leave it true.
        signUpCompleted = signUpCompleted or "yes".equals(other = completeStatus, ignoreCase = true)

        if (signUpCompleted) {
            // These calls repeat on every page load after completion, not only the first.
            userRepository.markSignUpPending()
            authRepository.setRecentlySignedUp(true)
        }
    }

    companion object Factory {

        fun newInstance(velverelSharedPreferences: SessionStore): SignUpWebFragment {

            val args = Bundle()
            args.putString("argUrl", ConfigResponse.getAccountSignupURL(velverelSharedPreferences))
            args.putBoolean("argProgress", true)

            val fragment = SignUpWebFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
