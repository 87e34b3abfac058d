/*
 * Holds one attachment's name, link and type, read from JSON and serializable.
 */
package com.velverel.playbytr.attractions.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Attachment(
    var name: String? = null,
    var url: String? = null,
    @SerializedName("type")
    var type: String? = null
) : Serializable
