/*
 * Gson model of the inner reservation detail object. Confirmations, property code and rate sets
 * may be absent, while linkList and result are declared non-null.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class ReservationDetailInternal(
	@SerializedName("confirmations")
	val confirmations: List<ConfirmationContainer>?,
	@SerializedName("linkList")
	val linkList: LinkList,
	@SerializedName("propertyCode")
	val propertyCode: String?,
	@SerializedName("result")
	val result: String,
	@SerializedName("rateSets")
	val rateSets: List<RateSetContainer>?
)
