/*
 * Binds one filter option as a labelled checkbox row and sends clicks to a listener method chosen
 * by the item's subtype.
 */
package com.velverel.playbytr.explore.model

import android.view.View

import databinding.ItemFilterListItemBinding

import app.resources2.ResourceIds

import app.resources2.StyleResources

import com.xwray.groupie.viewbinding.BindableItem

/**
 * Represents a simple filter in a RecyclerView.
 */
data class SimpleFilterGroupieItem(
    val listener: SimpleFilterGroupieListener,
    val item: AttractionFilterTypeItem,
) : BindableItem<ItemFilterListItemBinding>() {
    /**
     * The checkbox state comes from item.isSelected on every bind, so a recycled view always shows
     * the model's state.
     */
    override fun bind(viewBinding: ItemFilterListItemBinding, position: Int) {
        viewBinding.labelText.text = item.textLabel
        viewBinding.checkBox.isChecked = item.isSelected

        // Sets the appearance of the view depending on if it is selected
        if (viewBinding.checkBox.isChecked) {
            // The text style is picked only here, so after a click it changes only when the item
            // is bound again.
            viewBinding.labelText.setTextAppearance(
                StyleResources.textAppearanceFilterSelected
            )
        } else {
            viewBinding.labelText.setTextAppearance(
                StyleResources.textAppearanceFilterUnselected
            )
        }

        // Sets all the click listeners
        viewBinding.container.setOnClickListener {
            // Taps on the row go through performClick, which toggles the box and then runs the
            // checkbox listener below, so both paths report the same way.
            viewBinding.checkBox.performClick()
        }

        viewBinding.checkBox.setOnClickListener {
            // isChecked is read after the toggle, so the listener gets the new state; any other
            // subtype, such as a price item, reports nothing.
            when (item) {
                is PropertyFilterItem -> listener.propertyFilterOnClick(
                    item.textLabel, viewBinding.checkBox.isChecked, item.isDefaultItem
                )
                is CuisineFilterItem -> listener.cuisineFilterOnClick(
                    item.textLabel, viewBinding.checkBox.isChecked
                )
                is ShowFilterItem -> listener.showFilterOnClick(
                    item.textLabel, viewBinding.checkBox.isChecked
                )
                else -> Unit
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemFilterListItemBinding {
        return ItemFilterListItemBinding.bind(view)
    }

    override fun getLayout(): Int = ResourceIds.item_filter_list_item
    /**
     * Contains callbacks for the list's items
     */
    interface SimpleFilterGroupieListener {
        /**
         * allMarketItem receives the item's isDefaultItem flag.
         */
        fun propertyFilterOnClick(textLabel: String, isChecked: Boolean, allMarketItem: Boolean)
        fun cuisineFilterOnClick(textLabel: String, isChecked: Boolean)
        fun showFilterOnClick(textLabel: String, isChecked: Boolean)
    }
}
