/*
 * Bundles an upcoming hotel reservation with its property's UI model and a Nor1Status, which may
 * be null.
 */
package com.velverel.playbytr.home.model

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.nor1.model.Nor1Status
import com.velverel.playbytr.reservations.entity.HotelReservation

data class UpcomingHotelReservation(
    val reservation: HotelReservation,
    val hotel: PropertyUiModel,
    val nor1Status: Nor1Status?
)
