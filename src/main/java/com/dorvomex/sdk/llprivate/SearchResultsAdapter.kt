/*
 * Adapts the search results for a RecyclerView, choosing a row layout per result type. The layout
 * resource id doubles as the view type, so onCreateViewHolder inflates it directly. Each bind
 * attaches a click listener that reports the bound item.
 */
package com.dorvomex.sdk.llprivate

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dorvomex.sdk.R

class SearchResultsAdapter(private val llViewModel: LLViewModel, private val searchResultOnClickListener: OnSearchResultClickListener) :
    LLFaultTolerantRecyclerViewAdapter<SearchResultViewHolder, SearchResult>() {

    interface OnSearchResultClickListener {
        fun onSearchResultClick(searchResult: SearchResult)
    }

    /**
     * Only SearchSuggestion and SearchResultPOI are supported; any other SearchResult throws
     * IllegalStateException here, before a holder is created for it.
     */
    override fun getItemViewType(position: Int): Int {
        val result = dataItems[position]
        return when (result) {
            is SearchSuggestion -> {
                R.layout.ll_search_suggestion_row
            }
            is SearchResultPOI -> {
                R.layout.ll_search_result_poi_row
            }
            else -> {
                throw IllegalStateException("Unhandled SearchResult type for [$result]")
            }
        }
    }

    override fun llFaultTolerantOnCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The holder receives the same dataItems reference, which its own onClick uses to resolve
        // positions.
        return SearchResultViewHolder(view, llViewModel, dataItems, searchResultOnClickListener)
    }

    override fun llFaultTolerantOnBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val result = dataItems[position]
        // Each bind sets a fresh listener that replaces the previous one and captures this
        // position's result, so recycled rows report their current item.
        holder.itemView.setOnClickListener(LLFaultTolerantClickListener {
            searchResultOnClickListener.onSearchResultClick(result)
        })
        holder.onBind(result)
    }

    // Deliberately a no-op; the default behavior is not invoked
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }
}
