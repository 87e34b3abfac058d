/*
 * Describes a show filter entry: label, mutable selection, a tier defaulting to SECONDARY, and a
 * default-item flag.
 */
package com.velverel.playbytr.explore.model

data class ShowFilterItem(
    override val textLabel: String,
    override var isSelected: Boolean = false,
    override val filterTier: FilterTierEnum = FilterTierEnum.SECONDARY,
    override val isDefaultItem: Boolean = false
) : AttractionFilterTypeItem(), Cloneable {

    /**
     * Delegates to the superclass clone and casts the result back to ShowFilterItem.
     */
    public override fun clone(): ShowFilterItem {
        return (super.clone() as ShowFilterItem)
    }
}
