/*
 * Holds a list of offers with its size and a private filters flag.
 */
package com.velverel.playbytr.offers.adapters

import com.velverel.playbytr.offers.db.entity.OfferEntity

internal data class OffersListState(
	val offersList: List<OfferEntity>,
	private val filtersActive: Boolean,
) {
	val size: Int = offersList.size
}
