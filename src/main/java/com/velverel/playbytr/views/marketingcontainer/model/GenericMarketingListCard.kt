/*
 * A data class for a marketing list card with an optional image and description, a name and a
 * property name.
 */
package com.velverel.playbytr.views.marketingcontainer.model

open class GenericMarketingListCard(
    var imgUrl:              String?,
    var imageDescription:    String?,
    var name:                String,
    var propertyName:        String,
):MarketingListCard
