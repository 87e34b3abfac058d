/*
 * Exercises the account screen's sign-out, biometric enrolment and fingerprint sign-in, the
 * fingerprint switch in three device and dialog cases, and the guest event call, each test in its
 * own class run by StartApp.Host. The tests drive screens through clicks and then read the shared
 * Koin singletons (SessionStore, AuthRepository, ConfigRepository) to check what the screens
 * changed. Most waits are waitFor blocks that give null until the condition holds, and a following
 * `!!` turns a wait that never succeeds into a failure. TestAndroidKeyStore stands in for the
 * device key store: Generator makes AES keys into a companion map that Store reads, so the
 * biometric test installs it before anything asks for a key.
 */
package com.velverel.playbytr.account

import android.app.KeyguardManager
import android.security.keystore.KeyGenParameterSpec
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricPrompt
import app.fingerprint.FingerprintAuthHelper
import app.config.ConfigRepository
import app.flags.SessionStore
import app.rewards.network.RewardsRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.auth.ui.BiometricActivity
import com.velverel.playbytr.auth.ui.SignInActivity
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import android.view.View
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.links.AccountActivity
import com.velverel.playbytr.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.velverel.playbytr.allTexts
import com.velverel.playbytr.allViews


/** The account screen (links.AccountActivity and its AccountFragment): sign-out. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountSignOutTest {
    @Test
    fun signOutSignsTheGuestOutAndTheScreenTurnsToItsSignedOutSections() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        // signInAs runs before the screen starts, so the screen opens on its signed-in sections.
        val activity = start<AccountActivity>()
        val signOut = waitFor { activity.findViewById<View>(R.id.account_sign_out)?.takeIf { it.isShown } }!!
        // While signed in, the sign-in entry is GONE; this is the baseline that the sign-out click
        // flips.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.account_sign_in).visibility)

        signOut.performClick()
        // There is no `!!` here, so if the entry never shows, the null fails the visibility check
        // below.
        val signIn = waitFor { activity.findViewById<View>(R.id.account_sign_in).takeIf { it.isShown } }
        StartApp.saveScreen(activity, "account-signed-out")
        // AuthRepository is read only after the sign-in entry is shown, so it reflects the state
        // the click left.
        assertFalse(GlobalContext.get().get<AuthRepository>().isLoggedIn())
        assertEquals(View.VISIBLE, signIn?.visibility)
        // The reference was captured before the click; isShown is false once the view or any
        // parent is hidden.
        assertFalse(signOut.isShown)
        // The screen stays: the account menu is its start destination.
        assertFalse(activity.isFinishing)
    }
}

/**
 * The device's key store, which the JVM lacks: AES keys made on request and kept in memory under
 * their alias, as FingerprintAuthHelper asks the "AndroidKeyStore" provider for them.
 */
