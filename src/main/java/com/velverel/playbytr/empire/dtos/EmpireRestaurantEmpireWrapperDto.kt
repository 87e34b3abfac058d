package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

// wraps [EmpireRestaurantDto] under the "restaurantById" key
@Keep
data class EmpireRestaurantEmpireWrapperDto(
    @SerializedName("restaurantById")
    var restaurant: EmpireRestaurantDto? = null
): Serializable
