/*
 * Holds one hotel room's details as a Serializable data class whose JSON keys for Gson come from
 * the private constants above.
 */
package com.velverel.playbytr.reservations.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

private const val ROOM_EXTENSION = "extension"
private const val ROOM_NUMBER = "number"
private const val ROOM_TYPE_NAME = "roomTypeName"
private const val ROOM_WING_NAME = "wingName"

data class VelverelHotelRoom(
        var reservationId: String = "",

        @SerializedName(ROOM_NUMBER)
        var number: String = "",

        @SerializedName(ROOM_WING_NAME)
        var wingName: String = "",

        @SerializedName(ROOM_TYPE_NAME)
        var roomTypeName: String = "",

        @SerializedName(ROOM_EXTENSION)
        var extension: String = ""): Serializable
