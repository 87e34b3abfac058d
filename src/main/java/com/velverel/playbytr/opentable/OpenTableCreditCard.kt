/*
 * Card data for a booking: a token and a last4 string.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

data class OpenTableCreditCard(
    @SerializedName("token")
    val token: String,
    @SerializedName("last4")
    val last4: String
)
