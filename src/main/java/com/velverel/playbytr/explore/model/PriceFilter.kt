package com.velverel.playbytr.explore.model

import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel

class PriceFilter: BaseStringAttractionFilter() {
    /**
     * Returns a single-object list of the price variable of the given RestaurantUIModel (if applicable). Otherwise an empty list is returned.
     */
    override fun getFilterableStringsFromAttraction(attraction: BaseAttraction): HashSet<String> {
        // Only a restaurant with an expense level gives a string. Everything else gives an empty
        // set, which matches no selection.
        return if (attraction is RestaurantUiModel) {
            HashSet<String>().apply {
                val expenseLevel = attraction.expenseLevel
                if (expenseLevel != null) {
                    add(expenseLevel)
                }
            }
        } else {
            HashSet<String>()
        }
    }
}
