package com.velverel.playbytr.explore.model

/**
 * Enum for the selection tier of an AttractionFilterTypeItem
 */
enum class FilterTierEnum {
    PRIMARY,
    /**
     * CuisineFilterItem uses SECONDARY as its default tier.
     */
    SECONDARY,
    NONE
}
