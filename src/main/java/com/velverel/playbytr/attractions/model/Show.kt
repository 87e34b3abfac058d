/*
 * Show attraction read by Gson, with the prices, attractionId and venueId keys mapped to ticketing
 * fields. Its name resolves to title when title is non-empty, else to the base name, and filtering
 * and toString use that resolved name. The type always reads as SHOWS.
 */
package com.velverel.playbytr.attractions.model

import androidx.annotation.Keep
import app.util3.StringUtils
import com.google.gson.annotations.SerializedName

@Keep
class Show : BaseAttraction() {
    /**
     * Each read converts the stored value with fromHtml.
     */
    @SerializedName("prices")
    var priceRange: String? = null
        get() = fromHtml(field)
    var venue: String? = null

    @SerializedName("attractionId")
    var ticketMasterAttractionId: String? = null

    @SerializedName("venueId")
    var ticketMasterVenueId: String? = null

    var title: String? = name
        get() = fromHtml(field)

    override var attractionType: AttractionType?
        get() = AttractionType.SHOWS
        set(value) {
            super.attractionType = value
        }

    override fun getAvailableFilterFields(): List<String> =
        StringUtils.filterNonEmpty(listOf(name, venue, category, shortDescription))

    // The title takes precedence over the base name when it is set
    override var name: String?
        get() = fromHtml(if (title.isNullOrEmpty()) super.name else title)
        set(value) {
            // This writes only the base name, so while a title is set, name keeps reading the
            // title.
            super.name = value
        }

    override fun toString(): String = name ?: ""
}
