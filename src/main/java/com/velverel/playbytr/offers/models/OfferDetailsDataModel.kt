package com.velverel.playbytr.offers.models

data class OfferDetailsDataModel(
    val title: String,
    val extendedTitle: String?,
    val validDatesString: String?,
    val propertyString: String?,
    val offerCode: String?,
    val couponDescription: String?,
    val imageUrl: String?,
    val placeHolderResId: Int,
    val offerSource: String
)
{
    /**
     * Left empty so extension functions can be declared on the companion.
     */
    companion object
}
