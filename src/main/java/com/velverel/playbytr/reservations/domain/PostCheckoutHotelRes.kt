/*
 * kotlinx serialization model for a reservation ID and status, both defaulting to null.
 */
package com.velverel.playbytr.reservations.domain

import kotlinx.serialization.Serializable

@Serializable
data class PostCheckoutHotelRes(
    val reservationId: String? = null,
    val reservationStatus: String? = null
) {

}
