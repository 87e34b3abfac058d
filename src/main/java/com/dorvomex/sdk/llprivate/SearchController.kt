/*
 * Runs debounced, cancellable proximity searches over the view model's keyword index and reports
 * results only by dispatching actions to the view model. proximitySearch cancels any still-active
 * search job and launches a new one. That job waits a per-query debounce time, then routes the
 * query to the about dialog, to a hidden-POI lookup, or to a full autocomplete-and-search path.
 * The full path reads and extends a result cache kept in LLState, orders and trims the results,
 * and updates the search view and navigation input only when each is displayed. The two
 * in-progress fields carry the current search from one proximitySearch call to the next.
 */
package com.dorvomex.sdk.llprivate

import android.app.Application
import android.util.Log
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Every state read here goes through llViewModel.llState.value!!, so the view model must already
 * hold a state before any search method runs.
 */
class SearchController(val llViewModel: LLViewModel) {

    /**
     * Query text of the most recently launched search; it is read only to log which search is
     * being cancelled.
     */
    private var backgroundSearchInProgress: String? = null
    /**
     * Job of the most recently launched search, so that a new proximitySearch call can cancel the
     * previous one before starting its own.
     */
    private var backgroundSearchJobInProgress: Job? = null

    /**
     * Built once per controller, with 1000 and dispatchAction as its arguments, so every analytics
     * event from this controller goes through the same wrapper instance.
     */
    private val debounceLogSearchAnalyticsEventFunction: (LLAction.LogSearchAnalyticsEvent, CoroutineScope) -> Unit =
        debounceFunctionFactory<LLAction.LogSearchAnalyticsEvent>(1000, llViewModel::dispatchAction)

    private fun createSearchSuggestions(uniqueMatches: List<String>): List<SearchSuggestion> {
        return uniqueMatches.map { uniqueMatch -> SearchSuggestion(uniqueMatch) }
    }

    /**
     * Shows the about dialog first and then minimizes the search view, as two separate dispatches.
     */
    private fun handleAboutColon() {
        llViewModel.dispatchAction(LLAction.ShowAboutDialogStart)
        llViewModel.dispatchAction(LLAction.MinimizeSearchViewStart)
    }

    /**
     * Suggestions are always empty here. If the extracted ID is null or missing from poiIDIndex,
     * both views receive empty lists. poiIDIndex must be non-null.
     */
    private fun handleHiddenPOI(proximitySearchQuery: ProximitySearchQuery) {
        val state: LLState = llViewModel.llState.value!!
        val query: String = proximitySearchQuery.query
        val hiddenPOIID: String? = maybeExtractHiddenPOIIDFromQuery(query)
        val poiIndex: Map<String, POI> = state.poiIDIndex!!
        val hiddenLocation: POI? =
            if (poiIndex.containsKey(hiddenPOIID)) poiIndex[hiddenPOIID]!! else null
        val suggestedLocationsSortedAndTrimmed: List<SearchResultPOI> =
            if (hiddenLocation != null) listOf(
                SearchResultPOI(
                    hiddenLocation
                )
            ) else listOf()
        maybeUpdateSearchViewResults(
            listOf(),
            suggestedLocationsSortedAndTrimmed
        )
        maybeUpdateNavigationResults(suggestedLocationsSortedAndTrimmed)
    }

