/*
 * Shows where a selected point of interest is: a location line, its level name and its building
 * name. All three use the theme's secondary text color and h3 medium font. The three text views
 * are bound once in init and reused by both applyLLUITheme and populateWidgets. shouldShow returns
 * true, so this item is never skipped.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorvomex.sdk.R

internal class POILocationDetailsViewController(parentView: View, poiContentItemViewGroup: ViewGroup):
    POIContentItemViewController(parentView, poiContentItemViewGroup) {
    private var llPOILocationTextView: TextView
    private var llPOILevelTextView: TextView
    private var llPOIBuildingTextView: TextView

    override fun applyLLUITheme(llUITheme: LLUITheme) {
        val h3Medium = llUITheme.h3Medium

        applyLLUIThemeToTextView(h3Medium, llUITheme.globalSecondaryText, llPOILocationTextView)
        applyLLUIThemeToTextView(h3Medium, llUITheme.globalSecondaryText, llPOILevelTextView)
        applyLLUIThemeToTextView(h3Medium, llUITheme.globalSecondaryText, llPOIBuildingTextView)
    }

    // region populateWidgets
    override fun populateWidgets(llState: LLState) {
        val selectedPOI = llState.selectedPOI!!
        val venue = llState.venue
        // venue may be null here, in which case a null category is passed. A blank result hides
        // the location line.
        val locationText = selectedPOI.locationWithOptionalNearbyLandmarkSecurity(venue?.category)
        if (locationText.isBlank()) {
            llPOILocationTextView.visibility = View.GONE
        } else {
            llPOILocationTextView.text = locationText
            llPOILocationTextView.visibility = View.VISIBLE
        }

        // Level and building are always written, with no blank check, unlike the location line.
        llPOILevelTextView.text = selectedPOI.level.nameWithOptionalDetails
        llPOIBuildingTextView.text = selectedPOI.level.building.name
    }

    override fun depopulateWidgets(llState: LLState) {
    }

    override fun shouldShow(venue: Venue, poi: POI): Boolean {
        return true
    }

    // region Stateless View Controller View Lifecycle Methods
    // region init
    init {
        // The three vars have no initializers, so this block must assign each one at construction;
        // the lookups go through parentView, not the item view group.
        this.llPOILocationTextView = parentView.findViewById<TextView>(R.id.llPOILocationTextView)
        this.llPOILevelTextView = parentView.findViewById<TextView>(R.id.llPOILevelTextView)
        this.llPOIBuildingTextView = parentView.findViewById<TextView>(R.id.llPOIBuildingTextView)
    }
}
