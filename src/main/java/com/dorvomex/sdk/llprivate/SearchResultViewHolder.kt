/*
 * Binds one search-result row, either a text suggestion or a POI, to its views. On each bind,
 * onBind looks up only the views of the matching layout, themes them from the view model's current
 * LLState, then fills in text and icon. The view fields for the other result type stay unset, so
 * touching them throws. Clicks resolve the holder's adapter position against the shared result
 * list and forward that item to the listener.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

class SearchResultViewHolder(val view: View, private val llViewModel: LLViewModel, private val searchResults: List<SearchResult>, private val searchResultOnClickListener: SearchResultsAdapter.OnSearchResultClickListener) :
    RecyclerView.ViewHolder(view), View.OnClickListener {

    /**
     * Assigned by initViewIDs; for a given row, only the group matching the bound result's type is
     * ever set.
     */
    private lateinit var llSearchSuggestionImageView: ImageView
    private lateinit var llSearchSuggestionTextView: TextView
    private lateinit var llPOISearchResultImageView: ImageView
    private lateinit var llPOISearchResultPOINameTextView: TextView
    private lateinit var llPOISearchResultPOILocationTextView: TextView
    private lateinit var llHiddenPOIIDTextView: TextView

    private fun applyLLUITheme(searchResult: SearchResult) {
        // Both the LLState value and its theme must be non-null here, or the double-bang throws
        // NullPointerException.
        val llUITheme = llState().llUITheme!!
        when (searchResult) {
            is SearchSuggestion -> {
                applyLLUIThemeToImageView(llUITheme.globalSecondaryText, llSearchSuggestionImageView)
                applyLLUIThemeToTextView(llUITheme.h2Regular, llUITheme.globalPrimaryText, llSearchSuggestionTextView)
            }
            is SearchResultPOI -> {
                applyLLUIThemeToTextView(llUITheme.h2Medium, llUITheme.globalPrimaryText, llPOISearchResultPOINameTextView)
                applyLLUIThemeToTextView(llUITheme.h3Regular, llUITheme.globalSecondaryText, llPOISearchResultPOILocationTextView)
            }
        }
        // Runs for every result type, including any type neither branch handles.
        applyLLUIThemeSelectorToRecyclerViewRowViewBackground(llUITheme, view)
    }

    private fun initViewIDs(searchResult: SearchResult) {
        when (searchResult) {
            is SearchSuggestion -> {
                llSearchSuggestionImageView = view.findViewById(R.id.llSearchSuggestionImageView)
                llSearchSuggestionTextView = view.findViewById(R.id.llSearchSuggestionTextView)
            }
            is SearchResultPOI -> {
                llPOISearchResultImageView = view.findViewById(R.id.llPOISearchResultImageView)
                llPOISearchResultPOINameTextView = view.findViewById(R.id.llPOISearchResultPOINameTextView)
                llPOISearchResultPOILocationTextView = view.findViewById(R.id.llPOISearchResultPOILocationTextView)
                llHiddenPOIIDTextView = view.findViewById(R.id.llHiddenPOIIDTextView)
            }
        }
    }

    fun onBind(searchResult: SearchResult) {
        // The lookup must come before theming and filling, since both read the lateinit fields it
        // sets.
        initViewIDs(searchResult)
        applyLLUITheme(searchResult)
        when (searchResult) {
            is SearchSuggestion -> llSearchSuggestionTextView.text = searchResult.searchSuggestion
            is SearchResultPOI -> {
                // Uses the category bitmap when the view model has one; otherwise it falls back to
                // the default drawable.
                llViewModel.bitmapForPOICategory(searchResult.poi.category)?.let {
                    llPOISearchResultImageView.setImageBitmap(it)
                } ?: run {
                    llPOISearchResultImageView.setImageResource(R.drawable.ll_querywin_icon_none)
                }
                llPOISearchResultPOINameTextView.text = searchResult.poi.name
                llPOISearchResultPOILocationTextView.text = searchResult.poi.locationWithOptionalNearbyLandmarkLevelNameOrBuildingName()
                // Keeps the POI id in the row's views alongside the visible name and location.
                llHiddenPOIIDTextView.text = searchResult.poi.id
            }
        }
    }

    override fun onClick(v: View) {
        val adapterPosition = adapterPosition
        // Clicks that arrive while the holder has no adapter position are ignored, rather than
        // indexing the list with NO_POSITION.
        if (RecyclerView.NO_POSITION != adapterPosition) {
            searchResultOnClickListener.onSearchResultClick(searchResults[adapterPosition])
        }
    }

    private fun llState(): LLState {
        return llViewModel.llState.value!!
    }
}
