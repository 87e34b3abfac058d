package com.dorvomex.sdk.llprivate

/**
 * Represents a custom badge for a POI, drawn with the given Mapbox image ID.
 */
data class CustomBadge(val poi: POI,
                       val mapboxImageID: String)
