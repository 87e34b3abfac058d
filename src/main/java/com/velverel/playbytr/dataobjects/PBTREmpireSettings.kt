/*
 * Stores a PBTREmpireSettings as one JSON string under KEY_EMPIRE_SETTINGS and reads it back with
 * Gson. One reader takes a Context and opens velverel_config_preferences itself; the other reads
 * SessionStore.configPreferences. A read sees what saveToSharedPreferences wrote only when both
 * use the same preferences file.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import app.flags.SessionStore
import app.util3.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PBTREmpireSettings : EmpireContentFeed() {

    fun saveToSharedPreferences(prefs: SharedPreferences) {
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = prefs.edit()
        editor.putString(KEY_EMPIRE_SETTINGS, json)
        editor.apply()
    }

    companion object {

        private const val TAG = "PBTR_Empire_Content_Settings"

        const val KEY_EMPIRE_SETTINGS = "empire_content_settings"

        fun getEmpireSettings(
            context: Context,
        ): PBTREmpireSettings {
            Logger.logDebug(TAG,"FETCHING PBTR EMPIRE SETTINGS")

            val prefs = context.getSharedPreferences("velverel_config_preferences", Context.MODE_PRIVATE)
            val jsonString = prefs.getString(KEY_EMPIRE_SETTINGS, "")

            val gson = Gson()
            val type = object : TypeToken<PBTREmpireSettings>() {}.type
            // An absent key gives "", which Gson turns into null, so a default instance is
            // returned; malformed JSON throws.
            val settings: PBTREmpireSettings = gson.fromJson(jsonString, type) ?: PBTREmpireSettings()

            Logger.logDebug(TAG,"COMPLETED FETCHING PBTR EXPERIENCE SETTINGS")
            return settings
        }

        fun getEmpireSettingsWithSharedPref(
            sharedPreferences: SessionStore,
        ): PBTREmpireSettings {
            Logger.logDebug(TAG,"FETCHING PBTR EMPIRE SETTINGS")

            // The JSON is read from this SessionStore property, not from a file opened by name.
            val prefs = sharedPreferences.configPreferences
            val jsonString = prefs.getString(KEY_EMPIRE_SETTINGS, "")

            val gson = Gson()
            val type = object : TypeToken<PBTREmpireSettings>() {}.type
            val settings: PBTREmpireSettings = gson.fromJson(jsonString, type) ?: PBTREmpireSettings()

            Logger.logDebug(TAG,"COMPLETED FETCHING PBTR EXPERIENCE SETTINGS")
            return settings
        }
    }
}
