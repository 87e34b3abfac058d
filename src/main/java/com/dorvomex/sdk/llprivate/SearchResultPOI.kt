/*
 * Wraps one POI so it can be listed as a SearchResult.
 */
package com.dorvomex.sdk.llprivate

data class SearchResultPOI(val poi: POI) : SearchResult
