/*
 * Stores these settings as one JSON string under a single key in a private preferences file, and
 * reads them back through Gson. The static getter always opens the "velverel_config_preferences"
 * file. Of the two save overloads, one opens that same file and the other writes to whatever
 * SharedPreferences it is given.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import app.util3.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class RewardsBarcodeSettings : VelverelRewardsBarcode() {

    companion object {
        private const val TAG = "REWARDS_BARCODE_Settings"

        fun getRewardsBarcodeSettingsSettings(context: Context): RewardsBarcodeSettings {
            Logger.logDebug(TAG, "FETCHING REWARDS BARCODE SETTINGS")
            val pref = context.getSharedPreferences("velverel_config_preferences", Context.MODE_PRIVATE)
            val json = pref.getString("rewards_barcode_settings", "")

            // A missing key or JSON that parses to null falls back to a new default instance, so
            // callers never receive null.
            val settings = Gson().fromJson<RewardsBarcodeSettings?>(json,
                object : TypeToken<RewardsBarcodeSettings>() {}.type
            ) ?: RewardsBarcodeSettings()

            Logger.logDebug(TAG, "COMPLETED FETCHING REWARDS BARCODE SETTINGS")
            return settings
        }

        /**
         * The getter reads the same key as a string literal, so the two must stay equal.
         */
        const val KEY_REWARDS_BARCODE_SETTINGS = "rewards_barcode_settings"
    }

    /**
     * Only readable by the getter if prefs is the "velverel_config_preferences" file. apply()
     * writes to disk in the background.
     */
    fun saveToSharedPreferences(prefs: SharedPreferences) {
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = prefs.edit()
        editor.putString(KEY_REWARDS_BARCODE_SETTINGS, json)
        editor.apply()
    }

    /**
     * Same serialization as the other overload, but it always targets the file the getter reads.
     */
    fun saveToSharedPreferences(context: Context) {
        val prefs = context.getSharedPreferences("velverel_config_preferences", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = gson.toJson(this)
        val editor = prefs.edit()
        editor.putString(KEY_REWARDS_BARCODE_SETTINGS, json)
        editor.apply()
    }

}
