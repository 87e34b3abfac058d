/*
 * Stored form of the issue check, holding the domain fields plus a LocalDateTime expiration.
 */
package com.velverel.playbytr.ekey.data.models

import java.time.LocalDateTime

data class CanIssueDigitalKeyEntity(
    val reservationId: String,
    val canIssueFlag: Boolean,
    val reasonCode: Int?,
    val reason: String?,
    val expiration: LocalDateTime
)
