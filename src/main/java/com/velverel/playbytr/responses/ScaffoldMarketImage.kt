/*
 * Wraps a single image URL nested inside a market record.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScaffoldMarketImage(
    @SerializedName("url")
    val url: String?
) : Serializable
