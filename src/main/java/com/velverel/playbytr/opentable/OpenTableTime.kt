/*
 * One available time as Gson reads it, with the time string converted by OpenTableDateTypeAdapter.
 * Every field has a default, so any JSON key that is absent stays null or false.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class OpenTableTime(
    @SerializedName("time")
    @JsonAdapter(value = OpenTableDateTypeAdapter::class)
    var time: LocalDateTime? = null,
    @SerializedName("booking_url")
    var bookingUrl: String? = null,
    @SerializedName("credit_card_required")
    var creditCardRequired: Boolean = false
)
