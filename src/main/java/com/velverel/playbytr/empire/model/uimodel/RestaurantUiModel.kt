/*
 * Adds restaurant fields to BaseAttraction, with Gson mapping the JSON keys ot_link and
 * reservationId onto the OpenTable link and ID. attractionType always reads RESTAURANTS, whatever
 * was set.
 */
package com.velverel.playbytr.empire.model.uimodel

import app.util3.StringUtils
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.google.gson.annotations.SerializedName

class RestaurantUiModel: BaseAttraction() {

    var averageCheck: String? = null
    var cuisine: String? = null
    var expenseLevel: String? = null

    @SerializedName("ot_link")
    var openTableLink: String? = null

    @SerializedName("reservationId")
    var openTableRID: String? = null
    var attire: String? = ""

    override var attractionType: AttractionType?
        get() = AttractionType.RESTAURANTS
        set(value) {
            super.attractionType = value
        }

    override fun getAvailableFilterFields(): List<String> {
        // Name, category, short description and cuisine are offered for filtering.
        return StringUtils.filterNonEmpty(listOf(name, category, shortDescription, cuisine))
    }

    override fun toString(): String {
        // Name and id with a space between, e.g. "Cafe 42"; a null name prints as "null".
        return "$name $id"
    }
}
