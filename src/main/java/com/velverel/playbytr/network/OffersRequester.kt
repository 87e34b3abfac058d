/*
 * Requester constants, kept by @Keep so shrinking cannot rename them.
 */
package com.velverel.playbytr.network

import androidx.annotation.Keep

@Keep
enum class OffersRequester {
    GALAXY, PBTR
}
