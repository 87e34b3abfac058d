/*
 * Binds one property attraction, taken from a ListedAttractionSortKey, into a ListItemCardBinding
 * row. The row shows a description, the featured image, "city, state" and a friendly property
 * name. A tap on the row is forwarded to DoSeeCardListener.
 */
package com.velverel.playbytr.explore.ui.list

import android.view.View
import app.attractions.list.AttractionImageLoader
import app.attractions.list.ListedAttractionSortKey
import app.common.toSpanned
import app.databinding.ListItemCardBinding
import app.resources2.ResourceIds
import app.util3.Logger
import app.util3.PropertyNameCache
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.network.environment.Environment
import com.xwray.groupie.viewbinding.BindableItem

class DoSeePropertyCardItem(
    private val listener: DoSeeCardGroupAdapter.DoSeeCardListener?,
    private val environment: Environment,
    private val doSeePropertyCard: ListedAttractionSortKey,
) : BindableItem<ListItemCardBinding>() {

    override fun getLayout() = ResourceIds.item_do_see_property_card

    override fun bind(viewBinding: ListItemCardBinding, position: Int) {
        bindCard(viewBinding, position)
    }

    private fun bindCard(
        binding: ListItemCardBinding,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
        val item: BaseAttraction = doSeePropertyCard.attraction

        AttractionImageLoader.setCardDescription(binding.root, item)

        val imageView = binding.venuePhoto
        AttractionImageLoader.loadFeaturedImage(imageView, environment, item)

        try {
            // If the attraction is not a PropertyUiModel, this cast throws and the exception is
            // only logged. The text views are then left unset, but the description, image and
            // click handling still apply.
            val property = item as PropertyUiModel

            // The two values are joined with a comma and a space, for example "Springfield, IL".
            binding.valueView.text = "${property.getCity()}, ${property.getState()}"
            // A null propCode is looked up as an empty string, and a missing friendly name leaves
            // the footer empty.
            binding.footerView.text = toSpanned(PropertyNameCache.findFriendlyName(item.propCode ?: "") ?: "")
        } catch (ex: Exception) {
            Logger.logDebug("DoSeeCardPropertyCardItem", "Exception:$ex")
        }

        // Set outside the try so that taps still work when the cast fails.
        binding.root.setOnClickListener {
            notifyAttractionClicked(item, it)
        }
    }

    private fun notifyAttractionClicked(
        baseAttraction: BaseAttraction,
        view: View,
    ) {
        // Does nothing when no listener was supplied.
        listener?.onAttractionSelected(baseAttraction)
    }

    override fun initializeViewBinding(view: View) = ListItemCardBinding.bind(view)
}
