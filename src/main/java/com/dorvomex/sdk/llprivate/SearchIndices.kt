/*
 * Bundles the keyword, programmatic-tag and ID lookup maps that buildIndices produces from a POI
 * list.
 */
package com.dorvomex.sdk.llprivate

data class SearchIndices(
    val keywordIndex: Map<String, List<POI>>,
    val programmaticSearchKeywordIndex: Map<String, List<POI>>,
    val poiIDIndex: Map<String, POI>
)
