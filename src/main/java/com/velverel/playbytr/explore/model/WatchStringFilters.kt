/*
 * Holds the same four string sets as the to-do variant and builds them the same way: create pulls
 * the selected and full sets from a type filter and a property filter, and hasAtLeastOneSelected
 * looks only at the selected ones.
 */
package com.velverel.playbytr.explore.model

import filters.BaseStringFilters

data class WatchStringFilters(
    val selectedTypeStrings: HashSet<String> = hashSetOf(),
    val allTypeStrings: HashSet<String> = hashSetOf(),
    val selectedPropertyStrings: HashSet<String> = hashSetOf(),
    val allPropertyStrings: HashSet<String> = hashSetOf(),
) : BaseStringFilters() {

    fun hasAtLeastOneSelected(): Boolean {
        return selectedTypeStrings.isNotEmpty() || selectedPropertyStrings.isNotEmpty()
    }

    companion object {
        private fun getSelectedAndAllStrings(filter: StringFilter): Pair<HashSet<String>, HashSet<String>> {
            return Pair(filter.getSelectedFilterStrings(), filter.getAllFilterableStrings())
        }

        fun create(
            attractionTypeFilter: TypeFilter,
            propertyTypeFilter: PropertyFilter,
        ): WatchStringFilters {
            // Each pair destructures as selected first and all second, so the constructor
            // arguments below must keep the field order of type sets, then property sets.
            val (selectedAttractionTypeStrings, allAttractionTypeStrings) = getSelectedAndAllStrings(
                attractionTypeFilter
            )
            val (selectedPropertyStrings, allPropertyStrings) = getSelectedAndAllStrings(
                propertyTypeFilter
            )

            return WatchStringFilters(
                selectedAttractionTypeStrings,
                allAttractionTypeStrings,
                selectedPropertyStrings,
                allPropertyStrings
            )
        }
    }

}
