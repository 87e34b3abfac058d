/*
 * Holds one card offer decoded from JSON by Gson; every property is nullable, so an absent key
 * yields null.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements java.io.Serializable, and all its properties are Strings, so whole instances can be
 * written with Java serialization.
 */
data class TargetMobileCardOffersResponse(

    @SerializedName("id")
    val id: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("propertyCode")
    val propertyCode: String?,

    @SerializedName("actionUrl")
    val actionUrl: String?,

    @SerializedName("imageUrl")
    val imageUrl: String?,

    @SerializedName("lorvalinId")
    val lorvalinId: String?
) : Serializable
