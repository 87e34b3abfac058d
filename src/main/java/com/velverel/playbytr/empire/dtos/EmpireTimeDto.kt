/*
 * A time as Gson reads it: a ready-made "formatted" string plus separate hour, minute and second
 * numbers.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmpireTimeDto(

    @SerializedName("formatted")
    val formatted: String? = null,
    @SerializedName("hour")
    val hour: Long? = null,
    @SerializedName("minute")
    val minute: Long? = null,
    @SerializedName("second")
    val second: Long? = null

) : Serializable
