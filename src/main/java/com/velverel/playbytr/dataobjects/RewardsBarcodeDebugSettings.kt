/*
 * Stores one nullable debug flag as JSON under a single preferences key. Saving accepts any
 * SharedPreferences, but loading always reads SessionStore's debugPreferences. A saved value is
 * found again only if it was written to that same preferences object. When nothing is stored,
 * loading returns a new instance whose flag is null.
 */
package com.velverel.playbytr.dataobjects

import app.flags.SessionStore
import app.util3.Logger

import android.content.SharedPreferences
import androidx.core.content.edit

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class RewardsBarcodeDebugSettings {

    /**
     * Being nullable, this has three states, and it stays null when never set.
     */
    @SerializedName("debug_is_enabled_value") var debugIsEnabledValue: Boolean? = null

    fun saveToSharedPreferences(debugSharedPreferences: SharedPreferences) {
        val gson = Gson()
        val json: String = gson.toJson(this)
        debugSharedPreferences.edit {
            putString(KEY_REWARDS_BARCODE_DEBUG_SETTINGS, json)
        }
    }

    companion object {
        private const val TAG: String = "REWARDS_BARCODE_Settings"
        const val KEY_REWARDS_BARCODE_DEBUG_SETTINGS = "rewards_barcode_debug_settings"
        /**
         * Equals the serialized name of debugIsEnabledValue; this class never uses it as a
         * preferences key.
         */
        const val KEY_DEBUG_ENABLED = "debug_is_enabled_value"

        fun getRewardsBarcodeSettingsSettings(velverelSharedPreferences: SessionStore): RewardsBarcodeDebugSettings {
            Logger.logDebug(TAG, "FETCHING REWARDS BARCODE DEBUG SETTINGS")
            val rewardsBarcodeDebugSettingsJson = velverelSharedPreferences.debugPreferences.getString(KEY_REWARDS_BARCODE_DEBUG_SETTINGS, "")
            val gson = Gson()
            val type = object : TypeToken<RewardsBarcodeDebugSettings>() {}.type
            // The empty default string makes Gson return null, so the elvis supplies a fresh
            // instance with the flag unset.
            val rewardsBarcodeDebugSettings = gson.fromJson<RewardsBarcodeDebugSettings>(rewardsBarcodeDebugSettingsJson, type) ?: RewardsBarcodeDebugSettings()
            Logger.logDebug(TAG, "COMPLETED FETCHING REWARDS BARCODE DEBUG SETTINGS")
            return rewardsBarcodeDebugSettings
        }
    }
}
