package com.velverel.playbytr.explore.model

interface StringFilter : AttractionFilter {
    /**
     * The selected set can be reassigned, but the set of all options cannot.
     */
    var selectedFilterStrings : HashSet<String>
    val allFilterableStrings : HashSet<String>
}
