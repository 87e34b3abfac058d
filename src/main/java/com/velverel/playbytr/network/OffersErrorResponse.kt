/*
 * Gson model of an offers error body; either field may be null.
 */
package com.velverel.playbytr.network

import com.google.gson.annotations.SerializedName

data class OffersErrorResponse(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
