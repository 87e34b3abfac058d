/*
 * Gson-mapped model of one OCRM offer reward. Every property is private, so outside code sees it
 * only through the data class's generated equals, hashCode, toString and copy. The JSON key
 * "links" fills linksObj.
 */
package com.velverel.playbytr.network

import com.google.gson.annotations.SerializedName

data class OCRMOfferReward(
    @SerializedName("id")
    private val id: String,

    @SerializedName("category")
    private val category: String,

    @SerializedName("propertyList")
    private val propertyList: Set<String>,

    @SerializedName("state")
    private val state: String,

    @SerializedName("nature")
    private val nature: String,

    @SerializedName("title")
    private val title: String,

    @SerializedName("description")
    private val description: String,

    @SerializedName("extendedTitle")
    private val extendedTitle: String,

    @SerializedName("links")
    private val linksObj: OCRMLinks
)
