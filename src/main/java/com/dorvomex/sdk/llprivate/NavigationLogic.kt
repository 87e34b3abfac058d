package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.R

/**
 * Returns EMPTY_NAV_PATH when either endpoint has no nav node. The filtered edges are still
 * computed, and cached on a miss, before that check.
 */
internal suspend fun findShortestPathForQueueSubtypesAndAccessibilityType(
    navNodes: List<NavNode>,
    navEdges: List<NavEdge>,
    navEdgesFiltered: Map<String, List<NavEdge>>,
    origin: LLLocation,
    destination: LLLocation,
    selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>,
    accessibilityType: NavAccessibilityType,
    cacheFunction: (Map<String, List<NavEdge>>) -> Unit
): NavPath {
    // Filter nav-edges for queue-subtypes and accessibility, caching the result on a miss.
    val navEdgesFilteredForQueueSubtypesAndAccessibilityType = getFilteredNavEdgesAndMaybeCache(
        navEdges,
        navEdgesFiltered,
        selectedQueueSubtypes,
        accessibilityType,
        cacheFunction
    )

    val originNavNode = determineOriginNavNode(navNodes, origin)
    val destinationNavNode = determineDestinationNavNode(navNodes, destination)

    return if (originNavNode != null && destinationNavNode != null) {
        return llPrivateDI().navPathCalculator.calculateNavPath(
            navNodes,
            navEdgesFilteredForQueueSubtypesAndAccessibilityType,
            originNavNode,
            destinationNavNode
        )
    } else {
        EMPTY_NAV_PATH
    }
}

fun findUniqueNavNodes(navEdges: List<NavEdge>): List<NavNode> {
    // The HashSet drops nodes shared by several edges. The order of the returned list is not
    // defined.
    return navEdges.fold(HashSet<NavNode>()) { navNodesSet, navEdge ->
        navNodesSet.add(navEdge.originNavNode)
        navNodesSet.add(navEdge.destinationNavNode)
        navNodesSet
    }.toList()
}

/**
 * @return Always an up-to-date computed set of filtered nav edges for the given selectedQueueSubtypes and accessibilityType when called.
 * Caches this result if there is a cache miss.
 */
internal fun getFilteredNavEdgesAndMaybeCache(
        navEdges: List<NavEdge>,
        navEdgesFiltered: Map<String, List<NavEdge>>,
        selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>,
        accessibilityType: NavAccessibilityType,
        cacheFunction: (Map<String, List<NavEdge>>) -> Unit
    ): List<NavEdge> {
    // The key covers both the queue subtypes and the accessibility type, so a change in either one
    // is a cache miss.
    val currentCacheKey = calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes, accessibilityType)
    val filteredNavEdges = if (navEdgesFiltered.containsKey(currentCacheKey)) {
        navEdgesFiltered.getValue(currentCacheKey)
    } else {
        // Copy so the map passed in is left unchanged; the copy is handed to the cache function.
        val updatedNavEdgesFiltered = navEdgesFiltered.toMutableMap()
        val newEntry = filterNavEdges(navEdges, selectedQueueSubtypes, accessibilityType)
        updatedNavEdgesFiltered[currentCacheKey] = newEntry
        // The cache function receives the whole map, with all earlier entries plus the new one,
        // not just the new entry.
        cacheFunction(updatedNavEdgesFiltered)
        newEntry
    }
    return filteredNavEdges
}

fun llCurrentLocationName() = llConfig().requireApplicationContext().getString(R.string.ll_current_location)
