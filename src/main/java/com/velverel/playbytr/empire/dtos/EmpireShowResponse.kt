/*
 * Top-level Gson response holding [EmpireShowDataWrapperDto] under "data", so the show sits at
 * data.empire.eventById.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EmpireShowResponse(
    @SerializedName("data")
    val data: EmpireShowDataWrapperDto? = null
) : Serializable
