/*
 * Holds the response's "colors" object, which toNor1Status copies into colorTitle and
 * colorDescription.
 */
package com.velverel.playbytr.nor1.model

import com.google.gson.annotations.SerializedName

data class Nor1Colors(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
)
