/*
 * Gson model holding only an image url; absent key yields null.
 */
package com.velverel.playbytr.privinix.data.network

import com.google.gson.annotations.SerializedName

data class EarnImage(
    @SerializedName("url") val url: String?
)