class TestAndroidKeyStore : Provider("AndroidKeyStore", 1.0, "in-memory AES keys for tests") {
    /**
     * JCA finds these engines by class name and creates them by reflection, which works because
     * both nested classes are non-inner and have no-argument constructors.
     */
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", Generator::class.java.name)
    }

    companion object {
        /**
         * Shared by every Generator and Store instance, since JCA makes a new engine for each
         * getInstance; keys stay for as long as this class stays loaded.
         */
        val keys = HashMap<String, SecretKey>()
        /**
         * Security.addProvider appends at the lowest preference and returns -1 without change if a
         * provider named "AndroidKeyStore" already exists, so repeated calls are harmless; only
         * requests naming this provider reach it.
         */
        fun install() = Security.addProvider(TestAndroidKeyStore())
    }

    class Generator : KeyGeneratorSpi() {
        /**
         * Set only by the spec init below; a key generated without that init is stored under this
         * initial value.
         */
        private var alias = ""
        /**
         * Size and random source are ignored, so every key is 16 random bytes (AES-128).
         */
        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {}
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec throws ClassCastException here.
            alias = (params as KeyGenParameterSpec).keystoreAlias
        }
        /**
         * Storing under the alias replaces an earlier key of that alias, so a second enrolment
         * under the same alias leaves only the newer key.
         */
        override fun engineGenerateKey(): SecretKey =
            SecretKeySpec(ByteArray(16).also { SecureRandom().nextBytes(it) }, "AES").also { keys[alias] = it }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        /**
         * Loading does nothing, so KeyStore.load(null) succeeds and the keys survive it.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineAliases() = Collections.enumeration(keys.keys)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        /**
         * Only secret keys exist here, so there are never certificates or dates to return.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Keys enter only through Generator; direct imports throw.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
    }
}

/**
 * Biometric enrolment after sign-in (BiometricActivity stores the credentials under the key the
 * prompt unlocks), then sign-in with the stored credentials from the form's fingerprint button.
 */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BiometricSignInTest {
    @Test
    fun enrolmentStoresTheCredentialsAndTheFingerprintSignsTheGuestInWithThem() {
        // Installed first, before any screen asks the "AndroidKeyStore" provider for a key.
        TestAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        // Fetched once; the same singleton is read after enrolment to see what it stored.
        val store = GlobalContext.get().get<SessionStore>()

        // Signed in from the form, the app offers enrolment.
        val signIn = start<SignInActivity>()
        waitFor { signIn.findViewById<EditText>(R.id.emailInput) }!!.setText("alex.rivera@example.com")
        signIn.findViewById<EditText>(R.id.passwordInput).setText("Sunrise-2026")
        signIn.findViewById<TextView>(R.id.submitButton).performClick()
        // Under Robolectric, a started activity is only recorded, not launched, so the captured
        // intent is built by hand on the next line.
        val offer = waitFor { shadowOf(signIn).nextStartedActivity?.takeIf { it.component?.className == BiometricActivity::class.java.name } }
        val enrol = Robolectric.buildActivity(BiometricActivity::class.java, offer).setup().get()
        StartApp.saveScreen(enrol, "biometric-enrolment")
        waitFor { enrol.findViewById<View>(R.id.fallback_button) }!!.performClick()
        // The fallback button is expected to open a biometric prompt.
        assertNotNull(waitFor { ShadowBiometricPrompt.getCurrentPrompt() })
        // The sensor accepts the finger and hands back the cipher the prompt unlocked (Robolectric's
        // prompt answers without it).
        enrol.onSuccess(BiometricPrompt.CryptoObject(FingerprintAuthHelper(enrol).getEncryptCipher()))
        // Enrolment keeps the guest's email and a stored credential that does not hold the
        // password as plain text.
        assertTrue(store.fingerprintEnabled)
        assertEquals("alex.rivera@example.com", store.user)
        assertFalse(store.storedCredentials!!.contains("Sunrise"))
        // A finished enrolment closes its screen.
        assertTrue(enrol.isFinishing)

        // The session ends without a sign-out (its tokens cleared, as a refused sign-in does; a sign-out
        // wipes the stored credentials too): the form offers the fingerprint, and the prompt's success
        // signs in with the stored credentials.
        GlobalContext.get().get<AuthRepository>().cleanupAndNotifyObservers()
        // The tokens are gone, but the stored credentials remain for the fingerprint path.
        assertFalse(GlobalContext.get().get<AuthRepository>().isLoggedIn())
        val again = start<SignInActivity>()
        // The form's fingerprint entry is the view with id guestButton, shown only once stored
        // credentials exist.
        val fingerprint = waitFor { again.findViewById<View>(R.id.guestButton)?.takeIf { it.isShown } }!!
        fingerprint.performClick()
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // takeIf { it } gives null while signed out, so the wait ends only on true.
        assertEquals(true, waitFor { GlobalContext.get().get<AuthRepository>().isLoggedIn().takeIf { it } })
        StartApp.saveScreen(again, "biometric-sign-in")
    }
}

