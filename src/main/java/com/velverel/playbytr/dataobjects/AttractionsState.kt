/*
 * Bundles the restaurant, show, to-do and property UI models shown for one market.
 */
package com.velverel.playbytr.dataobjects

import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel

data class AttractionsState(
    val restaurants: List<RestaurantUiModel>?,
    val shows: List<ShowUiModel>?,
    val toDos: List<ThingToDoUiModel>?,
    val properties: List<PropertyUiModel>,
    val market: Market,
) {
    /**
     * For the three nullable lists, null and empty count alike; properties cannot be null, so only
     * its emptiness is checked.
     */
    fun isEmpty() = (restaurants.isNullOrEmpty() && shows.isNullOrEmpty() && toDos.isNullOrEmpty() && properties.isEmpty())
}
