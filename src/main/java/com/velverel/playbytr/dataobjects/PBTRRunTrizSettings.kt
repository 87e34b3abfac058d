/*
 * Holds property entries (code, title, URL) as a list that Gson turns into and out of JSON in
 * SharedPreferences. Lookups match property codes without regard to case and return the first hit.
 * saveToSharedPreferences writes the JSON that getRunTrizSettings reads back, and a missing or
 * empty stored value reads back as an empty list.
 */
package com.velverel.playbytr.dataobjects

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.core.content.edit
import app.util3.StringUtils
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class PBTRRunTrizSettings : ArrayList<PBTRRunTrizSettings.Property>() {

    class Property {
        @SerializedName("prop") var propCode: String? = null
        @SerializedName("title") var title: String? = null
        @SerializedName("URL") var url: String? = null
    }

    /**
     * Returns null for a null or empty code before searching, so an entry whose propCode is null
     * or empty can never be returned here.
     */
    fun getProperty(propCode: String?): Property? {
        if (TextUtils.isEmpty(propCode)) return null
        forEach {
            if (propCode.equals(it.propCode, true))
                return it
        }
        return null
    }

    /**
     * Null when the hotel or its propCode is null; entries with a null propCode never match
     * because the elvis turns them into false.
     */
    fun getRunTrizPropertyGivenHotel(hotel: PropertyUiModel?): Property? {
        hotel?.propCode?.let { code ->
            return find { it.propCode?.equals(code, ignoreCase = true) ?: false }
        }
        return null
    }

    /**
     * Unlike getProperty there is no empty guard: Kotlin's nullable String.equals treats two nulls
     * as equal, so a null argument returns the first entry whose propCode is also null.
     */
    fun getRunTrizPropertyGivenPropCode(propCode: String?): Property? = find { it.propCode.equals(propCode, ignoreCase = true)}

    /**
     * A code with no matching entry passes null to StringUtils.hasValue.
     */
    fun propSupportsOrderFood(propCode: String?): Boolean = StringUtils.hasValue(getRunTrizPropertyGivenPropCode(propCode)?.url)

    fun saveToSharedPreferences(prefs: SharedPreferences) {
        val gson = Gson()
        val json: String = gson.toJson(this)
        prefs.edit {
            // This must equal KEY_RUNTRIZ_SETTINGS, or getRunTrizSettings will not find it.
            // Callers should pass the "velverel_config_preferences" file.
            putString("runtriz_settings", json)
        }
    }

    companion object {
        private const val TAG: String = "PBTRRunTrizSettings"
        const val KEY_RUNTRIZ_SETTINGS = "runtriz_settings"

        fun getRunTrizSettings(context: Context): PBTRRunTrizSettings {
            val runTrizDebugSettingsKey = KEY_RUNTRIZ_SETTINGS
            val velverelSharedPreferences = context.getSharedPreferences("velverel_config_preferences", 0)
            val runTrizSettingsJson = velverelSharedPreferences.getString(runTrizDebugSettingsKey, "")
            val gson = Gson()
            // The TypeToken gives Gson the concrete list subclass, so the elements come back as
            // Property objects.
            val type = object : TypeToken<PBTRRunTrizSettings>() {}.type
            // Gson returns null for the empty default string, so the elvis yields a fresh empty
            // list when nothing was saved.
            return gson.fromJson<PBTRRunTrizSettings>(runTrizSettingsJson, type) ?: PBTRRunTrizSettings()
        }
    }

    // Market region extensions
    operator fun Market.contains(latLng: LatLng): Boolean {
        // The box is built from the market's two corner points, so the test covers the rectangle
        // between them. As a member extension, `latLng in market` compiles only where a
        // PBTRRunTrizSettings instance is the receiver in scope.
        val bounds = LatLngBounds.builder().include(getMaxLatLng()).include(getMinLatLng()).build()
        return bounds.contains(latLng)
    }
}
