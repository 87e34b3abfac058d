/*
 * Activity that shows the sign-up page by handing its injected SessionStore to SignUpWebFragment.
 * Its companion builds a plain intent with no extras and starts it.
 */
package com.velverel.playbytr.web

import android.content.Context
import android.content.Intent
import org.koin.android.ext.android.inject
import app.flags.SessionStore

class SignUpWebViewActivity : VelverelWebViewActivity() {
    private val signUpViewModel: SessionStore by inject()

    override fun createWebController(url: String?, progressEnabled: Boolean): WebPageFragment =
        SignUpWebFragment.newInstance(signUpViewModel)

    companion object {
        // Lets Java callers use these as static methods.
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, SignUpWebViewActivity::class.java)
        }

        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(createIntent(context))
        }
    }
}