    private suspend fun handleQueryOnBackgroundThread(proximitySearchQuery: ProximitySearchQuery) {
        val state: LLState = llViewModel.llState.value!!
        val queryCanonical: String = proximitySearchQuery.query
        val doExpandQueriesDespiteExactMatch: Boolean = proximitySearchQuery.doExpandQueriesDespiteExactMatch
        val resultCache: Map<String, Pair<List<SearchSuggestion>, List<SearchResultPOI>>> =
            state.resultCache
        Log.d("dorvomex", "Search began for |$queryCanonical|")
        var searchSuggestions: List<SearchSuggestion> = listOf()
        var searchResultsForQuery: List<SearchResultPOI> = listOf()
        // On a cache hit, the lists are reused as stored and only the ordering and trimming below
        // run again.
        if (resultCache.containsKey(queryCanonical)) {
            // This is a cache hit
            Log.d(
                "dorvomex", "Search found cache hit for |$queryCanonical|"
            )
            searchSuggestions = resultCache.getValue(queryCanonical).first
            searchResultsForQuery = resultCache.getValue(queryCanonical).second
        } else {
            // This is a cache miss
            Log.d("dorvomex", "Search found no cache hit for  |$queryCanonical|")
            // The miss path does the expensive matching on the Default dispatcher. Each yield lets
            // a cancelled job stop between steps, so a superseded query does not reach the cache
            // dispatch.
            withContext(Dispatchers.Default) {
                val matchedKeywordsForQuery: List<String> = autocomplete(
                    state.keywordIndex!!.keys, queryCanonical,
                    doExpandQueriesDespiteExactMatch, proximitySearchQuery.locale
                )
                yield()
                searchSuggestions = createSearchSuggestions(matchedKeywordsForQuery)
                // Each matched keyword becomes its own one-element list, which is the nested shape
                // search takes; for example, ["cafe", "car"] becomes [["cafe"], ["car"]].
                val matchedPOINamesAndSynonymsListForQuery: List<List<String>> =
                    matchedKeywordsForQuery.map { matchedKeyword ->
                        listOf(
                            matchedKeyword
                        )
                    }
                searchResultsForQuery = search(
                    state.keywordIndex!!,
                    matchedPOINamesAndSynonymsListForQuery, proximitySearchQuery.locale
                )
                yield()
                // The new entry is added to a copy of the cache snapshot read at the start of this
                // method, and SetSearchResultCache replaces the whole map.
                val resultCacheUpdated: MutableMap<String, Pair<List<SearchSuggestion>, List<SearchResultPOI>>> =
                    resultCache.toMutableMap()
                resultCacheUpdated[queryCanonical] = Pair(searchSuggestions, searchResultsForQuery)
                llViewModel.dispatchAction(LLAction.SetSearchResultCache(resultCacheUpdated))
            }
        }
        // We sort here by distance from centerLatLng.
        val searchResultPOIsSeparated: Pair<List<SearchResultPOI>, List<SearchResultPOI>> =
            partitionSearchResultPOIsByOrdinal(
                searchResultsForQuery,
                proximitySearchQuery.centerOrdinal
            )
        // The cache stores the results before they are ordered. Ordering is applied on every call,
        // so a cached query is re-sorted for the current centerOrdinal and centerLatLng. Only the
        // first partition is sorted by location; the second is appended after it in its existing
        // order.
        searchResultsForQuery =
            sortSearchResultPOIsByLocation(searchResultPOIsSeparated.first, proximitySearchQuery.centerLatLng)
        searchResultsForQuery = searchResultsForQuery + searchResultPOIsSeparated.second
        // Suggestions and locations are trimmed independently, each to maxSearchResults.
        val searchSuggestionsTrimmed: List<SearchSuggestion> =
            trimSearchSuggestions(queryCanonical, searchSuggestions)
        val suggestedLocationsSortedAndTrimmed: List<SearchResultPOI> =
            trimSuggestedLocations(queryCanonical, searchResultsForQuery)
        maybeUpdateSearchViewResults(searchSuggestionsTrimmed, suggestedLocationsSortedAndTrimmed)
        maybeUpdateNavigationResults(suggestedLocationsSortedAndTrimmed)
        // Analytics receives the full ordered result list, not the trimmed one.
        maybeLogSearchAnalyticsEvent(queryCanonical, searchResultsForQuery)
    }

