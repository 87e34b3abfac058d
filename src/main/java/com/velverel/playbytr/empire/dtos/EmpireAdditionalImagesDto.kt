/*
 * Describes one additional image entry as Gson reads it from JSON, with each field matched to its
 * serialized key.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and any
 * key absent from the JSON stays null.
 */
data class EmpireAdditionalImagesDto(
    @SerializedName("buttonText")
    private val buttonText: String? = null,

    @SerializedName("buttonUrl")
    private val buttonUrl: String? = null,

    @SerializedName("id")
    private val id: String? = null,

    @SerializedName("imageUrl")
    private val imageUrl: String? = null,

    @SerializedName("last_modified_datetime")
    private val last_modified_datetime: String? = null,

    @SerializedName("subTitle")
    private val subTitle: String? = null,

    @SerializedName("title")
    private val title: String? = null,
) : Serializable
