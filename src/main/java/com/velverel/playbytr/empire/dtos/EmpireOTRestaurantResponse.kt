/*
 * Outer Gson envelope, nested as data, then empire, then restaurantList, with each level null if
 * its key is absent.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class EmpireOTRestaurantResponse(@SerializedName("data") val data: EmpireOTRestaurantDataWrapperDto? = null) :
    Serializable
