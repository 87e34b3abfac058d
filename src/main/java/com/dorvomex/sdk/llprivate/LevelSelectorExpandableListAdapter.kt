/*
 * Feeds an expandable list where each group is a building of the current venue and each child is
 * one of that building's levels, both read by position through stateAccessor on every call. Row
 * views are inflated or reused, styled from the theme passed to setLLUITheme, and filled with
 * names, details, the level id and search-result count badges. A level row shows its selection
 * indicator when that level equals the selected level in the view model's state. A building row's
 * badge sums the counts of its levels. The venue and its buildings must be non-null whenever these
 * methods run.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorvomex.sdk.R

/**
 * Selection is read from llViewModel.llState, while the venue and search results come from
 * stateAccessor, so both must describe the same venue for positions to line up.
 */
class LevelSelectorExpandableListAdapter(private val context: Context, private val llViewModel: LLViewModel, private val stateAccessor: () -> LLState): LLFaultTolerantExpandableListAdapter() {

    /**
     * Must be set through setLLUITheme before any row view is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var llUITheme: LLUITheme

    fun setLLUITheme(llUITheme: LLUITheme) {
        this.llUITheme = llUITheme
    }

    /**
     * Returns true only when a level is selected and both the building and the level at these
     * positions equal the selected level's building and the selected level; with no selection it
     * returns false without reading the venue.
     */
    private fun levelIsSelected(buildingListPosition: Int, levelListPosition: Int): Boolean {
        var rc = false
        val llState = llViewModel.llState.value!!
        if(llState.selectedLevel != null) {
            val venue = stateAccessor().venue!!
            val building = venue.buildings!![buildingListPosition]
            val level = venue.buildings!![buildingListPosition].levels[levelListPosition]
            rc = (building == llState.selectedLevel!!.building) && (level == llState.selectedLevel)
        }
        return rc
    }

    override fun llFaultTolerantGetChild(buildingListPosition: Int, levelListPosition: Int): Any {
        return stateAccessor().venue!!.buildings!![buildingListPosition].levels[levelListPosition]
    }

    /**
     * Ids are plain positions, unique only within one building and not kept across data changes,
     * which matches hasStableIds returning false.
     */
    override fun llFaultTolerantGetChildId(buildingListPosition: Int, levelListPosition: Int): Long {
        return levelListPosition.toLong()
    }

    override fun llFaultTolerantGetChildView(buildingListPosition: Int, levelListPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val childAsLevel = getChild(buildingListPosition, levelListPosition) as Level
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reuses the recycled row when given, otherwise inflates a new level row without attaching
        // it to a parent.
        val rc = (convertView ?: inflater.inflate(R.layout.ll_level_selector_level_row, null))!!
        val llLevelTitleTextView = rc.findViewById<TextView>(R.id.llLevelTitleTextView)
        applyLLUIThemeToTextView(llUITheme.h2Bold, llUITheme.globalPrimaryText, llLevelTitleTextView)
        llLevelTitleTextView.text = childAsLevel.name
        val llDescriptionTextView = rc.findViewById<TextView>(R.id.llDescriptionTextView)
        applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalSecondaryText, llDescriptionTextView)
        llDescriptionTextView.text = childAsLevel.details
        // The row also carries the level id as text.
        val llHiddenLevelIDTextView = rc.findViewById<TextView>(R.id.llHiddenLevelIDTextView)
        llHiddenLevelIDTextView.text = childAsLevel.id

        val llLevelSelectionIndicatorImageView = rc.findViewById<ImageView>(R.id.llLevelSelectionIndicatorImageView)
        applyLLUIThemeToImageView(llUITheme.globalPrimary, llLevelSelectionIndicatorImageView)
        // Selected rows show the indicator and tint the background from globalPrimary; other rows
        // hide it and use globalPrimaryText, both at 0.1f.
        val colorFilter = if(levelIsSelected(buildingListPosition, levelListPosition)) {
            llLevelSelectionIndicatorImageView.visibility = View.VISIBLE
            llUITheme.globalPrimary
        }
        else {
            llLevelSelectionIndicatorImageView.visibility = View.GONE
            llUITheme.globalPrimaryText
        }
        applyLLUIThemeSelectorToExpandableListViewRowViewBackground(colorFilter, 0.1f, llUITheme.globalPrimary, 0.1f, rc)

