/*
 * @Keep stops code shrinking from removing or renaming this class, and Gson reads the "empire" key
 * into it.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class EmpireRestaurantDataWrapperDto(@SerializedName("empire") var empire: EmpireRestaurantEmpireWrapperDto? = null) :
    Serializable
