/*
 * One property choice that carries its propCode, with a PRIMARY tier by default.
 */
package com.velverel.playbytr.explore.model

data class PropertyFilterItem(
    override val textLabel: String,
    override var isSelected: Boolean = false,
    override val filterTier: FilterTierEnum = FilterTierEnum.PRIMARY,
    override val isDefaultItem: Boolean = false,
    val propCode: String,
) : AttractionFilterTypeItem(), Cloneable {

    /**
     * Casts the parent's clone to this type, so that clone must return a PropertyFilterItem.
     */
    public override fun clone(): PropertyFilterItem {
        return super.clone() as PropertyFilterItem
    }
}
