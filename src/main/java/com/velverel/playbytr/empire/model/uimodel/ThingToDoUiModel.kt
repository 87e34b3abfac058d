/*
 * Models a thing to do as an attraction whose type always reads THINGSTODO, with filter text from
 * name, category and short description, plus optional secondary button text and URL.
 */
package com.velverel.playbytr.empire.model.uimodel

import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import app.util3.filterNonEmpty

class ThingToDoUiModel : BaseAttraction() {
    var secondaryButtonUrl: String? = ""
    var secondaryButtonText: String? = ""

    override var attractionType: AttractionType?
        get() = AttractionType.THINGSTODO
        set(attractionType) {
            super.attractionType = attractionType
        }

    override fun getAvailableFilterFields(): List<String> =
        listOf(name, category, shortDescription)
            .filterNonEmpty()
    
    /**
     * True only when both the secondary text and the URL are neither null nor empty.
     */
    val hasValidSecondaryButtonFields: Boolean
        get() = !secondaryButtonText.isNullOrEmpty() && !secondaryButtonUrl.isNullOrEmpty()
}
