package com.dorvomex.sdk.llprivate

import android.location.Location
import android.util.Log
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorvomex.sdk.llpublic.LLLevel
import com.dorvomex.sdk.llpublic.LLNavigationPoint
import com.dorvomex.sdk.llpublic.LLNavigationPointForCurrentLocation
import com.dorvomex.sdk.llpublic.LLNavigationPointForPOI
import com.dorvomex.sdk.llpublic.LLNavigationPointForPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import wj.JsonFormatException
import wj.JsonUtil

fun logPrimaryQueueIDNotFound(poi: POI, primaryQueueId: String) {
    Log.d("dorvomex", "POI |$poi| has |primaryQueueId| of |$primaryQueueId| but no |queueType|")
}

// ============================================================================================
// Top-level Algorithms and Data Transformations
// ============================================================================================
fun lookupLevelInBuildingForOrdinalOrBuildingDefault(building: Building, ordinal: Int): Level? {
    // Falls back to the building's default level when no level has this ordinal, so a caller can
    // get a level other than the one it asked for.
    return building.levels.find { it.ordinal == ordinal } ?: building.defaultLevel
}

fun lookupBuildingById(buildings: List<Building>, id: String): Building? {
    // Returns the first building with a matching ID, or null when none matches.
    return buildings.find { it.id == id}
}

fun indexPOIsByID(pois: List<POI>): Map<String, POI> {
    // If two POIs share an ID, the later one in the list wins.
    return pois.associateBy { it.id }
}

fun injectPOILabels(featureCollection: String, pois: List<POI>): String {
    val poisByID = indexPOIsByID(pois)
    // Every feature must have a "properties" object, or this throws. Other exceptions from parsing
    // are not caught here.
    val geoJson = JsonUtil.parse(featureCollection).asJsonObject
    val features = geoJson["features"].asJsonArray
    for (feature in features) {
        val properties = feature.asJsonObject["properties"].asJsonObject
        // Only features tagged with aiLayer "poi" are labeled. A POI feature whose ID is not in
        // pois keeps its properties unchanged.
        if (properties.has("aiLayer") && "poi" == properties.get("aiLayer").asString) {
            val poiID = properties.get("id").asString
            val poi = lookupPOIById(poisByID, poiID)
            if (poi != null) {
                // Uses the POI name when there is no dedicated map label.
                val mapLabel = poi.mapLabel ?: poi.name
                properties.addProperty("text", mapLabel)
            }
        }
    }
    val featureCollectionAugmentedWithLabels = geoJson.toString()
    return featureCollectionAugmentedWithLabels
}

fun lookupPOIById(poisByID: Map<String, POI>, id: String): POI? {
    return poisByID[id]
}

fun makeFeaturePropertiesForNavEdge(navEdge: NavEdge, isPrimary: Boolean): JsonObject {
    val featureProperties = JsonObject()
    featureProperties.addProperty("ordinalId", navEdge.originNavNode.level.ordinal)
    featureProperties.addProperty("s", navEdge.originNavNode.id)
    featureProperties.addProperty("d", navEdge.destinationNavNode.id)
    featureProperties.addProperty("strokeColor", "#ff00ff")
    // Non-primary edges are always "nav.alternative", whatever their edge type.
    val nearbyCategory = if (isPrimary) {
        when (navEdge.navEdgeType) {
            NavEdgeType.Bus -> "nav.transit"
            NavEdgeType.Train -> "nav.train"
            NavEdgeType.SecurityCheckpoint -> "nav.secure"
            else -> "nav.primary"
        }
    } else "nav.alternative"
    featureProperties.addProperty("category", nearbyCategory)
    return featureProperties
}

fun indexNavNodesById(navNodes: List<NavNode>): Map<String, NavNode> {
    return navNodes.associateBy { it.id }
}

fun isNotGlobalStructure(structureId: String): Boolean {
    // For example, "abc-global" and "abc-default" give false, and "abc-terminal" gives true.
    return ! (structureId.endsWith("-global") || structureId.endsWith("-default"))
}

fun getPaintOrLayoutProperty(layerJsonObject: JsonObject, property: String): JsonElement {
    val paint = layerJsonObject["paint"].asJsonObject
    val layout = layerJsonObject["layout"].asJsonObject
    if (paint.has(property) && layout.has(property)) {
        Log.w("dorvomex", "Metadata/selection contains property |$property| that's in both paint and layout")
    } else if (!paint.has(property) && !layout.has(property)) {
        throw IllegalArgumentException("Metadata/selection missing property |$property| from paint or layout")
    }
    // When the property is in both paint and layout, the paint value wins after the warning.
    val propertyValue = if (paint.has(property)) getPaintProperty(layerJsonObject, property) else layout[property]
    return propertyValue
}

