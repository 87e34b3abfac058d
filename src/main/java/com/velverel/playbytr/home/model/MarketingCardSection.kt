/*
 * Pairs a section title with its marketing cards as one MarketingListCard entry, and toString
 * prints a readable summary of both.
 */
package com.velverel.playbytr.home.model

import com.velverel.playbytr.responses.MarketingMobileCardResponse
import com.velverel.playbytr.views.marketingcontainer.model.MarketingListCard

data class MarketingCardSection(
    val title : String,
    val galmeVel : List<MarketingMobileCardResponse>
) : MarketingListCard {
    override fun toString(): String {
        // Cards with a null name still appear, as empty entries: names "A" and null give "A, ".
        val cards = galmeVel.joinToString { it.name ?: "" }
        return """

        Title: $title
        Attractions: $cards

        """.trimIndent()
    }
}
