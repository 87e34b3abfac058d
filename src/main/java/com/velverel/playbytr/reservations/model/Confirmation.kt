/*
 * Holds one reservation confirmation as Gson reads it from JSON, each annotation binding a
 * property to the key of the same name; every value, counts included, is kept as a string.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class Confirmation(
    @SerializedName("deposit")
    val deposit: String,
    @SerializedName("idKey")
    val idKey: String,
    @SerializedName("numberAdults")
    val numberAdults: String,
    @SerializedName("numberChildren")
    val numberChildren: String,
    @SerializedName("offerReference")
    val offerReference: String,
    @SerializedName("reservationStatus")
    val reservationStatus: String,
    @SerializedName("reserveType")
    val reserveType: String
)
