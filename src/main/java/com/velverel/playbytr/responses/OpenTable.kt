/*
 * Gson-parsed booking terms with a cancellation cutoff time and a no-show fee, both kept as
 * strings.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class OpenTable (
    @SerializedName("cancellationCutOffTime")
    val cancellationCutOffTime: String,
    @SerializedName("noShowFee")
    val noShowFee: String
)
