/*
 * Gson model for one room-type rate entry, each property filled from the JSON key in its
 * annotation. Gson sets fields reflectively, so Kotlin's non-null types are not enforced while
 * parsing, and only ratePlanType is declared nullable.
 */
package com.velverel.playbytr.rates.models

import com.google.gson.annotations.SerializedName

data class RoomType (

	@SerializedName("rateSet") private val rateSet : String,
	@SerializedName("skuId") private val skuId : String,
	@SerializedName("displayRank") private val displayRank : Int,
	@SerializedName("ratePlanType") private val ratePlanType : String?,
	@SerializedName("lowest") private val lowest : String,
	@SerializedName("originalrate") private val originalRate : Double,
	@SerializedName("savings") private val savings : Double,
	@SerializedName("access") private val access : String,
	@SerializedName("firstDate") private val firstDate : String,
	@SerializedName("amount") private val amount : Double
)
