/*
 * For each requested accessibility type, finds a shortest path from the state's origin to its
 * destination and derives that path's segments, storing both in the caller's maps under that type.
 * The nav graph is resolved once in an async block that every per-type child awaits. The queue
 * subtypes are chosen once before any child starts. The function returns after launching the
 * children without joining them, so the maps fill only as those children finish in the caller's
 * scope.
 */
package com.dorvomex.sdk.llprivate

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

suspend fun CoroutineScope.calculateNavPathAndNavSegments(
    action: LLAction,
    model: LLViewModel,
    navAccessibilityTypes: Array<NavAccessibilityType>,
    navPathsByNavAccessibilityType: MutableMap<NavAccessibilityType, NavPath>,
    navSegmentsByNavAccessibilityType: MutableMap<NavAccessibilityType, List<NavSegment>>
) {
    // Reuse the nav graph already in the state, otherwise load it from the POIs
    val navGraph = async {
        // The state's graph is reused only when both nodes and edges are present; otherwise it is
        // loaded from the POIs, which must then be non-null.
        if (model.llState.value!!.navNodes == null || model.llState.value!!.navEdges == null) {
            model.loadNavGraphIntoLLState(model.llState.value!!.pois!!)
        } else {
            Pair(
                model.llState.value!!.navNodes,
                model.llState.value!!.navEdges
            )
        }
    }
    // At the start of security-lane selection, every venue queue type maps to all of its subtypes,
    // so the search is not limited to the subtypes selected in state.
    val queueSubtypesByQueueType = if (action == LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart) {
        val queueTypes = model.llState.value!!.venue!!.queueTypes
        queueTypes.associateWith { it.queueSubtypes }
    } else {
        model.llState.value!!.selectedQueueSubtypes
    }
    for (navAccessibilityType in navAccessibilityTypes) {
        launch(llFaultTolerantCoroutineExceptionHandler) {
            // All children await the same Deferred, so the graph is built once; both parts must be
            // non-null.
            val navNodes = navGraph.await().first!!
            val navEdges = navGraph.await().second!!
            val navEdgesFiltered = model.llState.value!!.navEdgesFiltered
            val origin = model.llState.value!!.origin!!
            val destination = model.llState.value!!.destination!!
            val navPath = findShortestPathForQueueSubtypesAndAccessibilityType(
                navNodes,
                navEdges,
                navEdgesFiltered,
                origin,
                destination,
                queueSubtypesByQueueType,
                navAccessibilityType,
                model.cacheNavEdgesFilteredFunction
            )

            val locale = Locale.getDefault()
            val navSegments = deriveNavSegmentsFromNavPath(
                model.llState.value!!.origin!!, model.llState.value!!.destination!!, navPath, locale
            )

            // Each child writes its own key when it finishes, so entries arrive in no fixed order.
            navPathsByNavAccessibilityType[navAccessibilityType] = navPath
            navSegmentsByNavAccessibilityType[navAccessibilityType] = navSegments
        }
    }
}
