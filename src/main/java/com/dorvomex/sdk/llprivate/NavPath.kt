/*
 * Holds a route as an ordered list of edges, deriving its way points once at construction and
 * giving checkpoint and total-time queries.
 */
package com.dorvomex.sdk.llprivate

data class NavPath(val navEdges: List<NavEdge>) {
    val wayPoints: List<NavNode> = navPathToNavNodeList(this)

    fun passesThroughSecurityCheckpoint(): Boolean {
        for (navEdge in navEdges) {
            if (navEdge.isSecurityCheckpoint && navEdge.poi != null) {
                return true
            }
        }
        return false
    }

    /**
     * Adds up effectiveTransitTime, so live checkpoint queue times replace stored times; an empty
     * path gives 0.0.
     */
    fun transitTime(): Double {
        var totalTransitTime = 0.0
        for (navEdge in navEdges) {
            totalTransitTime += navEdge.effectiveTransitTime()
        }
        return totalTransitTime
    }

    /**
     * For example, "3 edges/12.5 min".
     */
    override fun toString(): String {
        return "${navEdges.size}"+" edges/" + transitTime()+" min"
    }

}
