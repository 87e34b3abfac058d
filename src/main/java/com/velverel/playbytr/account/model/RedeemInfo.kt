/*
 * Holds one redeem offer read from JSON by Gson, with each field bound to its key by
 * @SerializedName and all of them nullable.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class RedeemInfo(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("actionTitle")
    val actionTitle: String?,
    @SerializedName("actionURL")
    val actionURL: String?,
    @SerializedName("image")
    val image: RedeemImage?
)
