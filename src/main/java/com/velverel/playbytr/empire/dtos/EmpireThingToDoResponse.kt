/*
 * Top-level Gson response; the thing to do sits at data.empire.thingsToDoById, and each step may
 * be null.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EmpireThingToDoResponse(
    @SerializedName("data")
    val data: EmpireThingToDoDataWrapperDto? = null
): Serializable
