/*
 * Maps a Stripe token JSON reply; the JSON key object becomes objectType and client_ip becomes
 * clientIp, and error is the only nullable field.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.stripe.model.Card
import com.velverel.playbytr.stripe.model.StripeError
import com.google.gson.annotations.SerializedName

data class StripeTokenResponse(
    val id: String,
    @SerializedName("object")
    val objectType: String,
    val card: Card,
    @SerializedName("client_ip")
    val clientIp: String,
    val created: String,
    val livemode: Boolean,
    val type: String,
    val used: Boolean,
    val error: StripeError?
)
