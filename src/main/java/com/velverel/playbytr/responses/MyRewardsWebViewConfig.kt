/*
 * Configures a rewards web view with an enabled flag and an optional URL.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class MyRewardsWebViewConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("url") val url: String?,
)
