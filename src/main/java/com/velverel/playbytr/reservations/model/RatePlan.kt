/*
 * One plan type with its rate groups, each a RateContainer wrapping Rate entries.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class RatePlan(
    @SerializedName("rates") val rates: List<RateContainer>?, @SerializedName("type") val type: String
)
