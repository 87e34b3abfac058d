/*
 * Root of the rooms-to-elevator JSON, a list of property entries.
 */
package com.velverel.playbytr.attractions.model

import com.google.gson.annotations.SerializedName

data class RoomsToElevatorMapping(
    @SerializedName("properties")
    val properties: List<RoomsToElevatorProperty>
)
