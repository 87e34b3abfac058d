/*
 * Response holding a reservation token and its expiry time. Gson turns the expiry text into a
 * LocalDateTime through OpenTableDateTypeAdapter instead of reading it by reflection.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

data class OpenTableSlotLockResponse(
    @SerializedName("expires_at")
    @JsonAdapter(OpenTableDateTypeAdapter::class)
    private var expiresDateTime: LocalDateTime,
    @SerializedName("reservation_token")
    var reservationToken: String
)
