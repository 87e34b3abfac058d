/*
 * Gson model for one redeem option, nesting a RedeemImage; each JSON key equals its property name,
 * and missing keys give null.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class RedeemInfo(
    @SerializedName("name") val name: String?,

    @SerializedName("description") val description: String?,

    @SerializedName("actionTitle") val actionTitle: String?,

    @SerializedName("actionURL") val actionURL: String?,

    @SerializedName("image") val image: RedeemImage?,

    @SerializedName("rewardsRank") val rewardsRank: Int?
)
