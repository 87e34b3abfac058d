/*
 * Gson model for a redeem image url and its altText, both nullable.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class RedeemImage(
    @SerializedName("url") val url: String?,
    @SerializedName("altText") val altText: String?
)
