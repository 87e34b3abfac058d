/*
 * Stores a PBTRMfaSettings as JSON under KEY_MFA_SETTINGS and reads it back with Gson. Each action
 * has two overloads: one takes a Context and opens velverel_config_preferences, the other takes
 * given preferences or a SessionStore. Data written through one overload is visible to a reader
 * only if both resolve to the same preferences file.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import app.flags.SessionStore
import app.util3.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PBTRMfaSettings : MfaSettings() {

    /**
     * Writes to whichever preferences file the caller passes; apply() saves to disk in the
     * background.
     */
    fun saveToSharedPreferences(prefs: SharedPreferences) {
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = prefs.edit()
        editor.putString(KEY_MFA_SETTINGS, json)
        editor.apply()
    }

    /**
     * Writes to velverel_config_preferences, the same file getMfaSettings(Context) reads.
     */
    fun saveToSharedPreferences(context: Context) {
        val prefs = context.getSharedPreferences(
                "velverel_config_preferences",
                Context.MODE_PRIVATE
            )
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = prefs.edit()
        editor.putString(KEY_MFA_SETTINGS, json)
        editor.apply()
    }

    companion object {

        private const val TAG = "PBTR_MFA_Settings"

        const val KEY_MFA_SETTINGS = "mfa_settings"

        fun getMfaSettings(context: Context): PBTRMfaSettings {
            Logger.logDebug(TAG,"FETCHING PBTR MFA SETTINGS")

            val prefs = context.getSharedPreferences(
                "velverel_config_preferences",
                Context.MODE_PRIVATE
            )
            val jsonString = prefs.getString(KEY_MFA_SETTINGS, "")

            val gson = Gson()
            val type = object : TypeToken<PBTRMfaSettings>() {}.type
            // An absent key yields "", which Gson parses to null, so a default instance is
            // returned; malformed JSON throws.
            val settings: PBTRMfaSettings = gson.fromJson(jsonString, type) ?: PBTRMfaSettings()

            Logger.logDebug(TAG,"COMPLETED FETCHING PBTR MFA SETTINGS")
            return settings
        }

        fun getMfaSettings(prefs: SessionStore): PBTRMfaSettings {
            Logger.logDebug(TAG,"FETCHING PBTR MFA SETTINGS")
            // Reads from SessionStore.getPreferences(), which may not be the file the Context
            // overload opens.
            val jsonString = prefs.getPreferences().getString(KEY_MFA_SETTINGS, "")

            val gson = Gson()
            val type = object : TypeToken<PBTRMfaSettings>() {}.type
            val settings: PBTRMfaSettings = gson.fromJson(jsonString, type) ?: PBTRMfaSettings()

            Logger.logDebug(TAG,"COMPLETED FETCHING PBTR MFA SETTINGS")
            return settings
        }
    }
}
