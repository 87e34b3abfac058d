/*
 * Gson-mapped room-finding settings: a list of available property strings and a rooms-to-elevators
 * mapping URL.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class FindMyRoom(
    @SerializedName("availableProperties")
    val availableProperties : List<String>,

    @SerializedName("roomsToElevatorsMappingUrl")
    val roomsToElevatorsMappingUrl : String
)
