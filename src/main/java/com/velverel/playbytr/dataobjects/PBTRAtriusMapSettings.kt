/*
 * Holds the list of Atrius map entries that Gson parses from the JSON stored under
 * KEY_ATRIUS_MAPS_SETTINGS, and answers lookups over it. getAtriusMapSettings loads the list, each
 * lookup scans it in list order and returns the first match, and saveToSharedPreferences writes
 * the whole list back. Only some lookups require isEnabled and a non-blank mapIdentifier.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import app.util3.Logger
import app.util3.StringUtils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class PBTRAtriusMapSettings : ArrayList<PBTRAtriusMapSettings.AtriusMap>() {

    /**
     * Every field is nullable because Gson leaves keys missing from the JSON as null, so callers
     * test isEnabled with == true.
     */
    class AtriusMap {
        @SerializedName("destinations")
        var destinations: List<String>? = null

        @SerializedName("isEnabled")
        var isEnabled: Boolean? = null

        @SerializedName("mapIdentifier")
        var mapIdentifier: String? = null

        @SerializedName("mapOnline")
        var mapOnline: String? = null

        @SerializedName("properties")
        var properties: List<String>? = null

        @SerializedName("title")
        var title: String? = null
    }

    fun getAtriusMapSettingsFromDestination(currentDestination: String?): AtriusMap? {
       Logger.logDebug(TAG,"attempt to get map for: $currentDestination")
        // A null destination skips the scan and returns null.
        currentDestination?.let {
            for (map in this) {
                // Only the first destination is compared, case-sensitively, and disabled maps
                // still match: with destinations ["A","B"], the input "B" finds nothing here.
                if (currentDestination == map.destinations?.firstOrNull()) {
                    Logger.logDebug(TAG,"map found for: $currentDestination")
                    return map
                }
            }
        }
        return null
    }

    fun getAtriusMapSettingsFromPropertyCode(propertyCode: String?): AtriusMap? {
        Logger.logDebug("ATRIUS", "Settings size: ${this.size}")
        Logger.logDebug("ATRIUS", "Passed property code: $propertyCode")
        // Any entry in properties can match, ignoring case, and isEnabled is not checked.
        if (propertyCode.isNullOrBlank()) return null

        for (map in this) {
            map.properties?.firstOrNull { it.equals(propertyCode, ignoreCase = true) }?.let {
                return map
            }
        }
        return null
    }


    /**
     * A map that matches the code but fails the enabled or identifier check is skipped, and the
     * scan goes on to later maps. The mapOnline returned may itself be null.
     */
    fun getMapOnlineUrlFromPropertyCode(propertyCode: String): String? {
        for (map in this) {
            if (map.isEnabled == true) {
                map.properties?.firstOrNull { it.equals(propertyCode, ignoreCase = true) }
                    ?.let { _ ->
                        if (StringUtils.isNotBlank(map.mapIdentifier) && StringUtils.isNotBlank(
                                propertyCode
                            )
                        ) {
                            return map.mapOnline
                        }
                    }
            }
        }
        return null
    }

    fun mapIdentifierIsValid(mapIdentifier: String): Boolean {
        for (map in this) {
            if (map.isEnabled == true) {
                // The nullable equals lets a null mapIdentifier be compared; it never equals the
                // non-null argument.
                if (map.mapIdentifier.equals(mapIdentifier,ignoreCase = true))  {
                    if (StringUtils.isNotBlank(map.mapIdentifier)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Applies the same checks as getMapOnlineUrlFromPropertyCode but ignores mapOnline, so this
     * can be true while that method returns null.
     */
    fun propertyCodeIsEnabledAndIsValid(propertyCode: String) : Boolean {
        for (map in this) {
            if (map.isEnabled == true) {
                map.properties?.firstOrNull { it.equals(propertyCode, ignoreCase = true) }?.let { _ ->
                    if (StringUtils.isNotBlank(map.mapIdentifier) && StringUtils.isNotBlank(propertyCode)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun saveToSharedPreferences(prefs: SharedPreferences) {
        val gson = Gson()
        val json = gson.toJson(this)  // Serialize the custom class
        val editor = prefs.edit()
        editor.putString(KEY_ATRIUS_MAPS_SETTINGS, json)
        // apply() updates the in-memory preferences at once and writes to disk later.
        editor.apply()
    }

    companion object {

        private const val TAG = "PBTRAtriusMapSettings"

        const val KEY_ATRIUS_MAPS_SETTINGS = "atriusMaps"

        fun getAtriusMapSettings(context: Context): PBTRAtriusMapSettings {
            Logger.logDebug("URI_DEBUG", "FETCHING PBTR ATRIUS SETTINGS")

            val prefs = context.getSharedPreferences(
                "velverel_config_preferences",
                Context.MODE_PRIVATE
            )
            val jsonString = prefs.getString(KEY_ATRIUS_MAPS_SETTINGS, "")

            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic type, so Gson fills the list with
            // AtriusMap objects.
            val type = object : TypeToken<PBTRAtriusMapSettings>() {}.type
            // A missing key yields "", which Gson parses to null, so an empty list is returned;
            // malformed JSON makes fromJson throw instead.
            val settings: PBTRAtriusMapSettings =
                gson.fromJson(jsonString, type) ?: PBTRAtriusMapSettings()

            Logger.logDebug(TAG, "settings print: ${settings.size}")
            Logger.logDebug("URI_DEBUG", "COMPLETED FETCHING PBTR ATRIUS SETTINGS")
            return settings
        }

    }
}
