/*
 * Carries eight patron-related URL strings that Gson fills from the JSON keys named in each
 * annotation.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class TdsPatronUrls(
    @SerializedName("offersUrl")
    val offersUrl: String,
    @SerializedName("recommendationsUrl")
    val recommendationsUrl: String,
    @SerializedName("preferencesUrl")
    val preferencesUrl: String,
    @SerializedName("trInfoUrl")
    val trInfoUrl: String,
    @SerializedName("hostUrl")
    val hostUrl: String,
    @SerializedName("allReservationsUrl")
    val allReservationsUrl: String,
    @SerializedName("patronHotelDetails")
    val patronHotelDetailsUrl: String,
    @SerializedName("reservationDetail")
    val reservationDetailUrl: String
)
