/*
 * Loads recent searches for the current venue, passing the POIs keyed by id.
 */
package com.dorvomex.sdk.llprivate

fun LLViewModel.loadRecentSearchesInBackground() {
    val venue = llState.value!!.venue!!
    val venueId = venue.id
    val pois = llState.value!!.poisByID!!
    loadRecentSearches(venueId, pois)
}
