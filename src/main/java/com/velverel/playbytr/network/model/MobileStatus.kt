package com.velverel.playbytr.network.model

import com.google.gson.annotations.SerializedName

/** Body of the mobile status call: the server's current network status code. */
class MobileStatus(@SerializedName("status") val status: String?)

/**
 * Any status string matching no NetworkStatus entry, including an unexpected server code, falls
 * back to NORMAL.
 */
fun MobileStatus.toNetworkStatus(): NetworkStatus {
    return NetworkStatus.values().firstOrNull() {
        it.status == status
    } ?: NetworkStatus.NORMAL
}
