/*
 * Gson-parsed settings for an offers web view: enable and test flags, plus a URL that may be
 * absent.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class OffersWebViewConfig(
    @SerializedName("isEnabled")
    val isEnabled: Boolean,
    @SerializedName("isTestOn")
    val isTestOn: Boolean,
    @SerializedName("url")
    val url: String?
)
