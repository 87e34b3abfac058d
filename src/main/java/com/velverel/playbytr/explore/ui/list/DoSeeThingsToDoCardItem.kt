/*
 * Binds one things-to-do attraction from an AttractionPropertyRow into an ItemCardBinding card.
 * The subtitle shows the attraction name, the value shows a friendly property name and the title
 * shows the category. When the category is empty, the title falls back to a default label, and the
 * content layout is hidden if the title is still blank. Value equality over all four constructor
 * arguments lets two items built from the same inputs compare equal.
 */
package com.velverel.playbytr.explore.ui.list

import android.content.Context
import android.view.View
import app.attractions.list.AttractionImageLoader
import app.attractions.list.AttractionPropertyRow
import app.common.toSpanned
import app.databinding.ItemCardBinding
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.util3.Logger
import app.util3.PropertyNameCache
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.network.environment.Environment
import com.xwray.groupie.viewbinding.BindableItem

class DoSeeThingsToDoCardItem(
    private val mContext: Context?,
    private val listener: DoSeeCardGroupAdapter.DoSeeCardListener?,
    private val environment: Environment,
    private val doSeeThingsToDoCard: AttractionPropertyRow,
) : BindableItem<ItemCardBinding>() {

    override fun getLayout() = ResourceIds.item_do_see_things_to_do_card

    override fun bind(viewBinding: ItemCardBinding, position: Int) {
        bindCard(viewBinding, position)
    }

    private fun bindCard(
        binding: ItemCardBinding,
        @Suppress("UNUSED_PARAMETER") position: Int,
    ) {
        val item: BaseAttraction = doSeeThingsToDoCard.attraction

        AttractionImageLoader.setCardDescription(binding.root, item)

        val imageView = binding.venuePhoto
        AttractionImageLoader.loadFeaturedImage(imageView, environment, item)

        try {
            // A failed cast jumps straight to the catch, skipping every text assignment and the
            // visibility change below.
            val thingsToDo = item as ThingToDoUiModel

            // The name goes through toSpanned and back to a plain String, which drops any markup
            // styling; a null name becomes empty.
            binding.subtitleText.text = toSpanned(item.name ?: "").toString()

            val propCode = thingsToDo.propCode ?: ""
            binding.valueText.text =
                toSpanned(
                    PropertyNameCache.findFriendlyName(
                        propCode,
                    ) ?: "",
                )

            // A null category leaves the TextView text empty, which the check below treats the
            // same as an empty string.
            binding.titleText.text = thingsToDo.category

            // Fall back to the default category label when none is set
            if (binding.titleText.text.isNullOrEmpty()) {
                // Without a context the title stays empty.
                binding.titleText.text = mContext?.getString(StringResources.default_category) ?: ""
            }

            // Because of the fallback above, the layout is hidden only when both the category and
            // the default label give nothing. For example, a null category with a null context
            // gives "", so the layout becomes GONE.
            binding.contentLayout.visibility =
                if (binding.titleText.text.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        } catch (ex: Exception) {
            Logger.logDebug("DoSeeCardThingsToDoCardItem", "Exception:$ex")
        }

        // Registered after the try block so the card stays clickable even if binding the text
        // failed.
        binding.root.setOnClickListener {
            notifyAttractionClicked(item, it)
        }
    }

    private fun notifyAttractionClicked(
        baseAttraction: BaseAttraction,
        view: View,
    ) {
        listener?.onAttractionSelected(baseAttraction)
    }

    override fun initializeViewBinding(view: View) = ItemCardBinding.bind(view)

    /**
     * Compares every constructor argument with ==, so the context, listener and environment must
     * match along with the row data.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DoSeeThingsToDoCardItem) return false

        if (mContext != other.mContext) return false
        if (listener != other.listener) return false
        if (environment != other.environment) return false
        if (doSeeThingsToDoCard != other.doSeeThingsToDoCard) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode returns 0 for a null context or listener, so null arguments
        // do not throw here.
        var result = mContext.hashCode()
        result = 31 * result + listener.hashCode()
        result = 31 * result + environment.hashCode()
        result = 31 * result + doSeeThingsToDoCard.hashCode()
        return result
    }

    override fun toString(): String {
        return "DoSeeCardThingsToDoCardItem(" +
            "mContext=$mContext, " +
            "listener=$listener, " +
            "environment=$environment, " +
            "doSeeThingsToDoCard=$doSeeThingsToDoCard" +
            ")"
    }
}
