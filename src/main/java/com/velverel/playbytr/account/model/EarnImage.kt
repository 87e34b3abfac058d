/*
 * A JSON model holding one nullable image url read from the "url" key.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class EarnImage(
    @SerializedName("url")
    val url: String?
)
