/*
 * Gson wrapper whose one nullable field holds the "ReservationDetail" JSON object.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class ReservationDetail(
	@SerializedName("ReservationDetail")
	val reservationDetail: ReservationDetailInternal?
)
