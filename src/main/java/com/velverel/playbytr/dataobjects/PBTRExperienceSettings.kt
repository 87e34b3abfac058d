/*
 * Saves a PBTRExperienceSettings as JSON under KEY_EXPERIENCE_SETTINGS in whatever preferences the
 * caller passes, and getExperienceSettings reads it back from velverel_config_preferences using
 * Gson.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import app.util3.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PBTRExperienceSettings : ExperienceSettings() {

    fun saveToSharedPreferences(prefs: SharedPreferences) {
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = prefs.edit()
        editor.putString(KEY_EXPERIENCE_SETTINGS, json)
        editor.apply()
    }

    companion object {

        private const val TAG = "PBTR_Experience_Settings"

        const val KEY_EXPERIENCE_SETTINGS = "experience_settings"

        fun getExperienceSettings(
            context: Context,
        ): PBTRExperienceSettings {
            Logger.logDebug(TAG,"FETCHING PBTR EXPERIENCE SETTINGS")

            val prefs = context.getSharedPreferences("velverel_config_preferences", Context.MODE_PRIVATE)
            val jsonString = prefs.getString(KEY_EXPERIENCE_SETTINGS, "")

            val gson = Gson()
            val type = object : TypeToken<PBTRExperienceSettings>() {}.type
            // A missing key gives "", which Gson parses to null, so an empty default object is
            // returned; malformed JSON throws instead.
            val settings: PBTRExperienceSettings = gson.fromJson(jsonString, type) ?: PBTRExperienceSettings()

            Logger.logDebug(TAG,"COMPLETED FETCHING PBTR EXPERIENCE SETTINGS")
            return settings
        }
    }
}
