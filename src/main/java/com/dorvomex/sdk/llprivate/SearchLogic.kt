/*
 * Builds keyword indices over POIs and answers searches against them by exact lookup on canonical
 * keys, since both index keys and queries pass through canonicalizeTokens. autocomplete
 * fuzzy-matches a partial query against keyword strings. search takes OR-groups of AND-terms,
 * intersects the index hits within each group and concatenates the groups. The results can then be
 * narrowed to categories named by a "category:term" prefix, or limited to one level and sorted by
 * distance from a point.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import me.xdrop.fuzzywuzzy.model.BoundExtractedResult
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale
import me.xdrop.fuzzywuzzy.FuzzySearch

/**
 * Creates the list on first use and never checks for duplicates, so a POI whose name and tag
 * canonicalize to the same key is listed twice under it.
 */
fun addPOIToKeywordIndexForKeyword(keywordIndex: MutableMap<String, MutableList<POI>>, keyword: String, poi: POI) {
    if (!keywordIndex.containsKey(keyword)) {
        keywordIndex[keyword] = mutableListOf()
    }
    keywordIndex.getValue(keyword).add(poi)
}

fun autocomplete(keywords: Set<String>, partialQuery: String, doExpandQueriesDespiteExactMatch: Boolean, locale: Locale): List<String> {
    val stringMatches = fuzzySearch(partialQuery, keywords, locale)
    // An exact match (score 100) yields a cutoff of 100, or 90 when expansion is requested;
    // otherwise the cutoff is 89, the same threshold fuzzySearch already applied.
    val cutoffStringScoreForExtractingUniqueStrings = if (stringMatches.find { 100 == it.score } != null) {
        if (doExpandQueriesDespiteExactMatch) 90 else 100
    } else {
        89
    }
    val uniqueStrings = extractUniqueStringsFromStringMatches(stringMatches, cutoffStringScoreForExtractingUniqueStrings)
    Log.d("dorvomex", "autocomplete |$partialQuery| found |${uniqueStrings.size}| unique matches")
    return uniqueStrings
}

/**
 * Files each POI under its canonicalized name and every canonicalized tag in keywordIndex, under
 * programmatic tags only in the separate index, and by id in poiIDIndex, where a later POI with a
 * repeated id replaces the earlier one.
 */
internal fun buildIndices(pois: List<POI>): SearchIndices {
    // Build up POI indices to index on POI.name, POI.tags, and POI.id
    val keywordIndex = mutableMapOf<String, MutableList<POI>>()
    val programmaticSearchKeywordIndex = mutableMapOf<String, MutableList<POI>>()
    val poiIDIndex = mutableMapOf<String, POI>()

    for (poi in pois) {
        // Keys are lowercased with the device default locale, while search lowercases queries with
        // its locale argument; lookups only hit when both lowercase the same way.
        addPOIToKeywordIndexForKeyword(keywordIndex, canonicalizeTokens(poi.name, Locale.getDefault()), poi)
        for (tag in poi.tags) {
            addPOIToKeywordIndexForKeyword(keywordIndex, canonicalizeTokens(tag, Locale.getDefault()), poi)
        }
        for (programmaticSearchTag in poi.programmaticSearchTags) {
            addPOIToKeywordIndexForKeyword(programmaticSearchKeywordIndex, canonicalizeTokens(programmaticSearchTag, Locale.getDefault()), poi)
        }

        poiIDIndex[poi.id] = poi
    }

    return SearchIndices(keywordIndex, programmaticSearchKeywordIndex, poiIDIndex)
}

/**
 * Keeps the OR/AND nesting and order and only canonicalizes each term, e.g. [["Gate A"], ["WC"]]
 * becomes [["gate a"], ["wc"]].
 */
fun canonicalizeSearchTerms(searchTermsToORThenAND: List<List<String>>, locale: Locale): List<List<String>> {
    val canonicalizedSearchTermsToORThenAND = mutableListOf<List<String>>()
    for (searchTermsToAND in searchTermsToORThenAND) {
        val canonicalizedSearchTermsToAND = mutableListOf<String>()
        for (searchTermToAND in searchTermsToAND) {
            canonicalizedSearchTermsToAND.add(canonicalizeTokens(searchTermToAND, locale))
        }
        canonicalizedSearchTermsToORThenAND.add(canonicalizedSearchTermsToAND)
    }

    return canonicalizedSearchTermsToORThenAND
}

