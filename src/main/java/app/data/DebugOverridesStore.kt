/*
 * Keeps optional NFC and BLE debug overrides as strings in the injected session store's debug
 * preferences; both setters write through one shared helper, and the getters parse back what was
 * written, with null meaning no override.
 */
package app.data

import app.flags.SessionStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugOverridesStore : DebugFlagStore, KoinComponent {
    private val preferences: SessionStore by inject()

    /**
     * Only the exact strings "true" or "false" parse, so a missing key or any other text, such as
     * "TRUE", gives null.
     */
    override fun getNfcOverride(): Boolean? =
        preferences.debugPreferences
            .getString("debug_nfc_override", null)
            ?.toBooleanStrictOrNull()

    override fun setNfcOverride(value: Boolean?) {
        saveDebugOverride("debug_nfc_override", value)
    }

    override fun getBleOverride(): Boolean? =
        preferences.debugPreferences
            .getString("debug_ble_override", null)
            ?.toBooleanStrictOrNull()

    override fun setBleOverride(value: Boolean?) {
        saveDebugOverride("debug_ble_override", value)
    }

    private fun saveDebugOverride(key: String, value: Boolean?) {
        preferences
            .debugPreferences
            .edit()
            .putString(key, value?.toString())
            .apply()
    }
}
