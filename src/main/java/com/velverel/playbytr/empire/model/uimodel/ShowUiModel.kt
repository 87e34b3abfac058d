/*
 * Models a show as an attraction whose type always reads SHOWS. Its display name prefers the show
 * title over the base name, and price range, title and name are all read through fromHtml. Its
 * filter text comes from name, venue, category and short description.
 */
package com.velverel.playbytr.empire.model.uimodel

import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import app.util3.filterNonEmpty

class ShowUiModel : BaseAttraction() {

    var priceRange: String? = null
        get() = fromHtml(field)
    var ticketMasterAttractionId: String? = null
    var ticketMasterVenueId: String? = null
    var venue: String? = null

    var title: String? = this.name
        get() = fromHtml(field)

    /**
     * The getter ignores any stored value, so reads give SHOWS even after a set.
     */
    override var attractionType: AttractionType?
        get() = AttractionType.SHOWS
        set(attractionType) {
            super.attractionType = attractionType
        }

    // 제목이 있으면 제목을, 없으면 기본 이름을 사용한다.
    override var name: String?
        get() = fromHtml(if (title.isNullOrEmpty()) super.name else title)
        set(value) {
            super.name = value
        }

    override fun getAvailableFilterFields(): List<String> =
        listOf(name, venue, category, shortDescription)
            .filterNonEmpty()

    override fun toString(): String {
        return name ?: ""
    }
}
