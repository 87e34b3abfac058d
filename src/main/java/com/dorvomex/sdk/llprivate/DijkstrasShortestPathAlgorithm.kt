/*
 * Computes a least-transit-time route between two navigation nodes with Dijkstra's algorithm over
 * a priority queue of DijkstraNode wrappers. The blocking findShortestPath runs the suspend search
 * on Dispatchers.Default. That search builds per-node state, indexes edges by origin and by hash
 * id, then repeatedly pops the queue, relaxes outgoing edges and re-queues improved nodes. When
 * the destination is popped, pathFromOriginToDestination follows previousDijkstraNode links back
 * to the origin. Every return path logs the elapsed time, and EMPTY_NAV_PATH is returned when
 * there are no nodes or the queue drains first.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

@Throws(InterruptedException::class)
fun findShortestPath(
    navNodes: List<NavNode>,
    navEdges: List<NavEdge>,
    originNavNode: NavNode,
    destinationNavNode: NavNode,
): NavPath {
    // Blocks the calling thread until the background search finishes; an interrupt of that thread
    // surfaces as the declared InterruptedException.
    return runBlocking {
        val navPath = async {
            findShortestPathSuspendOnBackgroundThread(navNodes, navEdges, originNavNode, destinationNavNode)
        }.await()
        navPath
    }
}

suspend fun findShortestPathSuspend(navNodes: List<NavNode>,
                             navEdges: List<NavEdge>,
                             originNavNode: NavNode,
                             destinationNavNode: NavNode,
): NavPath {

    // Wall-clock start, read by logCalculationTime on each of the three return paths.
    val calculationStartTimeInMillis = Calendar.getInstance().timeInMillis

    //
    // Dijkstra's algorithm (with priority queue optimization)
    //
    if (navNodes.isEmpty()) {
        logCalculationTime(calculationStartTimeInMillis, originNavNode, destinationNavNode, navEdges)

        return EMPTY_NAV_PATH
    }
    // The origin starts at 0.0 and every other node at Double.MAX_VALUE, all of them already
    // queued.
    val dijkstraData = initDijkstraData(navNodes, originNavNode)
    val navEdgesByOrigin = indexNavEdgesByOrigin(navEdges)
    // Edge times are looked up by the hash id of the (from, to) pair; getValue throws if an edge
    // reachable through navEdgesByOrigin has no entry here.
    val navEdgesByHashId = indexNavEdgesByHashId(navEdges)
    while (dijkstraData.priorityQueue.isNotEmpty()) {
        val currentDijkstraNode = dijkstraData.priorityQueue.remove()
        // Once popped a node is final, and later relaxations skip it through the known check.
        currentDijkstraNode.known = true
        if (destinationNavNode == currentDijkstraNode.navNode) {
            // Passes the full edge list because the reconstruction searches it once per hop
            // instead of using the indexes.
            val navPath = pathFromOriginToDestination(navEdges, originNavNode, currentDijkstraNode)

            Log.d("dorvomex", "Dijkstra's Shortest Path: |$navPath| |${navPath.navEdgesToString()}|")

            logCalculationTime(calculationStartTimeInMillis, originNavNode, destinationNavNode, navEdges)

            return navPath
        }
        // Loop through all neighbors of the current node
        getNeighborDijkstraNodes(currentDijkstraNode.navNode, navEdgesByOrigin, dijkstraData).forEach { neighborDijkstraNode ->
            // Skip if neighbor node has already been shortest path known
            if (!neighborDijkstraNode.known) {
                val edgeTransitTime = makeClosedEdgesTheSlowestOptionButNotInfinitelySlow(
                    navEdgesByHashId.getValue(navEdgeHashId(currentDijkstraNode.navNode, neighborDijkstraNode.navNode))
                )
                // Update tentative shortest path distance to this neighbor via current node when it's shorter than existing tentative shortest path which starts as Double.MAX_VALUE
                val distanceToNeighborViaCurrentNode = currentDijkstraNode.transitTime + edgeTransitTime
                // Example: current at 4.0 with an edge time of 2.5 gives 6.5, which beats an
                // unvisited neighbour's MAX_VALUE. A node still at MAX_VALUE improves nothing,
                // since MAX_VALUE plus a finite time rounds back to MAX_VALUE and this comparison
                // fails.
                if (distanceToNeighborViaCurrentNode < neighborDijkstraNode.transitTime) {
                    neighborDijkstraNode.transitTime = distanceToNeighborViaCurrentNode

                    // keep going back each previous node for path
                    // Note:
                    //   - Java’s PriorityQueue is just a Binary Heap, so no Decrease-Key operation
                    //   - Therefore, must simply delete and re-insert the node
                    neighborDijkstraNode.previousDijkstraNode = currentDijkstraNode
                    // Removing and re-adding lets the heap place the node by its new transitTime,
                    // because changing it in place would leave its queue position stale.
                    reprioritizeQueueAfterTransitTimeUpdatedForNode(dijkstraData, neighborDijkstraNode)
                }
            }
            // Give other coroutines a chance to run and honour cancellation
            yield()
        }
    }
    logCalculationTime(calculationStartTimeInMillis, originNavNode, destinationNavNode, navEdges)

    return EMPTY_NAV_PATH
}

fun getNeighborDijkstraNodes(currentNavNode: NavNode, navEdgesByOrigin: Map<NavNode, List<NavEdge>>, dijkstraData: DijkstraData): List<DijkstraNode> {
    // A node with no outgoing edges gets no neighbours; getValue throws if an edge points at a
    // node absent from navNodes.
    return (if (navEdgesByOrigin.containsKey(currentNavNode)) navEdgesByOrigin.getValue(currentNavNode) else emptyList())
        .map { it.destinationNavNode }
        .map { dijkstraData.dijkstraNodes.getValue(it) }
}

fun initDijkstraData(navNodes: List<NavNode>, originNavNode: NavNode): DijkstraData {
    val dijkstraNodeMap = navNodes.associateWith {
        DijkstraNode(
            it,
            false,
            if (originNavNode == it) 0.0 else Double.MAX_VALUE,
            null
        )
    }
    val dijkstraData = DijkstraData(dijkstraNodeMap)
    // All nodes enter the queue up front, so the loop ends only on reaching the destination or
    // after every node is popped.
    dijkstraData.priorityQueue.addAll(dijkstraNodeMap.values)
    return dijkstraData
}

//
// logging
//
private fun logCalculationTime(calculationStartTimeInMillis: Long, originNavNode: NavNode, destinationNavNode: NavNode, navEdges: List<NavEdge>) {
    val calculationDurationInMillis = Calendar.getInstance().timeInMillis - calculationStartTimeInMillis
    Log.d("dorvomex", "Navigation path calculation: Dijkstra's Algorithm for finding shortest path from |$originNavNode| to |$destinationNavNode| took |$calculationDurationInMillis| milliseconds with navigation graph of |${navEdges.size}| edges")
}

fun pathFromOriginToDestination(navEdges: List<NavEdge>, originNavNode: NavNode, destinationDijkstraNode: DijkstraNode): NavPath {
    val navEdgeList = mutableListOf<NavEdge>()
    var currentDijkstraNode = destinationDijkstraNode
    // Collects edges from the destination back towards the origin, so they are in reverse order;
    // when the destination is the origin, nothing is collected.
    while (currentDijkstraNode.navNode != originNavNode && currentDijkstraNode.previousDijkstraNode != null) {
        val previousDijkstraNode = currentDijkstraNode.previousDijkstraNode
        navEdgeList.add(
            findNavEdgeByOriginAndDestination(navEdges, previousDijkstraNode!!.navNode, currentDijkstraNode.navNode)
        )
        currentDijkstraNode = currentDijkstraNode.previousDijkstraNode!!
    }

    //
    // Note:
    //     for the no path exists case, we return the empty navPath
    //
    return NavPath(navEdgeList.reversed())
}

private fun reprioritizeQueueAfterTransitTimeUpdatedForNode(
    dijkstraData: DijkstraData,
    dijkstraNode: DijkstraNode,
) {
    dijkstraData.priorityQueue.remove(dijkstraNode)
    dijkstraData.priorityQueue.add(dijkstraNode)
}

suspend fun findShortestPathSuspendOnBackgroundThread(navNodes: List<NavNode>,
                             navEdges: List<NavEdge>,
                             originNavNode: NavNode,
                             destinationNavNode: NavNode,
): NavPath = coroutineScope {
    // Moves the whole search onto the Default dispatcher, so the caller's thread, such as the one
    // blocked in runBlocking, does no graph work.
    withContext(Dispatchers.Default) {
        findShortestPathSuspend(navNodes, navEdges, originNavNode, destinationNavNode)
    }
}
