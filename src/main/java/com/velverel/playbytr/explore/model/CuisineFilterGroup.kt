package com.velverel.playbytr.explore.model

/**
 * Class for containing AttractionFilterTypeItems of the same type
 */
class CuisineFilterGroup(
    override val attractionFilterEnum: AttractionFilterEnum = AttractionFilterEnum.CUISINE,
    override val title: String,
    val filterItemList: List<CuisineFilterItem>,
) : AttractionFilterGroup() {
}
