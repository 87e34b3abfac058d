/*
 * Booking confirmation parsed from JSON; date_time goes through OpenTableDateTypeAdapter, so a
 * value that matches neither accepted pattern becomes null instead of failing the whole response.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class OpenTableBookingResponse(
    @SerializedName("confirmation_number")
    val confirmationNumber: Int?,
    @SerializedName("party_size")
    val partySize: Int,
    @SerializedName("message")
    val confirmationMessage: String?,
    @JsonAdapter(OpenTableDateTypeAdapter::class)
    @SerializedName("date_time")
    val dateTime: LocalDateTime?,
    @SerializedName("offer_confirmation_number")
    val offerConfirmationNumber: Int?,
    @SerializedName("manage_reservation_url")
    val reservationDetailsUrl: String?
)
