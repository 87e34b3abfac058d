/*
 * Immutable display values for one past reservation, with every text field nullable while the
 * reservation type and canceled flag are always required.
 */
package com.velverel.playbytr.compose.states.reservation

import app.checkin.step.PastResType

data class PastResItemState(
    val imageUrl: String?,
    val dateTimeRange: String?,
    val venueName: String?,
    val city: String?,
    val partySize: String?,
    val confirmationCode: String?,
    val pastResType: PastResType,
    val hasCanceledState: Boolean
)
