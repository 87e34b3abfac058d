/*
 * Restaurant attraction read by Gson, with the reservationId and ot_link keys mapped to the
 * OpenTable fields. Its type always reads as RESTAURANTS, and filtering draws on name, category,
 * short description and cuisine.
 */
package com.velverel.playbytr.attractions.model

import androidx.annotation.Keep
import app.util3.StringUtils
import com.google.gson.annotations.SerializedName

@Keep
class Restaurant : BaseAttraction() {
    var cuisine: String? = null
    var expenseLevel: String? = null
    var attire: String? = ""
    var averageCheck: String? = null

    @SerializedName("reservationId")
    var openTableRID: String? = null

    @SerializedName("ot_link")
    var openTableLink: String? = null

    override fun getAvailableFilterFields(): List<String> =
        StringUtils.filterNonEmpty(listOf(name, category, shortDescription, cuisine))

    override var attractionType: AttractionType?
        get() = AttractionType.RESTAURANTS
        set(value) {
            super.attractionType = value
        }

    /**
     * A null name prints as "null" here, because it sits inside a string template.
     */
    override fun toString(): String = "$name $id"
}
