/*
 * Holds the text of the response's "content" object, mapping first_name and last_name to
 * camelCase; toNor1Status copies each field into Nor1Status.
 */
package com.velverel.playbytr.nor1.model

import com.google.gson.annotations.SerializedName

data class Nor1Content(
    @SerializedName("salutation")
    val salutation: String,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("button")
    val button: String
)
