/*
 * Holds one YouTube video record read by Gson, each property bound to its JSON key through
 * SerializedName. All fields are nullable with null defaults, so absent keys leave them null, and
 * Serializable lets instances pass through Java serialization.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmpireYoutubeVideoDto (

    @SerializedName("buttonText"       ) val buttonText       : String?  = null,
    @SerializedName("id"               ) val id               : String?  = null,
    @SerializedName("last_modified_datetime") val last_modified_datetime : String?          = null,
    @SerializedName("showButton"       ) val showButton       : Boolean? = null,
    @SerializedName("youtubeDescription") val youtubeDescription : String?      = null,
    @SerializedName("youtubeId"        ) val youtubeId        : String?      = null,
    @SerializedName("youtubeTitle"     ) val youtubeTitle     : String?        = null,
    @SerializedName("youtubeUrl"       ) val youtubeUrl       : String?        = null

) : Serializable
