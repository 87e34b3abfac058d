/*
 * Request body pairing resId with propCode; Gson and kotlinx.serialization both map the fields
 * under those same names.
 */
package com.velverel.playbytr.tortarix.data.network

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class GetCommentsRequest(
    @SerializedName("resId")
    val resId: String,
    @SerializedName("propCode")
    val propCode: String
) {
    companion object
}
