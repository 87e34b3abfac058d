package com.velverel.playbytr.stripe.model

import com.google.gson.annotations.SerializedName

/** The card object of a Stripe token (no full number, only its last digits). */
data class Card(
    val id: String?,
    val brand: String?,
    val last4: String?,
    @SerializedName("exp_month") val expMonth: Int?,
    @SerializedName("exp_year") val expYear: Int?
)