    /**
     * Events are only produced while the search input has focus, and always with the description
     * "typing" and the flag true.
     */
    private fun maybeLogSearchAnalyticsEvent(
        query: String,
        searchResultPOIs: List<SearchResultPOI>
    ) {
        val state: LLState = llViewModel.llState.value!!
        if (state.isSearchInputFocused) {
            val analyticsEventDescription = "typing"
            val analyticsEventAction = LLAction.LogSearchAnalyticsEvent(
                query, searchResultPOIs,
                analyticsEventDescription, true,
                generateAnalyticsEventsTimestamp()
            )
            // The debounced path runs in viewModelScope rather than in the search job, so
            // cancelling a superseded search does not cancel an analytics event that is already
            // pending.
            if (!llConfig().doPreventDebouncingAnalyticsEvents) {
                llViewModel.viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                    debounceLogSearchAnalyticsEventFunction(
                        analyticsEventAction, this
                    )
                }
            } else {
                llViewModel.dispatchAction(analyticsEventAction)
            }
        }
    }

    /**
     * Navigation results pass through filterOutNonNavigableLocations, while the search view gets
     * the unfiltered list.
     */
    private fun maybeUpdateNavigationResults(suggestedLocationsSortedAndTrimmed: List<SearchResultPOI>) {
        val state: LLState = llViewModel.llState.value!!
        if (state.isNavigationInputDisplayed) {
            val navigableSuggestedLocationsSortedAndTrimmed: List<SearchResultPOI> =
                filterOutNonNavigableLocations(suggestedLocationsSortedAndTrimmed)
            llViewModel.dispatchAction(
                LLAction.ShowSearchResultsForNavigationInputStart(
                    navigableSuggestedLocationsSortedAndTrimmed
                )
            )
        }
    }

    /**
     * Nothing is dispatched unless the maximized search screen is displayed; the update itself may
     * be several actions dispatched together.
     */
    private fun maybeUpdateSearchViewResults(
        searchSuggestionsTrimmed: List<SearchSuggestion>,
        suggestedLocationsSortedAndTrimmed: List<SearchResultPOI>
    ) {
        val state: LLState = llViewModel.llState.value!!
        if (state.isMaximizedSearchScreenDisplayed) {
            llViewModel.dispatchMultipleActions(
                actionsForUpdateSearchViewResults(
                    searchSuggestionsTrimmed,
                    suggestedLocationsSortedAndTrimmed
                )
            )
        }
    }

    /**
     * Lists longer than maxSearchResults are cut to their first maxSearchResults items, for
     * example 25 suggestions with a maximum of 10 keep items 0 to 9. A list of exactly the maximum
     * is returned unchanged. subList returns a view backed by the input list.
     */
    private fun trimSearchSuggestions(
        query: String,
        searchSuggestions: List<SearchSuggestion>
    ): List<SearchSuggestion> {
        val maxSearchResults: Int = llConfig().maxSearchResults
        val searchSuggestionsTrimmed: List<SearchSuggestion> =
            if (searchSuggestions.size > maxSearchResults) {
                Log.d(
                    "dorvomex",
                    "Search results for |$query| trimmed to |$maxSearchResults|"
                )
                searchSuggestions.subList(0, maxSearchResults)
            } else {
                searchSuggestions
            }
        return searchSuggestionsTrimmed
    }

    /**
     * Uses the same rule as trimSearchSuggestions, applied to the already ordered locations, so
     * the nearest entries of the first partition are the ones kept.
     */
    private fun trimSuggestedLocations(
        query: String,
        suggestedLocationsSorted: List<SearchResultPOI>
    ): List<SearchResultPOI> {
        val maxSearchResults: Int = llConfig().maxSearchResults
        val suggestedLocationsSortedAndTrimmed: List<SearchResultPOI> =
            if (suggestedLocationsSorted.size > maxSearchResults) {
                Log.d(
                    "dorvomex",
                    "Search results for |$query| trimmed to |$maxSearchResults|"
                )
                suggestedLocationsSorted.subList(0, maxSearchResults)
            } else {
                suggestedLocationsSorted
            }
        return suggestedLocationsSortedAndTrimmed
    }

    /**
     * Builds a new map rather than extending the existing cache, so the dispatch replaces the
     * whole cache; a null primer clears it to empty. This method runs on the caller's thread, with
     * no expansion despite exact matches and with the application's locale. The llViewModel
     * parameter shadows the property of the same name.
     */
    fun primeSearchResultCache(
        llViewModel: LLViewModel,
        cachePrimer: List<String>?
    ) {
        val searchResultCacheUpdated: MutableMap<String, Pair<List<SearchSuggestion>, List<SearchResultPOI>>> =
            mutableMapOf()
        if (cachePrimer != null) {
            for (queryCanonical in cachePrimer) {
                val matchedPOINamesAndSynonymsListForQuery: List<String> = autocomplete(
                    llViewModel.llState.value!!.keywordIndex!!.keys, queryCanonical,
                    false, locale(llViewModel.getApplication<Application>())
                )
                val searchSuggestions: List<SearchSuggestion> =
                    createSearchSuggestions(matchedPOINamesAndSynonymsListForQuery)
                val pOINamesAndSynonymsListForQuery: MutableList<MutableList<String>> =
                    mutableListOf()
                for (pOIName in matchedPOINamesAndSynonymsListForQuery) {
                    val pOINamesAndSynonymsForQuery: MutableList<String> = mutableListOf()
                    pOINamesAndSynonymsForQuery.add(pOIName)
                    pOINamesAndSynonymsListForQuery.add(pOINamesAndSynonymsForQuery)
                }
                // The index, application and locale are re-read on every loop iteration, so they
                // reflect the state at that moment.
                val keywordIndex: Map<String, List<POI>> =
                    llViewModel.llState.value!!.keywordIndex!!
                val application: Application = llViewModel.getApplication()
                val locale = locale(application)
                val poisSearchResultsForQuery: List<SearchResultPOI> =
                    search(keywordIndex, pOINamesAndSynonymsListForQuery, locale)
                searchResultCacheUpdated[queryCanonical] =
                    Pair(searchSuggestions, poisSearchResultsForQuery)
            }
        }
        llViewModel.dispatchAction(LLAction.SetSearchResultCache(searchResultCacheUpdated))
    }

    suspend fun proximitySearch(
        proximitySearchQuery: ProximitySearchQuery
    ) {
        // coroutineScope suspends the caller until the launched job finishes or is cancelled.
        coroutineScope {
            val queryCanonical: String = proximitySearchQuery.query
            Log.d("dorvomex", "Search requested for |$queryCanonical|")
            // Cancellation is cooperative: the old job stops at its next suspension point, such as
            // delay or yield, and still runs its finally block.
            if (backgroundSearchJobInProgress?.isActive == true) {
                Log.d(
                    "dorvomex", "Canceling search |" +
                            backgroundSearchInProgress + "|"
                )
                backgroundSearchJobInProgress?.cancel()
                backgroundSearchInProgress = null
            }
            backgroundSearchInProgress = queryCanonical
            backgroundSearchJobInProgress = launch {
                try {
                    // Because the delay runs inside the job, a new query that arrives within this
                    // window cancels the old one before any search work starts.
                    val debounceTimeForQuery: Long = debounceTimeForQuery(queryCanonical)
                    Log.d(
                        "dorvomex", "Will search |" + queryCanonical +
                                "| in |" + debounceTimeForQuery + "| milliseconds"
                    )
                    delay(debounceTimeForQuery)
                    val hiddenPOIID: String? = maybeExtractHiddenPOIIDFromQuery(queryCanonical)
                    val isHiddenPOIIDHere: Boolean = hiddenPOIID != null
                    // The about check takes precedence, so a query that also yields a hidden POI
                    // ID still opens the about dialog.
                    val doTriggerShowAbout: Boolean = tryExtractAboutColon(queryCanonical)
                    if (doTriggerShowAbout) {
                        handleAboutColon()
                    } else if (isHiddenPOIIDHere) {
                        handleHiddenPOI(proximitySearchQuery)
                    } else {
                        handleQueryOnBackgroundThread(proximitySearchQuery)
                    }
                } finally {
                    // ProximitySearchFinish is dispatched for every launched job, whether it
                    // completed, failed, or was cancelled by a newer query.
                    llViewModel.dispatchAction(LLAction.ProximitySearchFinish)
                }
            }
        }
    }

}
