/*
 * Holds one optional debug override for the rewards flag, which loadSettings reads from a JSON
 * string in the SessionStore debug preferences and parses with Gson. A null value, the default,
 * means no override, so MyRewardsDebugGate falls back to ConfigRepository.
 */
package com.velverel.playbytr.links.util

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import app.util3.Logger
import org.koin.core.component.KoinComponent
import app.flags.SessionStore

class MyRewardsDebugSettings: KoinComponent {

    companion object {
        fun loadSettings(velverelSharedPreferences: SessionStore): MyRewardsDebugSettings {
            Logger.logDebug("MY_REWARDS_DEBUG_SETTINGS", "FETCHING MY REWARDS DEBUG SETTINGS")

            val sharedPref = velverelSharedPreferences.debugPreferences
            val json = sharedPref.getString("my_rewards_debug_settings", "")
            val configType = object : TypeToken<MyRewardsDebugSettings>() {}.type
            val result = Gson().fromJson<MyRewardsDebugSettings>(json, configType)
            // When fromJson yields null, a fresh instance with no override is returned in place of
            // null.
            val settings = result ?: MyRewardsDebugSettings()
            Logger.logDebug("MY_REWARDS_DEBUG_SETTINGS", "COMPLETED FETCHING MY REWARDS DEBUG SETTINGS")
            return settings
        }
    }

    @SerializedName("my_rewards_debug_is_enabled_value")
    private var debugEnabled: Boolean? = null


    fun getDebugEnabled(): Boolean? {
        return debugEnabled
    }

}
