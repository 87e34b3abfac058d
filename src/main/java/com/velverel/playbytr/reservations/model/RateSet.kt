/*
 * Middle of the rate tree: RateSet holds ratePlans, each listing RatePlan entries, each listing
 * RateContainer, which lists Rate.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class RateSet(
    @SerializedName("ratePlans") val ratePlans: List<RatePlanContainer>?,
    @SerializedName("rateSetCode") val rateSetCode: String,
    @SerializedName("rooms") val rooms: Rooms?
)
