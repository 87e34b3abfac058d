/*
 * Bundles a HotelReservation with a PropertyUiModel, stored as hotel, into one value.
 */
package com.velverel.playbytr.home.model

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.reservations.entity.HotelReservation

data class HotelReservationWithProperty(
    val hotel: PropertyUiModel,
    val reservation: HotelReservation
)
