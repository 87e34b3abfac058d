/*
 * One review as Gson reads it from JSON keys of the same names; each field is a nullable String
 * that stays null when its key is absent.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EmpireReviewsDto (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("last_modified_datetime")
    val last_modified_datetime: String? = null,
    @SerializedName("reviewer")
    val reviewer: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("title")
    val title: String? = null
) : Serializable
