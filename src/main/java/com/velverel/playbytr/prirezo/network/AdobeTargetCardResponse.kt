package com.velverel.playbytr.prirezo.network

import com.google.gson.annotations.SerializedName

/** One Adobe Target offer card as its mbox returns it (JSON); absent keys stay null. */
data class AdobeTargetCardResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("propertyCode")
    val propertyCode: String? = null,
    @SerializedName("applicableAt")
    val applicableAt: String? = null,
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    @SerializedName("actionUrl")
    val actionUrl: String? = null
)
