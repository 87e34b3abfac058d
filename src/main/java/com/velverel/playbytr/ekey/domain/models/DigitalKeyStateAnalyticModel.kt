/*
 * Bundles reservation fields with four boolean flags into one immutable value, holding data only.
 */
package com.velverel.playbytr.ekey.domain.models

data class DigitalKeyStateAnalyticModel(
    val resId: String?,
    val propCode: String?,
    val dateArrival: String?,
    val ineligibleForDigitalKey: String?,
    val acceptedDigitalKeyTerms: Boolean,
    val hasCytemexSDKToken: Boolean,
    val isReservationInHouse: Boolean,
    val canIssueDigitalKey: Boolean
)
