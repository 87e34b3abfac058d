/*
 * Gson model of one room, with bed, room and smoking types as non-null strings.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class Room(
	@SerializedName("bedType")
	val bedType: String,
	@SerializedName("roomType")
	val roomType: String,
	@SerializedName("smokingType")
	val smokingType: String
)
