package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

// wraps [EmpireShowEmpireWrapperDto] under the "empire" key
@Keep
data class EmpireShowDataWrapperDto(
    @SerializedName("empire")
    var empire: EmpireShowEmpireWrapperDto? = null
) : Serializable
