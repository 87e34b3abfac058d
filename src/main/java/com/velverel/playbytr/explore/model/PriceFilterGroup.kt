package com.velverel.playbytr.explore.model

/**
 * Class for containing AttractionFilterTypeItems of the same type
 */
class PriceFilterGroup(
    override val attractionFilterEnum: AttractionFilterEnum = AttractionFilterEnum.PRICE,
    override val title: String,
    val filterItemList: List<PriceFilterItem>,
) : AttractionFilterGroup() {
}
