package com.velverel.playbytr.explore.model

import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel

class CuisineFilter: BaseStringAttractionFilter() {
    /**
     * Returns a single-object list of the cuisine variable of the given RestaurantUIModel (if applicable). Otherwise an empty list is returned.
     */
    override fun getFilterableStringsFromAttraction(attraction: BaseAttraction): HashSet<String> {
        // Non-restaurants and restaurants with no cuisine give an empty set. That set matches no
        // selection.
        return if (attraction is RestaurantUiModel?) {
            HashSet<String>().apply {
                val cuisine = attraction?.cuisine
                if (cuisine != null) {
                    add(cuisine)
                }
            }
        } else {
            HashSet<String>()
        }
    }
}
