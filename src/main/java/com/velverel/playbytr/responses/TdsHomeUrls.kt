/*
 * Carries three URL strings that Gson reads from JSON keys of the same names: one event link and
 * two hotel reservation lookup links.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class TdsHomeUrls(
    @SerializedName("eventUrl")
    val eventUrl: String,
    @SerializedName("hotelReservationsByCheckinDateUrl")
    val hotelReservationsByCheckinDateUrl: String,
    @SerializedName("hotelReservationsByRoomNumberUrl")
    val hotelReservationsByRoomNumberUrl: String
)
