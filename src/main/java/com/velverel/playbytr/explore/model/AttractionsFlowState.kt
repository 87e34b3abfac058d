/*
 * Holds the latest lists of properties, restaurants, shows and things to do together, and each
 * list may be null independently of the others.
 */
package com.velverel.playbytr.explore.model

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel

data class AttractionsFlowState(
    val props: List<PropertyUiModel>?,
    val rests: List<RestaurantUiModel>?,
    val shows: List<ShowUiModel>?,
    val toDos: List<ThingToDoUiModel>?
)
