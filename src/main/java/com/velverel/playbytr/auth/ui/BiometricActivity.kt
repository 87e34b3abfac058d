/*
 * Runs the fingerprint setup screen that follows sign-in: it shows FingerprintFragment and answers
 * that fragment's cancel, help and fallback callbacks. The username and password come from the
 * launch intent. When the biometric prompt succeeds, onSuccess encrypts them with the prompt's
 * cipher and stores the Base64 ciphertext and IV in sessionStore, then marks setup as seen and
 * enabled and finishes. Cancelling marks setup as seen but disabled. Callers must build the intent
 * with createIntent so that the credential extras are present.
 */
package com.velverel.playbytr.auth.ui

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Base64
import androidx.biometric.BiometricPrompt
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.web.WebLinkLauncher
import app.flags.PreferenceKey
import app.flags.SessionStore
import org.koin.android.ext.android.inject
import app.resources2.ResourceIds
import app.resources2.StringResources
import com.velverel.playbytr.R

class BiometricActivity : BaseActivity(), FingerprintFragment.FingerprintScreenInterface {

    private val sessionStore: SessionStore by inject()

    private var fingerprintFragment: FingerprintFragment? = null

    override fun setupActionBar() {
        //  do nothing
    }

    override fun enableActionBarOverlay() {
        //  do nothing
    }

    override fun cancel() {
        // Setting hasSeenFingerprintFtue here as well as on success means SignInActivity offers
        // this screen only once, whichever way it ends.
        sessionStore.hasSeenFingerprintFtue = true
        sessionStore.fingerprintEnabled = false
        finish()
    }


    override fun getHomeIcon(): Drawable? {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun onSuccess(cryptoObject: BiometricPrompt.CryptoObject?) {
        // These keys match the extras written by createIntent; if an extra is missing, the value
        // is null.
        val username = intent.getStringExtra(PreferenceKey.USER_KEY.key)
        val password = intent.getStringExtra(PreferenceKey.PASS_KEY.key)
        try {
            // Credentials are encrypted with the cipher unlocked by the biometric prompt
            val cipher = cryptoObject!!.cipher!!
            // The plaintext is a single string with "::" between the username and the password.
            val encryptedPasswordByteArray = cipher.doFinal("$username::$password".toByteArray())
            val encryptedString = Base64.encodeToString(encryptedPasswordByteArray, Base64.DEFAULT)

            // The IV is read from the same cipher after doFinal; it is stored next to the
            // ciphertext because decryption needs both.
            val initVector = Base64.encodeToString(cipher.iv, Base64.DEFAULT)

            sessionStore.storedCredentials = encryptedString
            sessionStore.storedInitVector = initVector
            sessionStore.user = username
        } catch (e: Exception) {
            // Any failure, including a null cryptoObject or cipher hitting the `!!`, ends up here;
            // the FTUE and enabled flags are left unchanged and the activity stays open so the
            // user can retry.
            AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(StringResources.biometric_error_title)
                .setMessage(getString(StringResources.biometric_error_message))
                .setNegativeButton(StringResources.dialog_dismiss) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
            return
        }

        sessionStore.hasSeenFingerprintFtue = true
        sessionStore.fingerprintEnabled = true
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceIds.activity_biometric)
        fingerprintFragment = FingerprintFragment.create()
        addFragmentSafely(fingerprintFragment!!)
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.hide()
    }

    override fun openHelp() {
        WebLinkLauncher.launchUrl(this, getString(StringResources.biometric_help_url))
    }

    override fun onFallback() {
        // The fallback button runs promptBiometrics again instead of leaving this screen.
        promptBiometrics()
    }

    companion object {
        /**
         * Both values may be null; onSuccess reads them back under the same PreferenceKey keys.
         */
        fun createIntent(context: Context?, user: String?, pass: String?): Intent {
            return Intent(context, BiometricActivity::class.java).apply {
                putExtra(PreferenceKey.USER_KEY.key, user)
                putExtra(PreferenceKey.PASS_KEY.key, pass)
            }
        }
    }
}
