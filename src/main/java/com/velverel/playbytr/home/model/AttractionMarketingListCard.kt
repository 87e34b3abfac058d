/*
 * Wraps a MobileCard as a GenericMarketingListCard, passing on the card's image URL and
 * description plus a separately given name and property name. Equality and hashing use both name
 * pairs.
 */
package com.velverel.playbytr.home.model

import com.velverel.playbytr.network.galmevel.model.MobileCard
import com.velverel.playbytr.views.marketingcontainer.model.GenericMarketingListCard

class AttractionMarketingListCard(
    val mobileCard: MobileCard,
    name: String,
    propertyName: String,
) : GenericMarketingListCard(mobileCard.imageUrl, mobileCard.imageDescription, name, propertyName) {
    override fun equals(other: Any?): Boolean {
        // Null or any other type is unequal.
        val otherCard = other as? AttractionMarketingListCard ?: return false
        // Image URL and description are not compared, so cards differing only there are equal.
        return (name == otherCard.name) && propertyName == otherCard.propertyName
                && (mobileCard.name == otherCard.mobileCard.name) && mobileCard.propertyName == otherCard.mobileCard.propertyName
    }

    /**
     * The hash comes from the same fields that equality compares.
     */
    override fun hashCode(): Int {
        return listOf(name, propertyName, mobileCard.name, mobileCard.propertyName).hashCode()
    }
}
