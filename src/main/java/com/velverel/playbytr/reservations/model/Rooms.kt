/*
 * Gson wrapper for the JSON "room" array, which may be null.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class Rooms(
	@SerializedName("room")
	val room: List<Room>?
)
