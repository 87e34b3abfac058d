/*
 * Persists the MFA debug flags as one JSON string in a private shared-preferences file. The
 * companion reads and decodes that string, and saveToSharedPreferences encodes the current
 * instance under the same key, so both must keep the file name and key in step.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context

import app.util3.Logger

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class MfaDebugSettings {
    companion object {
        const val KEY_MFA_DEBUG_SETTINGS = "mfa_debug_settings"
        private const val TAG = "MFA_DEBUG_Settings"
        fun getMfaDebugSettings(context: Context): MfaDebugSettings {
            Logger.logDebug(TAG, "FETCHING MFA DEBUG SETTINGS")
            val sharedPreferences = context.getSharedPreferences(
                "velverel_config_preferences", Context.MODE_PRIVATE
            )
            val gson = Gson()
            val json = sharedPreferences.getString(KEY_MFA_DEBUG_SETTINGS, "")
            val type = object : TypeToken<MfaDebugSettings?>() {}.type
            // When nothing is stored the read returns an empty string, which Gson decodes to null,
            // so a fresh instance with its default flags is returned.
            val settings: MfaDebugSettings = gson.fromJson(json, type) ?: MfaDebugSettings()
            Logger.logDebug(TAG, "COMPLETED FETCHING MFA DEBUG SETTINGS")
            return settings
        }
    }

    @SerializedName(value = "debug_settings_enabled")
    var mfaDebugSettingsEnabled : Boolean = false

    @SerializedName(value = "mfa_debug_is_enabled")
    var mfaDebugIsEnabled : Boolean = true

    fun saveToSharedPreferences(context: Context) {
        val sharedPreferences = context.getSharedPreferences(
            "velverel_config_preferences", Context.MODE_PRIVATE
        )
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = sharedPreferences.edit()
        editor.putString(KEY_MFA_DEBUG_SETTINGS, json)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }
}
