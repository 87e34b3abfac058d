/*
 * Pairs a marketing card with its category, subcategory and three ranks, and sorts such pairs by
 * category rank, then subcategory rank, then card rank, with the card name as final tie-break.
 */
package com.velverel.playbytr.app

import com.velverel.playbytr.network.galmevel.model.Category
import com.velverel.playbytr.responses.MarketingMobileCardResponse
import kotlin.comparisons.compareValuesBy

data class CardWithCategoryRank(
    var mobileCard: MarketingMobileCardResponse,
    var category: Category?,
    var subCategory: Category?,
    var attractionRank: Int,
    var categoryRank: Int,
    var subCategoryRank: Int
) : Comparable<CardWithCategoryRank> {

    /**
     * Lower numbers sort first, so categoryRank 1 precedes 2 whatever the other ranks are;
     * subCategoryRank is only consulted when categoryRank ties.
     */
    override fun compareTo(other: CardWithCategoryRank): Int = compareValuesBy(
        this,
        other,
        CardWithCategoryRank::categoryRank,
        CardWithCategoryRank::subCategoryRank,
        CardWithCategoryRank::attractionRank,
        { it.mobileCard.name }
    )

    override fun toString(): String =
        "\nName: ${mobileCard.name}\n    Ranks: [$categoryRank (${category?.id}) / $subCategoryRank (${subCategory?.id})], Card: $attractionRank"

    companion object {
        private const val NO_RANK = Int.MAX_VALUE
    }
}
