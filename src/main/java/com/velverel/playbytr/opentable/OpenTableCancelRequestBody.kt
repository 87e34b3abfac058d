/*
 * Cancel request body that carries only a status string.
 */
package com.velverel.playbytr.opentable

import com.google.gson.annotations.SerializedName

data class OpenTableCancelRequestBody(
    @SerializedName("status")
    val status: String
)
