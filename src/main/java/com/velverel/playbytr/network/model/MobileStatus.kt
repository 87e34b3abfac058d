package com.velverel.playbytr.network.model

/**
 * Any status string matching no NetworkStatus entry, including an unexpected server code, falls
 * back to NORMAL.
 */
fun MobileStatus.toNetworkStatus(): NetworkStatus {
    return NetworkStatus.values().firstOrNull() {
        it.status == status
    } ?: NetworkStatus.NORMAL
}
