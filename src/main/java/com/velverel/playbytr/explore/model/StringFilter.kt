/*
 * Adds getters and a setter for the selected strings, and a getter for all filterable strings.
 */
package com.velverel.playbytr.explore.model

interface StringFilter : AttractionFilter {
    fun getSelectedFilterStrings(): HashSet<String>
    fun setSelectedFilterStrings(newSelectedStrings: HashSet<String>)
    fun getAllFilterableStrings(): HashSet<String>
}
