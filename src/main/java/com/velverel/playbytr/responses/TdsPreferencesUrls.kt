/*
 * Two preference URLs read from JSON keys that, unlike the property names, have no Url suffix.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class TdsPreferencesUrls(
    @SerializedName("appSpecificFavorites")
    val appSpecificFavoritesUrl: String,
    @SerializedName("channelPreferences")
    val channelPreferencesUrl: String
)