/** The account screen's fingerprint switch on a device without biometrics: it turns back off and NoFingerprintsDialog explains. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountFingerprintSwitchTest {
    @Test
    fun withoutBiometricsTheSwitchTurnsBackAndTheDialogExplains() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val store = GlobalContext.get().get<SessionStore>()
        // Set on the shared store before the screen starts.
        store.canUseFingerprint = true
        // This BiometricManager reports no authenticator and refuses authentication, which is the
        // device without biometrics.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager::class.java))
            .apply { setAuthenticatorType(0); setCanAuthenticate(false) }
        val activity = start<AccountActivity>()
        val toggle = waitFor {
            // The switch is the first SwitchCompat inside the account_touch_id row, reached only
            // once the row is shown.
            activity.findViewById<View>(R.id.account_touch_id)?.takeIf { it.isShown }?.allViews()?.filterIsInstance<SwitchCompat>()?.firstOrNull()
        }!!
        toggle.performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        StartApp.saveScreen(activity, "account-no-fingerprints")
        // The dialog's texts form the failure message, so a wrong dialog shows what it said.
        assertTrue(dialog.window!!.decorView.allTexts().toString(), "No fingerprints set up" in dialog.window!!.decorView.allTexts())
        assertFalse(toggle.isChecked)
        assertFalse(store.fingerprintEnabled)
    }
}

/** The guest's app events through the signed-in WCS client, at the config's event address. */
@RunWith(StartApp.Host::class)
class PatronEventsTest {
    @Test
    fun aSignedInGuestsEventIsAcceptedAtTheConfigsEventAddress() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val config = GlobalContext.get().get<ConfigRepository>()
        // The config is refreshed first so that resolveUrl can find eventUrl.
        runBlocking { config.refreshConfig() }
        val url = config.resolveUrl("eventUrl", null)!!
        // A brace left in the URL means a placeholder was not filled in; the URL itself is the
        // failure message.
        assertFalse(url, url.contains("{"))
        val sent = GlobalContext.get().get<RewardsRepository>().putFirstSignOnEvent("", url)
        // The result's text is the failure message, so an error result shows its cause.
        assertTrue(sent.toString(), sent is OpResult.Successful)
    }
}

/** The account screen's fingerprint switch where the device has biometrics: confirming signs out, so the next sign-in offers enrolment. */
@RunWith(StartApp.Host::class)
class AccountFingerprintOnTest {
    @Test
    fun turningTheSwitchOnSignsOutToEnrolAtTheNextSignIn() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val store = GlobalContext.get().get<SessionStore>()
        store.canUseFingerprint = true
        // Set true here and expected false after confirming, which is how the next sign-in knows
        // to offer enrolment.
        store.hasSeenFingerprintFtue = true
        val activity = start<AccountActivity>()
        val toggle = waitFor {
            activity.findViewById<View>(R.id.account_touch_id)?.takeIf { it.isShown }?.allViews()?.filterIsInstance<SwitchCompat>()?.firstOrNull()
        }!!
        toggle.performClick()
        // The safe cast gives null for any dialog other than a framework AlertDialog, and `!!`
        // then fails the test.
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as? android.app.AlertDialog }!!
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // takeIf { !it } gives false only once the guest is signed out, and null before then.
        assertEquals(false, waitFor { GlobalContext.get().get<AuthRepository>().isLoggedIn().takeIf { !it } })
        assertFalse(store.hasSeenFingerprintFtue)
        assertNotNull(waitFor { activity.findViewById<View>(R.id.account_sign_in).takeIf { it.isShown } })
    }
}

/** The same switch and prompt, left with back instead of a button: the switch turns back off and the guest stays signed in. */
@RunWith(StartApp.Host::class)
class AccountFingerprintPromptBackTest {
    @Test
    fun backingOutOfThePromptTurnsTheSwitchBackOff() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val store = GlobalContext.get().get<SessionStore>()
        store.canUseFingerprint = true
        store.hasSeenFingerprintFtue = true
        val activity = start<AccountActivity>()
        val toggle = waitFor {
            activity.findViewById<View>(R.id.account_touch_id)?.takeIf { it.isShown }?.allViews()?.filterIsInstance<SwitchCompat>()?.firstOrNull()
        }!!
        toggle.performClick()
        val dialog = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        // Back cancels the dialog without pressing either button.
        dialog.onBackPressed()
        // Waits until the dialog is dismissed before checking the switch and the session.
        assertNotNull(waitFor { dialog.takeIf { !it.isShowing } })
        assertFalse(toggle.isChecked)
        assertTrue(GlobalContext.get().get<AuthRepository>().isLoggedIn())
    }
}
