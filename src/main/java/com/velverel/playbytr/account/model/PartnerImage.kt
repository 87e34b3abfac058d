/*
 * Gson model carrying a partner's image url, read from the "url" key.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class PartnerImage(
    @SerializedName("url")
    val url: String?
)
