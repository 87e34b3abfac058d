/*
 * Holds one market record read from JSON by Gson, with the JSON key id stored as marketCode and
 * its image and location data nested in their own types.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because it is Serializable, every nested type it holds must be Serializable too.
 * ScaffoldMarketImage and ScaffoldMarketLocation both are; only name and destinationName can be
 * reassigned after parsing.
 */
data class ScaffoldMarketDto (
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("destinationName")
    var destinationName: String? = null,
    @SerializedName("id")
    val marketCode: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("summary")
    val summary: String?,
    @SerializedName("bookingUrl")
    val bookingUrl: String?,
    @SerializedName("isSearchable")
    val isSearchable: Boolean? = false,
    @SerializedName("thumbnail")
    val thumbnail: ScaffoldMarketImage?,
    @SerializedName("featuredImage")
    val featuredImage: ScaffoldMarketImage?,
    @SerializedName("ibeHeaderImage")
    val ibeHeaderImage: ScaffoldMarketImage?,
    @SerializedName("logo")
    val logo: ScaffoldMarketImage?,
    @SerializedName("location")
    val location: ScaffoldMarketLocation?
) : Serializable
