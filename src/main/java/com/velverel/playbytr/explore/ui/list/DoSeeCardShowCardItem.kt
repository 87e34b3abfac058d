/*
 * Binds one show attraction into a summary card row of a Groupie list. The adapter inflates the
 * layout from getLayout, wraps it with initializeViewBinding, then calls bind, which fills the
 * card's image, texts and click handler from doSeeShowCard. Clicks are passed to the optional
 * listener inside a tracing section.
 */
package com.velverel.playbytr.explore.ui.list

import androidx.viewbinding.ViewBinding
import app.monitoring.Trace
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import android.content.Context
import android.view.View
import app.attractions.list.AttractionImageLoader
import app.attractions.list.AttractionPropertyItem
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.ShowUiModel
import com.velverel.playbytr.network.environment.Environment
import app.common.toSpanned
import app.databinding.SummaryCardBinding
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.util3.Logger
import app.util3.PropertyNameCache

data class DoSeeCardShowCardItem(
    val mContext: Context?,
    val listener: DoSeeCardGroupAdapter.DoSeeCardListener?,
    val environment: Environment,
    val doSeeShowCard: AttractionPropertyItem
) :
    BindableItem<SummaryCardBinding>() {
    override fun bind(viewBinding: SummaryCardBinding, position: Int) {
        bindShowCard(viewBinding, position)
    }

    override fun getLayout(): Int {
        return ResourceIds.doSeeShowCard
    }

    override fun initializeViewBinding(view: View): SummaryCardBinding {
        return SummaryCardBinding.bind(view)
    }

    private fun bindShowCard(viewBinding: SummaryCardBinding, position: Int) {
        val attraction: BaseAttraction = doSeeShowCard.attraction
        AttractionImageLoader.setCardDescription(viewBinding.root, attraction)
        AttractionImageLoader.loadFeaturedImage(viewBinding.venuePhoto, environment, attraction)
        // The cast to ShowUiModel throws when the attraction is of another type. The catch logs it
        // and skips every text field below, while the description, image and click listener set
        // outside the try still apply.
        try {
            val showUiModel: ShowUiModel = attraction as ShowUiModel
            viewBinding.subtitleText.text =
                toSpanned(attraction.name ?: "").toString()
            viewBinding.labelText.text = toSpanned(
                PropertyNameCache.findFriendlyName(
                    attraction.propCode ?: ""
                ) ?: ""
            )
            viewBinding.detailsLayout.visibility = View.VISIBLE
            viewBinding.titleText.text = showUiModel.category ?: ""

            // An empty or null category falls back to the default show category string. With no
            // Context, the title stays empty.
            if (viewBinding.titleText.text.isNullOrEmpty()) {
                viewBinding.titleText.text = mContext?.getString(StringResources.defaultShowCategory) ?: ""
            }
            viewBinding.valueText.text = showUiModel.venue
        } catch (e: Exception) {
            Logger.logDebug("DoSeeCardShowCardItem", "Exception:$e")
        }
        viewBinding.root.setOnClickListener { v: View ->
            handleAttractionClick(
                attraction,
                v
            )
        }
    }

    // Click handling is wrapped in the monitoring enter/exit callbacks.
    private fun handleAttractionClick(
        attraction: BaseAttraction,
        v: View?
    ) {
        Trace.beginSection(v)
        try {
            // With a null listener, a click does nothing beyond the two trace calls.
            if (listener != null) {
                listener.onAttractionSelected(
                    attraction
                )
            }
        } finally {
            // This is in finally, so endSection runs after beginSection even if the listener throws.
            Trace.endSection()
        }
    }
}
