/*
 * Builds one tappable, bordered chip per display tag of the selected POI, sorted with a
 * locale-aware collator and arranged by a ConstraintLayout Flow. Each populate clears the group
 * except the Flow, adds fresh TextViews with generated ids and then sets the Flow's referencedIds
 * to those ids. Tapping a chip runs a search for that tag and passes the resulting actions to the
 * fragment. applyLLUITheme must run before populateWidgets because llUITheme is lateinit.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow

import com.dorvomex.sdk.R

import java.text.Collator

internal class POITagsViewController(
        parentView: View,
        poiContentItemViewGroup: ViewGroup,
        poiViewFragment: POIViewFragment
) : POIContentItemViewController(parentView, poiContentItemViewGroup) {

    private val llPOIViewTagFlow: Flow = parentView.findViewById(R.id.llPOIViewTagFlow)
    private val poiViewFragment = poiViewFragment

    private lateinit var llUITheme: LLUITheme

    /**
     * A Flow positions children by id, and a TextView built in code has none, so each chip gets a
     * generated unique id.
     */
    private fun overwriteResourceIdOfTemplateWithNewUniqueId(view: View) {
        view.id = View.generateViewId()
    }

    /**
     * removeAllViews also detaches the Flow, so it is added back to keep laying out the chips.
     */
    private fun removeExistingTextViewsButNotFlow() {
        with(poiContentItemViewGroup) {
            removeAllViews()
            addView(llPOIViewTagFlow)
        }
    }

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    override fun depopulateWidgets(llState: LLState) {
        // This also removes the Flow, which populateWidgets re-adds.
        poiContentItemViewGroup.removeAllViews()
    }

    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!

        removeExistingTextViewsButNotFlow()

        val referencedIds = arrayListOf<Int>()
        // The Collator orders tags for the view's locale rather than by raw character codes, for
        // example placing accented letters near their base letters.
        selectedPOI.displayTags.sortedWith(Collator.getInstance(parentView.context.locale())).forEach { tag ->
            val tagTextView = TextView(poiContentItemViewGroup.context)
            overwriteResourceIdOfTemplateWithNewUniqueId(tagTextView)
            tagTextView.text = tag
            // Searches with the tag as the query and as its only autocompletion, from the current
            // camera position, with source "tag". It throws if llState has no value.
            val onclick = LLFaultTolerantClickListener {
                val actions = searchForPOIsMatchingAutocompletionsAndReturnActionsForSearchSuggestionSelected(
                        poiViewFragment.llViewModel,
                        poiViewFragment.llViewModel.llState.value!!,
                        tag,
                        listOf(tag),
                        poiViewFragment.llViewModel.mapboxMap.cameraPosition,
                        poiContentItemViewGroup.context.locale(),
                        "tag"
                )
                poiViewFragment.dispatchHideActions(actions)
            }
            tagTextView.setOnClickListener(onclick)
            val spacePx = poiContentItemViewGroup.context.dipToPx(4F) // Add 4 DP padding
            // Horizontal padding is twice the vertical padding.
            tagTextView.setPadding(spacePx * 2, spacePx, spacePx * 2, spacePx)
            applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalPrimaryButton, tagTextView)
            // Rounded background in the global background colour, with a border of width 1 in the
            // button colour.
            applyLLUIThemeToRoundedViewWithBorder(
                    llUITheme.globalBackground,
                    llUITheme.globalPrimaryButton,
                    llUITheme.globalPrimaryButton,
                    1F,
                    tagTextView
            )
            poiContentItemViewGroup.addView(tagTextView)
            referencedIds.add(tagTextView.id)
        }

        // Ids are added in sorted order, so the Flow lays the chips out alphabetically.
        llPOIViewTagFlow.referencedIds = referencedIds.toIntArray()
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return poi.displayTags.isNotEmpty()
    }
}