/**
 * Index keys and queries must both go through this same transformation, so any change here
 * requires the indices to be rebuilt.
 */
fun canonicalizeTokens(text: String, locale: Locale): String {
    val diacriticsRemoved = text.removeDiacriticalMarks()
    return diacriticsRemoved.lowercase(locale)
}

/**
 * Map plus does not merge lists: for a key present in both maps, the programmatic list replaces
 * the keyword list entirely.
 */
internal fun combineKeywordIndices(keywordIndex: Map<String, List<POI>>, programmaticSearchKeywordIndex: Map<String, List<POI>>): Map<String, List<POI>> = keywordIndex + programmaticSearchKeywordIndex

fun filterOutSearchResultsOnOtherLevelsAndSortRemainderByDistance(searchResults: List<SearchResultPOI>, latitude: Double, longitude: Double, levelID: String): List<SearchResultPOI> {
    // Only the first half of the pair, the results on levelID, is kept; results on other levels
    // are dropped.
    val (matchedSearchResultPOIs) = partitionSearchResultPOIsByLevelID(searchResults, levelID)
    return sortSearchResultPOIsByLocation(matchedSearchResultPOIs, LatLng(latitude, longitude))
}

fun fuzzySearch(partialQuery: String, keywords: Set<String>, locale: Locale): List<BoundExtractedResult<String>> {
    val canonicalizedTokens = canonicalizeTokens(partialQuery, locale)
    // Keywords are compared as given, so they should already be canonical; the library drops
    // matches scoring under the cutoff of 89.
    return FuzzySearch.extractAll(canonicalizedTokens, keywords, { keyword -> keyword }, 89)
}

fun maybeExtractCategoryFromCategoryQuery(searchTerm: String): Pair<String?, String> {
    // Splits the trimmed searchTerm at its last colon into category and queryTerm.
    // Otherwise, null for category and the entire searchTerm passed in for queryTerm.
    val result = Regex("(.+):(.+)").matchEntire(searchTerm.trim())
    // The greedy first group makes "category:mac:p" split into ("category:mac", "p"); inputs like
    // "a:" or ":b" do not match.
    return if (result != null) {
        val category = result.groupValues[1]
        val queryTerm = result.groupValues[2]
        Pair(category, queryTerm)
    } else {
        // This branch returns the untrimmed input, unlike the matched branch, which splits the
        // trimmed text.
        Pair(null, searchTerm)
    }
}

/**
 * Categories are collected across all OR-groups, so for [["food:pizza"], ["wc"]] only results
 * whose category equals "food" survive, including those found through "wc".
 */
fun maybeFilterOutSearchResultsForCategorySearch(searchResults: List<SearchResultPOI>, searchTermsToORThenAND: List<List<String>>): List<SearchResultPOI> {
    val categoriesFromQuery = mutableListOf<String>()
    for (searchTermsToAND in searchTermsToORThenAND) {
        for (searchTermToAND in searchTermsToAND) {
            val (category) = maybeExtractCategoryFromCategoryQuery(searchTermToAND)
            if (null != category) {
                categoriesFromQuery.add(category)
            }
        }
    }

    val filteredSearchResults =
        if (categoriesFromQuery.isNotEmpty()) {
            searchResults.filter { categoriesFromQuery.contains(it.poi.category) }
        } else {
            searchResults
        }

    return filteredSearchResults
}

/**
 * The predicate runs twice per element; the first list holds matches and the second holds the
 * rest, both in input order.
 */
internal fun partitionSearchResultPOIs(searchResults: List<SearchResultPOI>, filterPredicate: (SearchResultPOI) -> Boolean): Pair<List<SearchResultPOI>, List<SearchResultPOI>> = Pair(searchResults.filter(filterPredicate), searchResults.filterNot(filterPredicate))

internal fun partitionSearchResultPOIsByLevelID(searchResults: List<SearchResultPOI>, levelID: String): Pair<List<SearchResultPOI>, List<SearchResultPOI>> = partitionSearchResultPOIs(searchResults) { searchResult -> levelID == searchResult.poi.level.id }

