/*
 * Result of a POI lookup: either nothing found, or an id with an optional map identifier.
 */
package com.velverel.playbytr.dorvomex

sealed class DorvoMexPoiResult {
    object PoiNotFound : DorvoMexPoiResult()
    data class PoiFound(val poiId: String, val mapIdentifier: String?) : DorvoMexPoiResult()
}
