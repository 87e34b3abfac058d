/*
 * Holds one marketing card and orders cards by category rank, then subcategory rank, then the
 * card's own rank, then name.
 */
package com.velverel.playbytr.network.galmevel.model

data class MarketingMobileCard(
    override val name: String,
    override val webUrl: String,
    override var imageUrl: String,
    override val imageDescription: String?,
    override var propertyName: String?,
    val id: String,
    val rank: Int,
    val category: Category?,
    val subCategory: Category?
) : MobileCard(), Comparable<MarketingMobileCard> {

    override fun compareTo(other: MarketingMobileCard): Int {
        // A null category or subcategory rank sorts before any numeric rank.
        return compareValuesBy(this, other, { it.category?.rank }, { it.subCategory?.rank }, { it.rank }, { it.name })
    }
}
