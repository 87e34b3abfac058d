/*
 * The JSON key "ratePlan" feeds the ratePlanContainer list, even though the two names differ.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class RatePlanContainer(@SerializedName("ratePlan") val ratePlanContainer: List<RatePlan>?)
