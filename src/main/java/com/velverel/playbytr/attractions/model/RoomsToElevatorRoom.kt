/*
 * Maps a room range, bounded by the strings minRoom and maxRoom, to an elevator POI.
 */
package com.velverel.playbytr.attractions.model

import com.google.gson.annotations.SerializedName

data class RoomsToElevatorRoom(
    @SerializedName("minRoom")
    val minRoom: String,
    @SerializedName("maxRoom")
    val maxRoom: String,
    @SerializedName("elevatorPOI")
    val elevatorPOI: String
)
