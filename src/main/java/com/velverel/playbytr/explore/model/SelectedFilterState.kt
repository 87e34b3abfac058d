/*
 * Holds the chosen market plus the current item lists for the property, price-level, cuisine and
 * show filters.
 */
package com.velverel.playbytr.explore.model

import com.velverel.playbytr.empire.model.Market

data class SelectedFilterState(
    var selectedMarket: Market,
    var propertiesFilterItems: List<PropertyFilterItem>,
    var priceLevelFilterItems: List<PriceFilterItem>,
    var cuisineTypeFilterItems: List<CuisineFilterItem>,
    var showFilterItems: List<ShowFilterItem>,
)