fun indexPOIsById(pois: List<POI>): Map<String, POI> {
    return pois.associateBy { it.id }
}

fun indexNavEdgesByHashId(navEdges: List<NavEdge>): Map<String, NavEdge> {
    // Edges whose hash IDs collide keep only the last edge.
    return navEdges.associateBy { navEdgeHashId(it) }
}

/**
 * Levels are searched building by building, and the first level with a matching ID is returned.
 */
fun lookupLevelById(buildings: List<Building>, levelID: String): Level? {
    for (building in buildings) {
        for (level in building.levels) {
            if (levelID == level.id) {
                return level
            }
        }
    }
    return null
}

fun isBoundingBox1BiggerThanBoundingBox2(boundingBox1: Pair<LatLng, LatLng>, boundingBox2: Pair<LatLng, LatLng>): Boolean {
    // The comparison is strict, so boxes with equal areas give false.
    return boundingBoxArea(boundingBox1) > boundingBoxArea(boundingBox2)
}

fun loadCustomActions(customActionsFilePath: String): List<CustomAction> {
    val customActions = mutableListOf<CustomAction>()
    try {
        val json = readAssetFromAssetsDirectoryAsString(llConfig().requireApplicationContext(), customActionsFilePath)
        val jsonObject = JsonUtil.parse(json).asJsonObject
        if (jsonObject.has("places")) {
            val places = jsonObject["places"].asJsonArray
            places.forEachIndexed { index, place ->
                if (place is JsonObject) {
                    // All five keys must be present on every place, and each value is read as a
                    // string. One bad place fails the whole file rather than being skipped.
                    val requiredKeys = listOf("behavior", "value", "name", "icon", "normalColor")
                    requiredKeys.forEach { key ->
                        if (!place.has(key)) {
                            throw JsonFormatException("expected JSON to contain key |$key| of type String at index |$index|")
                        }
                    }
                    val customActionBehavior = place["behavior"].asString
                    val customActionValue = place["value"].asString
                    val customActionName = place["name"].asString
                    val customActionIconString = place["icon"].asString
                    val customActionNormalColorString = place["normalColor"].asString
                    val customAction = createCustomAction(
                        customActionBehavior,
                        customActionValue,
                        customActionName,
                        customActionIconString,
                        customActionNormalColorString
                    )
                    customActions.add(customAction)
                } else {
                    throw JsonFormatException(
                        "expected JSON to contain key places of type JsonObject but received type |${place.javaClass}| at index |$index|"
                    )
                }
            }
        } else {
            throw JsonFormatException("expected JSON to be a JsonObject containing key places")
        }
    } catch (e: Throwable) {
        throw JsonFormatException(
            "Expected custom actions file |$customActionsFilePath| to be available and in proper form but " +
                "got exception |$e]"
        )
    }
    return customActions
}

fun makeLLLocationForLLNavigationPoint(
    llNavigationPoint: LLNavigationPoint,
    pois: List<POI>,
    buildings: List<Building>,
    currentLocation: CurrentLocation?
): LLLocation? {
    return when (llNavigationPoint) {
        is LLNavigationPointForCurrentLocation -> currentLocation
        is LLNavigationPointForPOI -> findPOIByPOIID(pois, llNavigationPoint.poiID)
        is LLNavigationPointForPosition -> makeLLLocationForPosition(llNavigationPoint, buildings)
    }
}

fun makeLLLocationForPosition(llNavigationPoint: LLNavigationPointForPosition, buildings: List<Building>)
: LLLocation
{
    val position = LatLng(
        llNavigationPoint.latitude,
        llNavigationPoint.longitude
    )
    val level = findLevelById(buildings, llNavigationPoint.levelID)
    val name = llNavigationPoint.name
    val llLocation = LLLocation(position, level, 0, name)
    return llLocation
}

fun maybeExtractHiddenPOIIDFromQuery(str: String): String? {
    val cleansedQuery = str.trim()
    var hiddenPOIID: String? = null
    // matches() has already confirmed a full match, so matchEntire() gives a result and group 1
    // holds the ID.
    if (HIDDEN_POI_ID_QUERY_REGEX.matches(cleansedQuery)) {
        HIDDEN_POI_ID_QUERY_REGEX.matchEntire(cleansedQuery)?.let {
            hiddenPOIID = it.groupValues[1]
        }
    } else {
        // handle hiddenPOIID in a JSON object
        try {
            val json = JsonUtil.parse(cleansedQuery)
            val jsonObject = json.asJsonObject
            val poiIdElement = jsonObject["poiId"] // JSON key
            // Only a string poiId is accepted. A numeric or missing poiId leaves the result null.
            if (poiIdElement != null && poiIdElement.isJsonPrimitive && poiIdElement.asJsonPrimitive.isString) {
                hiddenPOIID = poiIdElement.asString // JSON value
            }
        } catch (e: JsonFormatException) {
            // not JSON: no hidden POI ID
        } catch (e: IllegalStateException) {
            // not a JSON object: no hidden POI ID
        }
    }
    return hiddenPOIID
}

