/*
 * One property in the rooms-to-elevator mapping, which names its front-desk POI and lists its
 * wings.
 */
package com.velverel.playbytr.attractions.model

import com.google.gson.annotations.SerializedName

data class RoomsToElevatorProperty(
    @SerializedName("property")
    val property: String,
    @SerializedName("frontDeskPOI")
    val frontDeskPOI: String,
    @SerializedName("wings")
    val wings: List<RoomsToElevatorWing>
)
