/*
 * Decides whether to prompt for MFA by combining an enabled flag, a stored opt-in value and the
 * configured MFA URL. When debug settings are switched on, the enabled flag comes from them,
 * otherwise from the remote settings string. The stored opt-in value lives in the injected session
 * store and is written through storeOptInValue. Debug setters change the in-memory settings and
 * then persist them.
 */
package app.mfa

import android.content.Context
import app.auth.mfa.MfaClient
import app.config.ConfigRepository
import app.flags.SessionStore
import app.util3.isTrueOrFalse
import com.velverel.playbytr.dataobjects.MfaDebugSettings
import com.velverel.playbytr.dataobjects.PBTRMfaSettings
import com.velverel.playbytr.responses.GetOptinStatusResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MfaManager(
    private val pbtrMfaSettings: PBTRMfaSettings,
    private val mfaDebugSettings: MfaDebugSettings
) : KoinComponent {

    /**
     * These Koin dependencies are resolved lazily, on first access rather than at construction.
     */
    private val store by inject<SessionStore>()
    private val client by inject<MfaClient>()
    private val repository by inject<ConfigRepository>()

    private val isEnabledBySettings: Boolean
        get() = if (isDebugSettingsEnabled) {
            mfaDebugSettings.mfaDebugIsEnabled
        } else {
            // parseBoolean is true only for "true" in any letter case, so a null or other string
            // means disabled.
            java.lang.Boolean.parseBoolean(pbtrMfaSettings.isEnabled)
        }

    private val isOptedInFromSharedPref: Boolean
        get() = store.optedIntoMfa.isTrueOrFalse()

    val isDebugSettingsEnabled: Boolean
        get() = mfaDebugSettings.mfaDebugSettingsEnabled

    /**
     * A null stored value gives false here, because Kotlin's nullable equals only matches null to
     * null.
     */
    private fun isOptInNotSet(): Boolean =
        store.optedIntoMfa.equals("notset", ignoreCase = true)

    /**
     * Returns true if the MFA URL is set in the MFA settings.
     */
    /** Whether MFA is switched on, by the debug settings when they are on, else remotely. */
    fun isMfaEnabled(): Boolean = isEnabledBySettings

    fun hasMfaUrl(): Boolean {
        val url = pbtrMfaSettings.mfaUrl
        return !url.isNullOrEmpty()
    }

    /**
     * Prompts for any value that isTrueOrFalse does not accept, while shouldPromptMfaForNotSet
     * also requires the exact "notset" marker.
     */
    fun shouldPromptMfa(): Boolean =
        isEnabledBySettings && !isOptedInFromSharedPref && hasMfaUrl()

    /**
     * Returns true if MFA is enabled, the user has not opted in, and the stored
     * opt-in value is "notset".
     */
    fun shouldPromptMfaForNotSet(): Boolean =
        isEnabledBySettings && !isOptedInFromSharedPref && isOptInNotSet() && hasMfaUrl()

    /**
     * Storing null makes isOptInNotSet false, so shouldPromptMfaForNotSet returns false until
     * "notset" is stored again.
     */
    fun clearOptInStatus() {
        storeOptInValue(null)
    }

    fun isDebugMfaEnabled(): Boolean = mfaDebugSettings.mfaDebugIsEnabled

    fun repositorySelfCloseUrl(): String? =
        repository.getMfaAuthConfig()?.selfCloseUrl

    fun selfCloseUrl(): String? = pbtrMfaSettings.selfCloseUrl

    fun mfaUrl(): String? = pbtrMfaSettings.mfaUrl

    /**
     * Spaces are removed, so " true " is stored as "true". A missing body or optedIn field stores
     * null, which clears the value.
     */
    fun storeOptedInStatus(getOptinStatusResponse: GetOptinStatusResponse) {
        val value = getOptinStatusResponse
            .body
            ?.optedIn
            ?.replace(" ", "")

        storeOptInValue(value)
    }

    fun setDebugMfaEnabled(enabled: Boolean, context: Context) {
        mfaDebugSettings.mfaDebugIsEnabled = enabled
        mfaDebugSettings.saveToSharedPreferences(context)
    }

    fun storeOptInValue(value: String?) {
        store.optedIntoMfa = value
    }

    fun setDebugSettingsEnabled(enabled: Boolean, context: Context) {
        mfaDebugSettings.mfaDebugSettingsEnabled = enabled
        mfaDebugSettings.saveToSharedPreferences(context)
    }

    companion object
}
