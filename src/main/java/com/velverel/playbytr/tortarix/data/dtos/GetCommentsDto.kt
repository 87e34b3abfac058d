/*
 * Gson-mapped response carrying an optional list of fixed comment requests.
 */
package com.velverel.playbytr.tortarix.data.dtos

import com.google.gson.annotations.SerializedName

data class GetCommentsDto (
    @SerializedName("fixedRequests")
    val fixedRequests : List<LMSCommentsFixedRequest>? = null
)
