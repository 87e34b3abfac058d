/*
 * Handles a tap on a search result: it first defocuses the search field and minimizes the search
 * view, then collects actions for the tapped item and dispatches them together through the
 * fragment's view model. A suggestion is passed as both the chosen text and the only
 * autocompletion, tagged "keyword"; a POI result goes to actionsForPOISelected, tagged
 * "searchResultList".
 */
package com.dorvomex.sdk.llprivate

internal class SearchResultClickAction(private val fragment: SearchFragment, private val searchResult: SearchResult) : () -> Unit {
    override fun invoke() {
        fragment.defocusSearchFieldAndMinimizeSearchView()

        val actions = mutableListOf<LLAction>()
        // llState.value!! throws if the view model has no state yet, and any other SearchResult
        // subtype throws IllegalArgumentException.
        when (searchResult) {
            is SearchSuggestion ->
                actions.addAll(
                    searchForPOIsMatchingAutocompletionsAndReturnActionsForSearchSuggestionSelected(
                        fragment.llViewModel,
                        fragment.llViewModel.llState.value!!,
                        searchResult.searchSuggestion,
                        listOf(searchResult.searchSuggestion),
                        fragment.llViewModel.mapboxMap.cameraPosition,
                        fragment.requireContext().locale(),
                        "keyword"))
            is SearchResultPOI ->
                actions.addAll(
                    actionsForPOISelected(
                        searchResult.poi,
                        fragment.llViewModel,
                        fragment.llViewModel.mapboxMap.cameraPosition,
                        "searchResultList"))
            else -> throw IllegalArgumentException("Unhandled subtype |$searchResult|")
        }

        fragment.llViewModel.dispatchMultipleActions(actions)
    }
}
