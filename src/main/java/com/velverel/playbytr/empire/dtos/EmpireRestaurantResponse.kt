/*
 * Top-level Gson response holding [EmpireRestaurantDataWrapperDto] under "data"; a missing key
 * leaves it null.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EmpireRestaurantResponse(
    @SerializedName("data")
    val data: EmpireRestaurantDataWrapperDto? = null
): Serializable
