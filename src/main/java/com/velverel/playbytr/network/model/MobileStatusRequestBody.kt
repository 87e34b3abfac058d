/*
 * Gson request body for the mobile status call, serialising the device tier, app version, OS, OS
 * version and location under lowercase keys.
 */
package com.velverel.playbytr.network.model

import com.google.gson.annotations.SerializedName

data class MobileStatusRequestBody(
    @SerializedName("tier")
    val tier: String,
    @SerializedName("appversion")
    val appVersion: String,
    @SerializedName("os")
    val os: String,
    @SerializedName("osversion")
    val osVersion: String,
    @SerializedName("location")
    val location: String
)
