/*
 * Innermost layer, where restaurantList holds the parsed restaurants; it stays null, not empty,
 * when the key is missing.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class EmpireOTRestaurantEmpireWrapperDto(@SerializedName("restaurantList") val restaurantList: List<EmpireOTRestaurantDto>? = null) : Serializable
