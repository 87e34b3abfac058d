/*
 * Holds a reservation id and property code as a kotlinx-serializable request body.
 */
package com.velverel.playbytr.ekey.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CanIssueDigitalKeyRequest(
    val reservationId: String,
    val propertyCode: String,
)
