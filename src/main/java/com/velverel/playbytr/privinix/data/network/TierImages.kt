/*
 * Holds a tier's mobile image URL and alt text as Gson reads them.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class TierImages(
    @SerializedName("url")
    val url: String?,

    @SerializedName("altText")
    val altText: String?
)
