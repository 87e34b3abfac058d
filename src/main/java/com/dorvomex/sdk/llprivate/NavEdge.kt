/*
 * Describes one directed edge between two nav nodes, with its stored travel time, kind and
 * optional POI. For security checkpoint edges, the time and queue details can come from that POI.
 */
package com.dorvomex.sdk.llprivate

data class NavEdge(
    val originNavNode: NavNode,
    val destinationNavNode: NavNode,
    private val transitTime: Double,
    val navEdgeType: NavEdgeType,
    val poi: POI?, // the corresponding POI object, mainly needed if this is a security checkpoint where the POI has expected wait times
    val isSecurityCheckpoint: Boolean,
    val isHighway: Boolean,
    val bezierPathDefinition: List<BezierDefinition>?
)
{

    /**
     * A checkpoint edge with a POI whose time is real and unexpired returns the POI's queueTime;
     * in any other case, including an expired time, it returns the stored transitTime.
     */
    fun effectiveTransitTime(): Double {
        if (isSecurityCheckpoint) {
            val poi = poi
            if (poi != null) {
                if (poi.timeIsRealAndNotExpired()) {
                    return poi.queueTime!!.toDouble()
                }
            }
        }
        return transitTime
    }

    /**
     * For a checkpoint with a POI, the !! makes a missing queueSubtypeForQueueType throw
     * NullPointerException; other edges return null.
     */
    fun queueSubtype() : QueueSubtype? {
        if (isSecurityCheckpoint) {
            poi?.let {
                return it.queueSubtypeForQueueType!!.value
            }
        }
        return null
    }

    /**
     * Unlike queueSubtype, a missing entry here throws IllegalStateException naming the edge and
     * POI.
     */
    fun queueType(): QueueType? {
        if (isSecurityCheckpoint) {
            poi?.let {
                val queueSubtypeForQueueTypeEntry = poi.queueSubtypeForQueueType
                return queueSubtypeForQueueTypeEntry?.key ?: run {
                    throw IllegalStateException("NavEdge |${this}| has POI |${poi}| with missing queueSubtypeForQueueType")
                }
            }
        }
        return null
    }

    val isAccessible : Boolean
        get() = NavEdgeType.isAccessible(navEdgeType)


    override fun toString(): String {
        return originNavNode.id+"->"+destinationNavNode.id
    }

}
