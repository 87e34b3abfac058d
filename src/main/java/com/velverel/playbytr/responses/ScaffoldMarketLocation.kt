/*
 * Holds a market's centre coordinates plus its minimum and maximum latitude and longitude bounds,
 * each nullable when the JSON leaves it out.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScaffoldMarketLocation(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("minLatitude")
    val minLatitude: Double?,
    @SerializedName("maxLatitude")
    val maxLatitude: Double?,
    @SerializedName("minLongitude")
    val minLongitude: Double?,
    @SerializedName("maxLongitude")
    val maxLongitude: Double?
    ) : Serializable