fun indexCustomBadgesByPOIID(customBadges: List<CustomBadge>): Map<String, CustomBadge> {
    return customBadges.associateBy { it.poi.id }
}

fun injectCustomBadges(featureCollection: String, customBadges: List<CustomBadge>): String {
    val customBadgesByPOIID = indexCustomBadgesByPOIID(customBadges)
    val pois = customBadges.map{it.poi}
    val poisByID = indexPOIsByID(pois)
    val geoJson = JsonUtil.parse(featureCollection).asJsonObject
    val features = geoJson["features"].asJsonArray
    for (feature in features) {
        val properties = feature.asJsonObject["properties"].asJsonObject
        if (properties.has("aiLayer") && "poi" == properties.get("aiLayer").asString) {
            val poiID = properties.get("id").asString
            if (lookupPOIById(poisByID, poiID) != null) {
                // getValue cannot miss here, because poisByID and customBadgesByPOIID are built
                // from the same badges with the same keys.
                val customBadge = customBadgesByPOIID.getValue(poiID)
                properties.addProperty("customBadge", customBadge.mapboxImageID)
            }
        }
    }
    val featureCollectionAugmentedWithCustomBadges = geoJson.toString()
    return featureCollectionAugmentedWithCustomBadges
}

fun mapboxImageID(poiID: String): String {
    return "llcustom:$poiID"
}

fun levelsToLLLevels(levels: List<Level>): List<LLLevel> {
    // Throws if any level maps to null instead of dropping it.
    return levels.map { levelToLLLevel(it)!! }
}

fun isDarkMapThemePropertyName(rawPropertyName: String): Boolean {
    // The length check requires something after the prefix. For example, "darkFillColor" gives
    // true and "dark" gives false.
    return rawPropertyName.startsWith("dark") && rawPropertyName.length > 4
}

fun getPaintProperty(layerJsonObject: JsonObject, property: String): JsonElement {
    return layerJsonObject["paint"].asJsonObject[property]
}

fun indexNavEdgesByOrigin(navEdges: List<NavEdge>): Map<NavNode, List<NavEdge>> {
    // Nodes with no outgoing edges have no key in the map. Each node's edges keep their input
    // order.
    return navEdges.groupBy{ navEdge -> navEdge.originNavNode }
}

fun getSearchResultPOIsForLevel(searchResultPOIs: List<POI>?, level: Level): List<POI> {
    return if (searchResultPOIs != null) {
        // A null result list gives an empty list, so callers need not check for null.
        searchResultPOIs.filter { searchResultPOI -> searchResultPOI.level == level }
    } else {
        emptyList()
    }
}

fun makeLocationFromLatLng(latLng: LatLng): Location {
    val location = Location("")
    location.latitude = latLng.latitude
    location.longitude = latLng.longitude
    return location
}

fun maybeExtractSimPositionFromString(buildings: List<Building>, simPositionString: String?) : CurrentLocation? {
    var simPosition: CurrentLocation? = null
    // A null or blank string means no simulated position. A non-blank string that lacks lat, lng
    // or levelID throws instead.
    val simPositionStringIsNullOrBlank = (simPositionString == null || simPositionString.isBlank())
    if (!simPositionStringIsNullOrBlank) {
        val jsonObject = JsonUtil.parse(simPositionString).asJsonObject
        val simPositionJsonObject = jsonObject["simPosition"].asJsonObject
        var lat: Double? = null
        if (simPositionJsonObject.has("lat")) {
            lat = simPositionJsonObject["lat"].asDouble
        }
        var lng: Double? = null
        if (simPositionJsonObject.has("lng")) {
            lng = simPositionJsonObject["lng"].asDouble
        }
        var levelID: String? = null
        if (simPositionJsonObject.has("levelID")) {
            levelID = simPositionJsonObject["levelID"].asString
        }
        if (lat == null || lng == null || levelID == null) {
            throw IllegalArgumentException("Could not extract a valid simulated position from |$simPositionString|")
        }
        val latLng = LatLng(lat, lng)
        val level = determineLevel(buildings, levelID)
        simPosition = createCurrentLocation(latLng, level)
    }
    return simPosition
}
