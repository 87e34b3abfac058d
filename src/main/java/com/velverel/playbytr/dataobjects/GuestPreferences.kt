/*
 * Serializable guest preference bundle mapped by Gson from lowercase keys; every part may be null,
 * and the channel preference is untyped.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GuestPreferences(
    @SerializedName("hotelpreferences") val hotelPreferences: HotelPreferences?,
    @SerializedName("emailpreferences") val emailPreferences: EmailPreferences?,
    @SerializedName("channelpreference") val channelPreference: Any?
) : Serializable
