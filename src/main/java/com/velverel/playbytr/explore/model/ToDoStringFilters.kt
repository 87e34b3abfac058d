/*
 * Snapshots a type filter and a property filter into one data value: create reads each filter's
 * selected and full string sets through a shared helper and stores the four sets, and
 * hasAtLeastOneSelected checks the two selected sets.
 */
package com.velverel.playbytr.explore.model

import filters.BaseStringFilters

data class ToDoStringFilters(
    val selectedTypeStrings: HashSet<String> = hashSetOf(),
    val allTypeStrings: HashSet<String> = hashSetOf(),
    val selectedPropertyStrings: HashSet<String> = hashSetOf(),
    val allPropertyStrings: HashSet<String> = hashSetOf(),
) : BaseStringFilters() {
    /**
     * True when either selected set has an entry; the full sets are not checked, so empty
     * selections give false even if filterable strings exist.
     */
    fun hasAtLeastOneSelected(): Boolean {
        return selectedTypeStrings.isNotEmpty() || selectedPropertyStrings.isNotEmpty()
    }

    companion object {
        private fun getSelectedAndAllStrings(filter: StringFilter): Pair<HashSet<String>, HashSet<String>> {
            return Pair(filter.getSelectedFilterStrings(), filter.getAllFilterableStrings())
        }

        fun create(attractionTypeFilter: TypeFilter, propertyTypeFilter: PropertyFilter): ToDoStringFilters {
            val (selectedAttractionTypeStrings, allAttractionTypeStrings) = getSelectedAndAllStrings(
                attractionTypeFilter
            )
            val (selectedPropertyStrings, allPropertyStrings) = getSelectedAndAllStrings(
                propertyTypeFilter
            )

            return ToDoStringFilters(
                selectedAttractionTypeStrings,
                allAttractionTypeStrings,
                selectedPropertyStrings,
                allPropertyStrings
            )
        }
    }
}
