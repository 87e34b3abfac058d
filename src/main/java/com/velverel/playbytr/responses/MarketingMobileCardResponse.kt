/*
 * Describes one marketing card whose annotated fields are read through Gson, each taking the value
 * under its given JSON key; every field is nullable, rank included.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.network.galmevel.model.Category
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MarketingMobileCardResponse(
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("property") val property: String?,
    @field:SerializedName("destination") val destination: String?,
    @field:SerializedName("summary") val summary: String?,
    @field:SerializedName("category") val category: String?,
    @field:SerializedName("subcategory") val subcategory: String?,
    @field:SerializedName("webUrl") val webUrl: String?,
    @field:SerializedName("thumbnailUrl") val thumbnailUrl: String?,
    @field:SerializedName("featuredImageUrl") val featuredImageUrl: String?,
    @field:SerializedName("rank") val rank: Int?,
    var mappedCategory: Category?,
    var mappedSubCategory: Category?
) : Serializable
