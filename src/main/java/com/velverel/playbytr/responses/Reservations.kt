/*
 * Gson-parsed holder for a single non-null modifyUrl string.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class Reservations(
    @SerializedName("modifyUrl")
    val modifyUrl: String
)
