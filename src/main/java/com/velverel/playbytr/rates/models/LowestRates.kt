/*
 * Gson model holding the room-type list read from the "roomtype" JSON key.
 */
package com.velverel.playbytr.rates.models

import com.google.gson.annotations.SerializedName

data class  LowestRates (
	@SerializedName("roomtype") private val roomTypeList : List<RoomType>
)
