/*
 * A Gson-mapped availability response. Its snake_case JSON keys map to properties, and its content
 * and colors objects map to Nor1Content and Nor1Colors.
 */
package com.velverel.playbytr.nor1.model

import com.google.gson.annotations.SerializedName

data class Nor1AvailabilityResponse (
        @SerializedName ("success")
        val success: Boolean,
        @SerializedName("content")
        val content: Nor1Content,
        @SerializedName("colors")
        val colors: Nor1Colors,
        @SerializedName("img_src")
        val imgSrc: String,
        @SerializedName("offer_link")
        val offerLink: String,
)
