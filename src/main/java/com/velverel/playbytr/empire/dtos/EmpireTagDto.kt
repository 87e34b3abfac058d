/*
 * One tag as Gson reads it; all four fields are nullable Strings, left null when the JSON omits
 * their key.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmpireTagDto (
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("title")
    val title: String? = null
): Serializable
