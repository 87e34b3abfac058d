/*
 * Holds one price filter choice, with a mutable selection flag and a SECONDARY tier by default.
 */
package com.velverel.playbytr.explore.model

data class PriceFilterItem (
    override val textLabel: String,
    override var isSelected: Boolean = false,
    override val filterTier: FilterTierEnum = FilterTierEnum.SECONDARY,
    override val isDefaultItem: Boolean = false,
) : AttractionFilterTypeItem(), Cloneable {

    /**
     * Casts the parent's clone to this type, so that clone must return a PriceFilterItem.
     */
    public override fun clone(): PriceFilterItem {
        return super.clone() as PriceFilterItem
    }
}
