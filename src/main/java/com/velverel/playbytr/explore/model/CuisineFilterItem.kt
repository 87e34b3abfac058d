/*
 * Holds one cuisine option's label, mutable selection flag, tier and default flag; clone casts the
 * superclass copy back to this type.
 */
package com.velverel.playbytr.explore.model

data class CuisineFilterItem(
    override val textLabel: String,
    override var isSelected: Boolean = false,
    override val filterTier: FilterTierEnum = FilterTierEnum.SECONDARY,
    override val isDefaultItem: Boolean = false,
) : AttractionFilterTypeItem(), Cloneable {
    public override fun clone(): CuisineFilterItem {
        return super.clone() as CuisineFilterItem
    }
}
