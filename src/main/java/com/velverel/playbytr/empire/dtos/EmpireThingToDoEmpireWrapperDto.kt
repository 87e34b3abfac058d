/*
 * Wraps [EmpireThingToDoDto] under the "thingsToDoById" key, the same name the property uses.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class EmpireThingToDoEmpireWrapperDto (

    @SerializedName ("thingsToDoById")
    var thingsToDoById: EmpireThingToDoDto? = null

) : Serializable
