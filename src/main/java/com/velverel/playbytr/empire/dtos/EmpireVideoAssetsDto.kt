/*
 * Holds one video asset record read by Gson, each property bound to its JSON key through
 * SerializedName. Every field is nullable and defaults to null, so keys missing from the JSON stay
 * null.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class   EmpireVideoAssetsDto (
    @SerializedName("buttonText") val buttonText :  String?          = null ,
    @SerializedName("id")         val id         :  String?          = null,
    @SerializedName("last_modified_datetime") val last_modified_datetime : String?= null,
    @SerializedName("showButton") val showButton :  Boolean?         = null ,
    @SerializedName("title")      val title      :  String?          = null ,
    @SerializedName("videoUrl")   val videoUrl   :  String?          = null

) : Serializable
