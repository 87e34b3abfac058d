/*
 * Holds the text, image and source values that describe one offer's details; only title and source
 * are required.
 */
package com.velverel.playbytr.offers.models

data class OfferDetailsDataModel(
    val title: String,
    val extendedTitle: String?,
    val validDates: String?,
    val propertyName: String?,
    val offerCode: String?,
    val description: String?,
    val imageUrl: String?,
    val placeholderImage: Int,
    val source: String
)
{
    companion object
}
