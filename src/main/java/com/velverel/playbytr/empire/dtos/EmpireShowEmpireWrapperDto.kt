package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

// wraps [EmpireShowDto] under the "eventById" key
@Keep
class EmpireShowEmpireWrapperDto(
    @SerializedName("eventById")
    var show: EmpireShowDto? = null
) : Serializable
