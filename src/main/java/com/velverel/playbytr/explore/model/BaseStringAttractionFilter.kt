package com.velverel.playbytr.explore.model

import com.velverel.playbytr.attractions.model.BaseAttraction

/**
 * Base StringFilter class for use with a known group of attractions (like restaurants)
 */
abstract class BaseStringAttractionFilter: StringFilter {
    private val allTypes = HashSet<String>()
    private val selectedTypes = HashSet<String>()

    private fun getValidSelectedTypes(
        oldSelectedTypes: HashSet<String>,
        validTypes: HashSet<String>,
    ): List<String> {
        val filteredSelectedTypes = mutableListOf<String>()
        oldSelectedTypes.forEach {
            if(validTypes.contains(it)) {
                filteredSelectedTypes.add(it)
            }
        }

        return filteredSelectedTypes
    }

    /**
     * Override in the implementing class to return the list of String filters from the given Attraction type.
     */
    abstract fun getFilterableStringsFromAttraction(attraction: BaseAttraction): HashSet<String>

    /**
     * Returns whether the attraction shows in the filtered results. Only is true if at least one filterable string is in the selected list.
     */
    override fun shouldShowAttraction(attraction: BaseAttraction): Boolean {
        if(selectedTypes.isEmpty() && showAttractionIfSelectedEmpty()) { //Show all if nothing is selected
            return true
        }

        val nextAttractionFilterableStrings = getFilterableStringsFromAttraction(attraction)
        if (nextAttractionFilterableStrings != null && nextAttractionFilterableStrings.isEmpty()) {
            return false
        }

        nextAttractionFilterableStrings.forEach { nextFilterableString ->
            if(selectedTypes.contains(nextFilterableString)) {
                return true
            }
        }

        return false
    }

    /**
     * Intended to provide a way to override the behavior on shouldShowAttraction.
     * @return True (by default) means to show the given attraction if the list of selected types is empty. Override and return false to change this behavior.
     */
    protected open fun showAttractionIfSelectedEmpty(): Boolean {
        return true
    }

    /**
     * Updates the list of all the filter strings based on those available for the new list of attractions
     */
    override fun updateFilterList(attractions: List<BaseAttraction>?) {
        allTypes.clear()
        attractions?.let {  nextAttractionsList ->
            val nextAllTypes = mutableListOf<String>()
            nextAttractionsList.forEach { nextAttraction ->
                val nextAttractionFilterableStrings = getFilterableStringsFromAttraction(nextAttraction)
                nextAllTypes.addAll(nextAttractionFilterableStrings)
            }

            allTypes.addAll(nextAllTypes)
        }

        setSelectedFilterStrings(newSelectedStrings = selectedTypes) // Verify currently selected types
    }

    /**
     * Updates the list of all the filter strings based on the contents of the list of Empire Props.
     */
    override fun updateFilterPropList(allProps: List<String>?) {
        allTypes.clear()
        allProps?.let {
            allTypes.addAll(allProps)
        }

        setSelectedFilterStrings(newSelectedStrings = selectedTypes) // Verify currently selected types
    }

    override fun getAllFilterableStrings(): HashSet<String> {
        return allTypes.clone() as HashSet<String>
    }

    override fun getSelectedFilterStrings(): HashSet<String> {
        return selectedTypes.clone() as HashSet<String>
    }

    override fun setSelectedFilterStrings(newSelectedStrings: HashSet<String>) {
        val validSelectedTypes = getValidSelectedTypes(newSelectedStrings, allTypes)

        selectedTypes.clear()
        selectedTypes.addAll(validSelectedTypes)
    }
}
