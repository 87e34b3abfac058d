/*
 * Shows four price filter checkboxes as one Groupie row and reports taps to a listener. getLayout
 * supplies the layout, initializeViewBinding wraps the inflated view, and bind fills slots 0 to 3
 * in list order, styles each label by its selection and installs click handlers that call the
 * listener.
 */
package com.velverel.playbytr.explore.model

import android.view.View
import com.velverel.playbytr.databinding.ItemPriceListItemBinding
import com.xwray.groupie.viewbinding.BindableItem
import app.resources2.ResourceIds
import app.resources2.StyleResources

/**
 * bind reads indices 0 to 3 directly, so the list needs at least four items: a shorter list throws
 * IndexOutOfBoundsException, and items past index 3 are never shown.
 */
data class PriceFilterGroupieItem(
    val listener: PriceFilterGroupieListener,
    val priceFilterItem: List<PriceFilterItem>
    ): BindableItem<ItemPriceListItemBinding>() {

    override fun getLayout(): Int = ResourceIds.priceListItem

    override fun bind(
        viewBinding: ItemPriceListItemBinding,
        position: Int
    ) {
        // Text and checked state come from the item as it is at bind time. The label style is
        // picked only here, so a tap changes it only when the row is bound again.
        viewBinding.label0.setText(priceFilterItem[0].textLabel)
        viewBinding.checkBox0.isChecked = priceFilterItem[0].isSelected
        if (viewBinding.checkBox0.isChecked) {
            viewBinding.label0.setTextAppearance(StyleResources.textAppearanceSelected)
        } else {
            viewBinding.label0.setTextAppearance(StyleResources.textAppearanceUnselected)
        }

        // performClick toggles the checkbox and then runs its click listener, so tapping the row
        // reports the same way as tapping the box.
        viewBinding.container0.setOnClickListener {
            viewBinding.checkBox0.performClick()
        }

        viewBinding.checkBox0.setOnClickListener {
            // isChecked is read after the toggle, so the listener gets the new state; for example,
            // tapping an unselected item reports true. Setting isChecked in bind does not fire
            // this listener.
            listener.priceFiltersOnClick(priceFilterItem[0].textLabel, viewBinding.checkBox0.isChecked)
        }

        // Slots 1 to 3 repeat the slot 0 steps, each with its own views and list index.
        viewBinding.label1.setText(priceFilterItem[1].textLabel)
        viewBinding.checkBox1.isChecked = priceFilterItem[1].isSelected

        if (viewBinding.checkBox1.isChecked) {
            viewBinding.label1.setTextAppearance(StyleResources.textAppearanceSelected)
        } else {
            viewBinding.label1.setTextAppearance(StyleResources.textAppearanceUnselected)
        }

        viewBinding.container1.setOnClickListener {
            viewBinding.checkBox1.performClick()
        }

        viewBinding.checkBox1.setOnClickListener {
            listener.priceFiltersOnClick(priceFilterItem[1].textLabel, viewBinding.checkBox1.isChecked)
        }

        viewBinding.label2.setText(priceFilterItem[2].textLabel)
        viewBinding.checkBox2.isChecked = priceFilterItem[2].isSelected
        if (viewBinding.checkBox2.isChecked) {
            viewBinding.label2.setTextAppearance(StyleResources.textAppearanceSelected)
        } else {
            viewBinding.label2.setTextAppearance(StyleResources.textAppearanceUnselected)
        }

        viewBinding.container2.setOnClickListener {
            viewBinding.checkBox2.performClick()
        }

        viewBinding.checkBox2.setOnClickListener {
            listener.priceFiltersOnClick(priceFilterItem[2].textLabel, viewBinding.checkBox2.isChecked)
        }

        viewBinding.label3.setText(priceFilterItem[3].textLabel)
        viewBinding.checkBox3.isChecked = priceFilterItem[3].isSelected
        if (viewBinding.checkBox3.isChecked) {
            viewBinding.label3.setTextAppearance(StyleResources.textAppearanceSelected)
        } else {
            viewBinding.label3.setTextAppearance(StyleResources.textAppearanceUnselected)
        }

        viewBinding.container3.setOnClickListener {
            viewBinding.checkBox3.performClick()
        }

        viewBinding.checkBox3.setOnClickListener {
            listener.priceFiltersOnClick(priceFilterItem[3].textLabel, viewBinding.checkBox3.isChecked)
        }
    }

    override fun initializeViewBinding(view: View): ItemPriceListItemBinding {
        return ItemPriceListItemBinding.bind(view)
    }

    /**
     * Gets the label of the tapped price option and its checkbox state after the tap.
     */
    interface PriceFilterGroupieListener {
        fun priceFiltersOnClick(textLabel: String, isChecked: Boolean)
    }

}
