/*
 * One wing of a property: its code, display name and room-to-elevator ranges.
 */
package com.velverel.playbytr.attractions.model

import com.google.gson.annotations.SerializedName

data class RoomsToElevatorWing(
    @SerializedName("wing")
    val wing: String,
    @SerializedName("wingName")
    val wingName: String,
    @SerializedName("rooms")
    val rooms: List<RoomsToElevatorRoom>
)
