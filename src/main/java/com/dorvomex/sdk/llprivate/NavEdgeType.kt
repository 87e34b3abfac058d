/*
 * Lists the kinds of edge a path can use; the companion hands the accessibility check and the
 * string-to-type parsing to the top-level functions determineIfIsAccessible and
 * determineNavEdgeType.
 */
package com.dorvomex.sdk.llprivate

enum class NavEdgeType {
    Ground,
    Train,
    Stairs,
    Elevator,
    Escalator,
    Ramp,
    Bus,
    SecurityCheckpoint;

    companion object {
        fun isAccessible(navEdgeType: NavEdgeType): Boolean {
            return determineIfIsAccessible(navEdgeType)
        }
        fun navEdgeTypeFor(navEdgeTypeString: String?, isSecurityCheckpoint: Boolean): NavEdgeType {
            return determineNavEdgeType(navEdgeTypeString, isSecurityCheckpoint)
        }
    }
}
