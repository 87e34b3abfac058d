/*
 * Domain result for one reservation, produced by toCanIssueDigitalKey with a non-null flag.
 */
package com.velverel.playbytr.ekey.data.models

data class CanIssueDigitalKey(
    val reservationId: String,
    val canIssueFlag: Boolean,
    val reasonCode: Int?,
    val reason: String?
)
