/*
 * Wraps [EmpireThingToDoEmpireWrapperDto] under the "empire" key; as a plain class it has no
 * generated equals or copy.
 */
package com.velverel.playbytr.empire.dtos

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class EmpireThingToDoDataWrapperDto (

    @SerializedName ("empire")
    var empire : EmpireThingToDoEmpireWrapperDto? = null

) : Serializable
