/*
 * Turns SingleRestaurantItem values into RestaurantUiModel objects for display, one at a time or
 * as a list. The list mapper calls the single-item mapper for each entry, logs and skips any entry
 * whose mapping throws, and returns a read-only copy.
 */
package com.velverel.playbytr.attractions.model

import util.Logger
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel

fun SingleRestaurantItem.mapToRestaurant(): RestaurantUiModel {
    return RestaurantUiModel().also {
        it.name = name
        it.learnMoreURL = webUrl
        it.latitude = location?.latitude
        it.longitude = location?.longitude
        it.openTableRID = reservationId
        // These three fields are built with string templates, so a null source value becomes the
        // text "null" rather than null.
        it.id = "$reservationId"
        it.expenseLevel = "$expenseLevel"
        it.cuisine = "$cuisine"
        it.attire = attire
        it.hours = hours
        it.shortDescription = summary
        it.attachments = attachments
        it.featuredImage = featuredImage?.url
        // A null image URL is added as an empty string, and nothing is added if
        // secondaryImageResources is null.
        images?.forEach { image -> it.secondaryImageResources?.add(image.url ?: "") }
        it.preferenceId=preferenceId
    }
}

fun List<SingleRestaurantItem>.mapToRestaurantList(): List<RestaurantUiModel> {
    return mutableListOf<RestaurantUiModel>().apply {
        this@mapToRestaurantList.forEach {
            try {
                add(it.mapToRestaurant())
            } catch (ex: Exception) {
                Logger.logDebug("SingleRestaurantItem", "mapToRestaurantList Exception:$ex")
            }
        }
    }.toList()
}
