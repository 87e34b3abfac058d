/*
 * Status codes the server may return; MobileStatus.toNetworkStatus matches on status and falls
 * back to NORMAL for unknown codes.
 */
package com.velverel.playbytr.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class NetworkStatus(val status: String) {
    @SerializedName("0")
    NORMAL(status = "0"),
    @SerializedName("1")
    LIMITED(status = "1"),
    @SerializedName("2")
    OUTAGE(status = "2")
}
