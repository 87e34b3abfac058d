/*
 * Middle Gson layer that maps the "empire" key to the object holding the restaurant list, and is
 * null when that key is absent.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class EmpireOTRestaurantDataWrapperDto(
    @SerializedName("empire") var empire: EmpireOTRestaurantEmpireWrapperDto? = null
): Serializable{
}
