package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

// The SDK's own implementations of the parts that LLPrivateDependencyInjector hands out, and the
// hooks that a test may set there.

interface InitialStateCreator {
    fun createInitialState(): LLState
}

internal class InitialStateCreatorImpl : InitialStateCreator {
    override fun createInitialState() = LLState()
}

interface NavPathCalculator {
    suspend fun calculateNavPath(navNodes: List<NavNode>, navEdges: List<NavEdge>, originNavNode: NavNode, destinationNavNode: NavNode): NavPath
}

/** Shortest paths by Dijkstra's algorithm, on a background thread. */
internal class LLNavPathCalculatorImpl : NavPathCalculator {
    override suspend fun calculateNavPath(navNodes: List<NavNode>, navEdges: List<NavEdge>, originNavNode: NavNode, destinationNavNode: NavNode) =
        findShortestPathSuspendOnBackgroundThread(navNodes, navEdges, originNavNode, destinationNavNode)
}

interface LLStateValidator {
    fun validateLLState(llState: LLState): Boolean
}

interface LLMapboxStateValidator {
    fun validateMapboxState(mapboxMap: MapboxMap, mapView: MapView?, llState: LLState, llViewModel: LLViewModel): Boolean
}

/** Told when each asynchronous step starts and finishes. */
interface LLOnAsyncEventListener2 {
    fun onStart(llActionStart: LLActionStart)
    fun onFinish(llActionFinish: LLActionFinish)
}

/** One dynamic POI's live state. */
data class LLDynamicPOIListEntry(
    val isTemporarilyClosed: Boolean,
    val timeIsReal: Boolean,
    val queueTime: Int?,
    val dynamicAttributes: Map<String, Any>
)