        val llResultCountTextView = rc.findViewById<TextView>(R.id.llResultCountTextView)
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.mapNavSearchResultsText, llResultCountTextView)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.mapNavSearchResults, llResultCountTextView)
        // The count badge appears only when the computed map exists and has an entry for this
        // level; otherwise it is hidden, since a reused row may still show an old count.
        val level_to_count_map = calculateResultCountByLevel(stateAccessor().searchResultPOIs)
        if((level_to_count_map != null) && level_to_count_map.contains(childAsLevel)) {
            level_to_count_map[childAsLevel]?.let { count ->
                llResultCountTextView.text = "%d".format(count)
                llResultCountTextView.visibility = View.VISIBLE
            }
        }
        else {
            llResultCountTextView.visibility = View.GONE
        }

        return rc
    }

    override fun llFaultTolerantGetChildrenCount(buildingListPosition: Int): Int {
        return stateAccessor().venue!!.buildings!![buildingListPosition].levels.size
    }

    override fun llFaultTolerantGetGroup(buildingListPosition: Int): Any {
        return stateAccessor().venue!!.buildings!![buildingListPosition]
    }

    override fun llFaultTolerantGetGroupCount(): Int {
        return stateAccessor().venue!!.buildings!!.size
    }

    override fun llFaultTolerantGetGroupId(buildingListPosition: Int): Long {
        return buildingListPosition.toLong()
    }

    override fun llFaultTolerantGetGroupView(buildingListPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val group = getGroup(buildingListPosition) as Building
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Reuses the recycled row or inflates a new building row; its background uses
        // globalBackground at 1.0f with globalPrimary at 0.05f.
        val rc = (convertView ?: inflater.inflate(R.layout.ll_level_selector_building_row, null))!!
        applyLLUIThemeSelectorToExpandableListViewRowViewBackground(llUITheme.globalBackground, 1.0f, llUITheme.globalPrimary, 0.05f, rc)
        val llBuildingNameTextView = rc.findViewById<TextView>(R.id.llBuildingName)
        applyLLUIThemeToTextView(llUITheme.h2Bold, llUITheme.globalPrimaryText, llBuildingNameTextView)
        llBuildingNameTextView.text = group.name
        val llResultCountForBuildingTextView = rc.findViewById<TextView>(R.id.llResultCountForBuildingTextView)
        applyLLUIThemeToTextView(llUITheme.h3Medium, llUITheme.mapNavSearchResultsText, llResultCountForBuildingTextView)
        applyLLUIThemeToViewBackgroundColorFilter(llUITheme.mapNavSearchResults, llResultCountForBuildingTextView)
        val levels = group.levels
        val level_to_count_map = calculateResultCountByLevel(stateAccessor().searchResultPOIs)
        // Sums the counts of this building's levels, counting a missing map or entry as zero; for
        // example, levels counted 2, absent and 3 give 5, and a total of 0 hides the badge.
        val total_count_for_building = levels.fold(0) { acc, level ->
            acc + (if((level_to_count_map != null) && level_to_count_map.contains(level)) (level_to_count_map[level] ?: 0) else 0)
        }
        if(total_count_for_building != 0) {
            llResultCountForBuildingTextView.text = "%d".format(total_count_for_building)
            llResultCountForBuildingTextView.visibility = View.VISIBLE
        }
        else {
            llResultCountForBuildingTextView.visibility = View.GONE
        }
        return rc
    }

    override fun llFaultTolerantHasStableIds(): Boolean {
        return false
    }

    /**
     * Every level row is reported as selectable.
     */
    override fun llFaultTolerantIsChildSelectable(buildingListPosition: Int, levelListPosition: Int): Boolean {
        return true
    }


}
