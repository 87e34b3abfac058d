/*
 * Gson-mapped card holding a nullable name, web URL and image URL; being a data class, equality
 * compares all three.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdobeTargetMobileCardResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("webUrl")
    val webUrl: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
) : Serializable
