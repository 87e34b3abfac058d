package app.fingerprint

import android.app.KeyguardManager
import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.velverel.playbytr.R
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Fingerprint sign-in: checks the device, keeps an AES key in the Android key store for the
 * stored credentials, and runs the biometric prompt. Results go to [callback].
 */
class FingerprintAuthHelper(private val context: Context, private val callback: Callback? = null) {

    interface Callback {
        fun onKeyInvalidated()
        fun onNoneEnrolled()
        fun onError(error: String)
        fun onFailed()
        fun onCryptoReady()
        fun onSuccess(cryptoObject: BiometricPrompt.CryptoObject?)
        fun onKeyguardNotSecure()
    }

    private fun status() = BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG)

    /** The device has biometric hardware, whether or not anything is enrolled. */
    fun isBiometricAvailable(): Boolean =
        status().let { it == BiometricManager.BIOMETRIC_SUCCESS || it == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED }

    /** Biometric sign-in can be used now: hardware present and a biometric enrolled. */
    fun canUseBiometric(): Boolean = status() == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Checks the lock screen and enrolment, makes sure the key exists, then reports
     * [Callback.onCryptoReady]; the host then calls [authenticate].
     */
    fun startAuthentication(activity: FragmentActivity) {
        val keyguard = activity.getSystemService(KeyguardManager::class.java)
        when {
            keyguard == null || !keyguard.isKeyguardSecure -> callback?.onKeyguardNotSecure()
            status() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> callback?.onNoneEnrolled()
            else -> try {
                getOrCreateKey()
                callback?.onCryptoReady()
            } catch (e: Exception) {
                callback?.onError(e.message ?: e.toString())
            }
        }
    }

    /** Shows the biometric prompt. */
    fun authenticate(activity: FragmentActivity) {
        val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                callback?.onError(errString.toString())
            }

            override fun onAuthenticationFailed() {
                callback?.onFailed()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                callback?.onSuccess(result.cryptoObject)
            }
        })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.fingerprint_prompt_title))
            .setNegativeButtonText(activity.getString(R.string.button_cancel))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        // The prompt unlocks an encrypting cipher, which enrolment uses to store new credentials.
        val crypto = try {
            BiometricPrompt.CryptoObject(getEncryptCipher())
        } catch (e: Exception) {
            null
        }
        if (crypto != null) prompt.authenticate(info, crypto) else prompt.authenticate(info)
    }

    /** A cipher that encrypts new credentials; its IV must be stored beside them. */
    fun getEncryptCipher(): Cipher = cipher().apply { init(Cipher.ENCRYPT_MODE, getOrCreateKey()) }

    /**
     * A cipher that decrypts credentials stored with [iv]. A key invalidated by a change of
     * enrolled biometrics is deleted and reported through [Callback.onKeyInvalidated] before the
     * exception is thrown on.
     */
    fun getDecryptCipher(iv: ByteArray): Cipher = try {
        cipher().apply { init(Cipher.DECRYPT_MODE, getOrCreateKey(), IvParameterSpec(iv)) }
    } catch (e: KeyPermanentlyInvalidatedException) {
        keyStore().deleteEntry(KEY_NAME)
        callback?.onKeyInvalidated()
        throw e
    }

    private fun cipher() = Cipher.getInstance(
        "${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}"
    )

    private fun keyStore() = KeyStore.getInstance(KEY_STORE).apply { load(null) }

    private fun getOrCreateKey(): SecretKey {
        (keyStore().getKey(KEY_NAME, null) as SecretKey?)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setInvalidatedByBiometricEnrollment(true)
                .build()
        )
        return generator.generateKey()
    }

    companion object {
        private const val KEY_STORE = "AndroidKeyStore"
        private const val KEY_NAME = "fingerprint_credentials_key"
    }
}