internal fun partitionSearchResultPOIsByOrdinal(searchResults: List<SearchResultPOI>, ordinal: Int): Pair<List<SearchResultPOI>, List<SearchResultPOI>> = partitionSearchResultPOIs(searchResults) { searchResult -> ordinal == searchResult.poi.level.ordinal }

/**
 * For [["cafe", "wifi"], ["wc"]], the POIs under "cafe" are intersected with those under "wifi",
 * then the POIs under "wc" are appended.
 */
fun search(keywordIndex: Map<String, List<POI>>, searchTermsToORThenAND: List<List<String>>, locale: Locale): List<SearchResultPOI> {
    val canonicalizedSearchTermsToORThenAND = canonicalizeSearchTerms(searchTermsToORThenAND, locale)
    val poiMatches = mutableListOf<POI>()
    for (searchTermsToAND in canonicalizedSearchTermsToORThenAND) {
        // Return list of POIs that match all terms in searchTermToAND list
        val poiMatchesToAND =
            if (searchTermsToAND.isNotEmpty()) {
                // In auto-complete case, pick the first item in the list as follows:
                //
                //     category:w
                //     category:ma
                //     category:mac:p
                //
                //     where we'd want ma for the keywords/programmaticSearchKeywords, and p for the query term
                val (_, queryTerm) = maybeExtractCategoryFromCategoryQuery(searchTermsToAND[0])
                // If the first term's query part is not a key, the whole AND-group yields nothing,
                // whatever the later terms are.
                if (keywordIndex.containsKey(queryTerm)) {
                    var poiMatchesForAllSearchTermsToAND = keywordIndex.getValue(queryTerm)
                    for (searchTermToAND in searchTermsToAND.subList(1, searchTermsToAND.size)) {
                        // Later terms also drop their category prefix, so only the part after the
                        // last colon is looked up.
                        val (_, queryTermForRemainingSearchTermsToAND) = maybeExtractCategoryFromCategoryQuery(searchTermToAND)
                        poiMatchesForAllSearchTermsToAND =
                            if (keywordIndex.containsKey(queryTermForRemainingSearchTermsToAND)) {
                                // intersect keeps the order of the running list and removes
                                // duplicates within it.
                                val poiMatchesForSearchTermToAND = keywordIndex.getValue(queryTermForRemainingSearchTermsToAND)
                                // Compute and assign intersect with poiMatchesForSearchTermToAND
                                poiMatchesForAllSearchTermsToAND.intersect(poiMatchesForSearchTermToAND.toSet()).toList()
                            } else {
                                // A term absent from the index empties the group, and every later
                                // intersection keeps it empty.
                                mutableListOf()
                            }
                    }
                    poiMatchesForAllSearchTermsToAND
                } else {
                    mutableListOf<POI>()
                }
            } else {
                // An empty AND-group contributes no POIs rather than matching everything.
                mutableListOf<POI>()
            }

        // Append poiMatchesToAND to poiMatches
        poiMatches.addAll(poiMatchesToAND)
    }
    // Before this step, a POI matched by several OR-groups appears once per group in poiMatches.
    val uniquePOIMatches = poiMatches.toUniqueList()
    Log.d("dorvomex", "search |$searchTermsToORThenAND| found |${uniquePOIMatches.size}| unique POI matches")
    return uniquePOIMatches.map { SearchResultPOI(it) }
}

fun sortSearchResultPOIsByLocation(searchResults: List<SearchResultPOI>, centerLatLng: LatLng): List<SearchResultPOI> {
    val searchResultPOIsWithLocationFromCenter = searchResults.map {
        val poi = it.poi
        // Each distance is computed once before sorting rather than repeatedly inside the
        // comparator.
        val locationFromCenter = poi.latLng.distanceTo(centerLatLng)
        Pair(it, locationFromCenter)
    }

    // Sorts ascending by poi.latLng.distanceTo(centerLatLng); sortedBy is stable, so equal values keep
    // their input order.
    val searchResultPOIsSortedByLocationFromCenter = searchResultPOIsWithLocationFromCenter.sortedBy {
        it.second
    }

    return searchResultPOIsSortedByLocationFromCenter.map {
        it.first
    }
}
