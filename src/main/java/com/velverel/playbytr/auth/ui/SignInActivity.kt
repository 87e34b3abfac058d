/*
 * Runs the sign-in screen: it shows SignInFragment and, when the fragment reports a successful
 * sign-in, decides where the user goes next. Once the login dialog helper's callback completes, it
 * does one of three things: it launches BiometricActivity for first-time fingerprint setup with
 * request code 635, it opens MFA setup in DashboardActivity, or it broadcasts the local
 * login-success intent and finishes. When BiometricActivity returns, the same MFA decision runs
 * again. The deepLink and launch_source extras set by createIntent control how the back button
 * behaves and whether MFA setup is required.
 */
package com.velverel.playbytr.auth.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.web.WebLinkLauncher
import app.common.AppUtils
import dialog.LoginDialogHelper
import app.flags.SessionStore
import kotlinx.coroutines.launch
import app.mfa.MfaManager
import org.koin.android.ext.android.inject
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.terms.LoginCallback
import app.tracing.TraceSection
import app.util3.Logger
import app.util3.OnboardingStateManager

class SignInActivity : BaseActivity(), SignInFragment.SignInScreenInterface {

    private val sessionStore: SessionStore by inject()
    private val mfaManager: MfaManager by inject()
    private val dialogManager: LoginDialogHelper by inject()
    private val onboardingStateManager: OnboardingStateManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.activity_sign_in)
        showAuthFragment()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true without inflating anything shows an empty options menu; the up button is
        // handled in onOptionsItemSelected.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        TraceSection.enterOptionsItem(item)
        try {
            when (item.itemId) {
                android.R.id.home -> {
                    onBackPressed()
                    return true
                }
            }

            return super.onOptionsItemSelected(item)
        } finally {
            TraceSection.exitOptionsItem()
        }
    }

    override fun onBackPressed() {

        // Without deepLink, back always closes the screen. With deepLink, a task root that has an
        // empty fragment back stack finishes; any other case uses the default back handling, such
        // as popping a fragment.
        if (this.intent.getBooleanExtra("deepLink", false)) {
            if (supportFragmentManager.backStackEntryCount <= 0 && isTaskRoot) {
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            finish()
        }

    }

    fun showAuthFragment() {
        val fragment = SignInFragment.newInstance()
        replaceFragment(fragment)
    }

    private fun isMfaSetupRequired(): Boolean {
        // For example, launch_source "sign_up_fragment" first marks onboarding as checked, then
        // requires MFA only if onboarding should not be shown and mfaManager wants the prompt.
        // "pre_booking_auth_check" never requires it, and null or any other source defers to
        // mfaManager alone.
        return when (intent.getStringExtra("launch_source")) {
            "sign_up_fragment",
            "get_started_fragment" -> {
                // This is a side effect, so each call to isMfaSetupRequired from these sources
                // writes the onboarding flag again.
                onboardingStateManager.setOnboardingChecked(true)
                !onboardingStateManager.shouldShowOnboarding() && mfaManager.shouldPromptMfaForNotSet()
            }
            "pre_booking_auth_check" -> false
            else -> mfaManager.shouldPromptMfaForNotSet()
        }
    }

    private fun launchMfaSetup() {
        val url = mfaManager.mfaUrl()
        Logger.logDebug("sign_in_activity_tag", "launch MFA Setup Web View:$url")
        val intent = DashboardActivity.createIntent(this, url)
        intent.putExtra("source", "mfaSetup")
        startActivity(intent)
        // Login success is broadcast even on the MFA path, so listeners learn of the sign-in while
        // the MFA page is open.
        broadcastLoginSuccess()
        finish()
    }

    private fun notifyLoggedIn() {
        Logger.logDebug("sign_in_activity_tag", "onLoggedIn called")
        broadcastLoginSuccess()
    }

    private fun broadcastLoginSuccess() {
        // Receivers must register for this exact action string through LocalBroadcastManager.
        val intent = Intent("com.velverel.playbytr:loginSuccessful")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onSignInSucceeded(userName: String, password: String) {
        // The work runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // the dialog flow completes.
        lifecycleScope.launch {
            dialogManager.showLoginDialogIfNeeded(supportFragmentManager, true, object : LoginCallback {
                override fun onComplete() {
                    Logger.logDebug("sign_in_activity_tag", "on Signed in called")
                    // This runs before any branch below, so it happens whether the next step is
                    // biometrics, MFA or finishing.
                    clearCredentialsIfDifferentUser(userName)
                    // Because BiometricActivity sets hasSeenFingerprintFtue on both success and
                    // cancel, this branch is taken at most once until that flag is reset.
                    if (biometricsEnabled && !sessionStore.hasSeenFingerprintFtue) {
                        Logger.logDebug("sign_in_activity_tag", "launch Biometric activity")
                        val intent = BiometricActivity.createIntent(this@SignInActivity, userName, password)
                        // Request code 635 is matched in onActivityResult; the MFA decision is
                        // deferred until BiometricActivity returns.
                        startActivityForResult(intent, 635)
                    } else {
                        val needsMfaSetup = isMfaSetupRequired()
                        if (needsMfaSetup) {
                            launchMfaSetup()
                        } else {
                            notifyLoggedIn()
                            Logger.logDebug("sign_in_activity_tag", "finish activity")
                            finish()
                        }
                    }
                }
            })
        }
    }

    override fun onSecondaryAction() {
        WebLinkLauncher.launchCreateAccount(this)
    }

    override fun getHomeIcon(): Drawable? {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun setupActionBar() {
        //  do nothing
    }

    override fun enableActionBarOverlay() {
        //  do nothing
    }

    override fun onCreateAccountRequested() {
        AppUtils.openCreateAccount(this)
    }

    override fun onGuestContinue() {
        retryBiometricsFlow()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.logDebug("sign_in_activity_tag", "onActivityResult: requestCode$resultCode" )
        when(requestCode) {
            635 -> {
                Logger.logDebug("sign_in_activity_tag", "Returned from Biometric activity")
                // BiometricActivity sets no result, so resultCode is not checked: every return
                // from it continues to the MFA decision.
                if (isMfaSetupRequired()) {
                    launchMfaSetup()
                } else {
                    broadcastLoginSuccess()
                    finish()
                }
            }
        }
    }

    override fun onForgotPasswordRequested() {
        // When isEncryptable is true, the user is warned first;
        // clearCredentialsIfDifferentUser(null) and the forgot-password page run only on OK, and
        // the negative button leaves everything unchanged.
        if (isEncryptable) {
            AlertDialog.Builder(this)
                .setMessage(StringResources.forgot_password_biometric_warning)
                .setPositiveButton(android.R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    clearCredentialsIfDifferentUser(null)
                    WebLinkLauncher.launchForgotPassword(this)
                }
                .setNegativeButton(StringResources.forgot_password_cancel) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        } else {
            WebLinkLauncher.launchForgotPassword(this)
        }
    }

    companion object {
        /**
         * Both extras feed later decisions: deepLink is read by onBackPressed and launch_source by
         * isMfaSetupRequired.
         */
        fun createIntent(context: Context?, deeplink: Boolean, launchSource: String?): Intent {
            return Intent(context, SignInActivity::class.java).apply {
                putExtra("deepLink", deeplink)
                putExtra("launch_source", launchSource)
            }
        }
        /**
         * With the defaults, back always finishes, and the null source sends isMfaSetupRequired to
         * its mfaManager-only branch.
         */
        fun launch(context: Context, deeplink: Boolean = false, launchSource: String? = null) {
            context.startActivity(createIntent(context, deeplink, launchSource))
        }
    }
}
