/*
 * Maps one link entry from JSON; because the element type of content is Any, Gson fills it with
 * generic values.
 */
package com.velverel.playbytr.reservations.model

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("content")
    val content: List<Any>,
    @SerializedName("href")
    val href: String,
    @SerializedName("otherAttributes")
    val otherAttributes: OtherAttributes,
    @SerializedName("rel")
    val rel: String
)
