/*
 * Captures the selected and available strings of the price, cuisine and property filters as one
 * state object. create pulls a (selected, all) pair from each StringFilter, and
 * hasAtLeastOneSelected then checks only the three selected sets.
 */
package com.velverel.playbytr.explore.model

import filters.BaseFilterState

/**
 * As a data class, two states whose six sets hold equal contents compare equal.
 */
data class EatStringFilters(
    val selectedPriceStrings: HashSet<String> = HashSet(),
    val allPriceStrings: HashSet<String> = HashSet(),
    val selectedCuisineStrings: HashSet<String> = HashSet(),
    val allCuisineStrings: HashSet<String> = HashSet(),
    val selectedPropertyStrings: HashSet<String> = HashSet(),
    val allPropertyStrings: HashSet<String> = HashSet(),
): BaseFilterState() {
    /**
     * @return boolean For whether the filter state contains at least one selected filter
     */
    fun hasAtLeastOneSelected(): Boolean {
        // Only selections count: a state with two allPriceStrings entries and nothing selected
        // returns false.
        return selectedPriceStrings.isNotEmpty()
                || selectedCuisineStrings.isNotEmpty()
                || selectedPropertyStrings.isNotEmpty()
    }

    companion object {
        private fun getSelectedAndAllStrings(filter: StringFilter): Pair<HashSet<String>, HashSet<String>> {
            return Pair(
                first = filter.getSelectedFilterStrings(),
                second = filter.getAllFilterableStrings(),
            )
        }

        /**
         * Gets the appropriate fields from the given filter types and returns them in the new filter state.
         */
        fun create(
            priceTypeFilter: PriceFilter,
            cuisineTypeFilter: CuisineFilter,
            propertyTypeFilter: PropertyFilter,
        ): EatStringFilters {
            // Price and cuisine filters return clones of their sets, so later selection changes on
            // those filters leave this snapshot unchanged.
            val priceFilterPair = getSelectedAndAllStrings(priceTypeFilter)
            val cuisineFilterPair = getSelectedAndAllStrings(cuisineTypeFilter)
            val propertyFilterPair = getSelectedAndAllStrings(propertyTypeFilter)

            return EatStringFilters(
                selectedPriceStrings = priceFilterPair.first,
                allPriceStrings = priceFilterPair.second,
                selectedCuisineStrings = cuisineFilterPair.first,
                allCuisineStrings = cuisineFilterPair.second,
                selectedPropertyStrings = propertyFilterPair.first,
                allPropertyStrings = propertyFilterPair.second,
            )
        }
    }
}
