/*
 * Gson-parsed settings: an on/off flag, a cutoff window in hours kept as text, and separate
 * staging and production URLs.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class Nor1 (
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("cutoffWindowHours")
    val cutoffWindowHours: String,
    @SerializedName("stagingUrl")
    val stagingUrl: String,
    @SerializedName("productionUrl")
    val productionUrl: String
)
