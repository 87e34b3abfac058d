/*
 * Immutable pairing of the available hotels with the room-to-elevator mapping that goes with them.
 */
package com.velverel.playbytr.instantapp.findmyroom.model

import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.attractions.model.RoomsToElevatorMapping

data class HotelMappingInfo(
    val availableHotels: List<BaseAttraction>,
    val roomToElevatorMapping: RoomsToElevatorMapping
)
