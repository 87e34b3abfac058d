package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.geometry.LatLng
import java.io.File
import wj.m_2

// POI tag extraction

fun extractAmenities(poiJsonObject: JsonObject): List<String> = if  (poiJsonObject.has("amenities")) {
    // Returns an empty list when "amenities" is absent. Every entry must be a JSON string.
    val amenities = ArrayList<String>()
    for (amenityJsonElement in poiJsonObject.get("amenities").asJsonArray) {
        amenities.add(amenityJsonElement.asString)
    }
    amenities
} else {
    listOf()
}

fun extractDisplayTagsIfExist(poiJsonObject: JsonObject): List<String> =
        extractTagTypeIfExist(poiJsonObject, "isDisplayed", true)

fun extractMeetingRoomCapacity(poiJsonObject: JsonObject) : String? {
    val capacityJsonElement = poiJsonObject.get("capacity")

    // Null when the POI has no "capacity" member.
    val rawCapacityString = capacityJsonElement?.asString
    return rawCapacityString?.replace("\\|", "")
}

// Venue extraction

fun extractEnableGrab(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueJsonObject, "enableGrab", false)
}

// Returns null when the POIs file is missing or not in the 3.0 data format.
fun extractLLVenueFilesFromFilesJsonObject(filesJsonObject: JsonObject): LLVenueFiles? {
    // A venue entry without "pois" yields null rather than partial files.
    if (!filesJsonObject.has("pois")) {
        return null
    }
    val poisFile = filesJsonObject.get("pois").asString
    if (!validPOISFileNameForData3Point0Format(poisFile)) {
        return null
    }
    // Once the POIs file passes the check, every other member is read with asString, so a missing
    // member throws instead of returning null.
    return LLVenueFiles(
            filesJsonObject.get("geoJson").asString,
            filesJsonObject.get("nav").asString,
            poisFile,
            filesJsonObject.get("spritesheet").asString,
            filesJsonObject.get("style").asString,
            filesJsonObject.get("theme").asString,
            filesJsonObject.get("venueData").asString)
}

fun extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject: JsonObject): LLVenueFiles? {
    val filesJsonObject = venueListEntryJsonObject.get("files").asJsonObject
    return extractLLVenueFilesFromFilesJsonObject(filesJsonObject)
}

// Bounds polygon extraction

fun extractLongitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray) = pointJsonArray.get(1).asDouble

/**
 * Points are stored as [latitude, longitude], so latitude is index 0 and longitude is index 1.
 */
fun extractLatitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray) = pointJsonArray.get(0).asDouble

fun extractCenterOfBoundsPolygon(boundsPolygonJsonArray: JsonArray) : LatLng {
    var totalLongitude = 0.0
    var totalLatitude = 0.0
    // The last entry repeats the first one to close the polygon, so it is skipped.
    val polygonVertexCount = boundsPolygonJsonArray.size() - 1
    if (polygonVertexCount > 0) {
        for (i in 0 until polygonVertexCount) {
            totalLatitude += extractLatitudeFromBoundsPolygonJsonArrayPoint(boundsPolygonJsonArray.get(i).asJsonArray)
            totalLongitude += extractLongitudeFromBoundsPolygonJsonArrayPoint(boundsPolygonJsonArray.get(i).asJsonArray)
        }
    }
    // Averages only the distinct vertices. For example, entries [0,0],[0,2],[2,2],[2,0],[0,0] give
    // 4 vertices and a center of (1, 1).
    return LatLng(totalLatitude / polygonVertexCount, totalLongitude / polygonVertexCount)
}

fun extractBoundingBoxOfBoundsPolygon(boundsPolygonJsonArray: JsonArray) : Pair<LatLng, LatLng> {
    // Each extreme starts at the opposite end of its range, so the first vertex replaces all four.
    // With no vertices, these starting values are returned as they are.
    var maxLatitude = -90.0
    var minLatitude = 90.0
    var maxLongitude = -180.0
    var minLongitude = 180.0
    // The last entry repeats the first one to close the polygon, so it is skipped.
    val polygonVertexCount = boundsPolygonJsonArray.size() - 1
    if (polygonVertexCount > 0) {
        for (i in 0 until polygonVertexCount) {
            val latitude = extractLatitudeFromBoundsPolygonJsonArrayPoint(boundsPolygonJsonArray.get(i).asJsonArray)
            val longitude = extractLongitudeFromBoundsPolygonJsonArrayPoint(boundsPolygonJsonArray.get(i).asJsonArray)

            if (latitude > maxLatitude) {
                maxLatitude = latitude
            }
            if (latitude < minLatitude) {
                minLatitude = latitude
            }
            if (longitude < minLongitude) {
                minLongitude = longitude
            }
            if (longitude > maxLongitude) {
                maxLongitude = longitude
            }
        }
    }
    // Top-left is the north-west corner (largest latitude, smallest longitude), and bottom-right
    // is the south-east one. For the square above, this gives (2, 0) and (0, 2).
    val topLeft = LatLng(maxLatitude, minLongitude)
    val bottomRight = LatLng(minLatitude, maxLongitude)
    return Pair(topLeft, bottomRight)
}

/**
 * Unlike the center and the bounding box, this keeps every entry, including the closing repeat of
 * the first point.
 */
fun extractBoundsPolygon(boundsPolygonJsonArray: JsonArray) : List<LatLng> {
    val boundsPolygon = ArrayList<LatLng>(boundsPolygonJsonArray.size())
    for (ossifiedLatLngJsonArray in boundsPolygonJsonArray) {
        val ossifiedLatLngJsonArrayAsJsonArray = ossifiedLatLngJsonArray.asJsonArray
        val ossifiedLatitude = extractLatitudeFromBoundsPolygonJsonArrayPoint(ossifiedLatLngJsonArrayAsJsonArray)
        val ossifiedLongitude = extractLongitudeFromBoundsPolygonJsonArrayPoint(ossifiedLatLngJsonArrayAsJsonArray)
        val ossifiedLatLng = LatLng(ossifiedLatitude, ossifiedLongitude)
        boundsPolygon.add(ossifiedLatLng)
    }
    return boundsPolygon
}

// Building and Level extraction

fun extractBuildings(venueID: String, venueDataJsonObject: JsonObject) : List<Building> {
    val buildings = ArrayList<Building>()
    val venueObject = venueDataJsonObject.getAsJsonObject(venueID)
    val buildingsList = venueObject.getAsJsonObject("structures")
    for (buildingID in buildingsList.keySet()) {
        val levels = ArrayList<Level>()
        // The global structure produces no Building.
        if (isNotGlobalStructure(buildingID)) {  // Weed out global structure.
            val buildingJsonObject = buildingsList.get(buildingID).asJsonObject
            val buildingName = buildingJsonObject.get("name").asString

            val defaultLevelId = buildingJsonObject.get("defaultLevelId").asString
            val nonOrdinalLevelsJsonObject = buildingJsonObject.get("levels").asJsonObject
            var defaultLevel : Level? = null
            for (levelID in nonOrdinalLevelsJsonObject.keySet()) {
                val levelJsonObject = nonOrdinalLevelsJsonObject.get(levelID).asJsonObject
                val levelOrdinal = levelJsonObject.get("ordinal").asInt
                val levelName = levelJsonObject.get("name").asString
                val levelNeighborhood = levelJsonObject.get("details").asString
                val level = Level(levelID, levelOrdinal, levelName, levelNeighborhood)
                levels.add(level)
                // The match uses the level's own "id" member, not the key it is stored under in
                // "levels".
                if (nonOrdinalLevelsJsonObject.get(levelID).asJsonObject.get("id").asString == defaultLevelId) {
                    defaultLevel = level
                }
            }
            // Every building must name a default level that is among its levels, or extraction
            // stops with m_2.
            if (defaultLevel == null) {
                throw m_2("Could not determine defaultLevel for |$buildingID|")
            }
            // Ordering reuses the same Level objects, so defaultLevel still refers to an entry of
            // orderedLevels.
            val orderedLevels = levels.orderLevels()
            val boundsPolygonJsonArray = buildingJsonObject.get("boundsPolygon").asJsonArray
            val centerOfBoundsPolygon = extractCenterOfBoundsPolygon(boundsPolygonJsonArray)
            val boundingBoxOfBoundsPolygon = extractBoundingBoxOfBoundsPolygon(boundsPolygonJsonArray)
            val boundsPolygon = extractBoundsPolygon(boundsPolygonJsonArray)

            val building = Building(
                    buildingID,
                    buildingName,
                    orderedLevels,
                    defaultLevel,
                    centerOfBoundsPolygon,
                    boundingBoxOfBoundsPolygon,
                    boundsPolygon)
            buildings.add(building)
            // The back-reference can only be set once the Building exists, because the Building is
            // built from these levels.
            for (level in building.levels) {
                level.building = building
            }
        }
    }
    // Building order is decided from the venue object, not from the order of keys in "structures".
    return buildings.orderBuildings(venueDataJsonObject.getAsJsonObject(venueID))
}

// Category bitmap extraction

fun extractCategoryBitmapsFromSpriteSheet(spriteSheetPNGFile: File,
                                          spriteSheetJSONFile: File) : Map<String, Bitmap> {
    val extractedSpriteSheetJsonString = loadJSONStringFromFile(spriteSheetJSONFile)

    val spriteBitmapDrawableFromFile = loadBitmapDrawableFromFile(spriteSheetPNGFile)

    return extractCategoryBitmapsFromSpriteSheet(extractedSpriteSheetJsonString, spriteBitmapDrawableFromFile)
}

// Navigation and checkpoint extraction

fun extractNavEdges(navJsonObjects: JsonObject, navNodes: List<NavNode>, pois: List<POI>) : List<NavEdge> {
    val navNodesByID = indexNavNodesById(navNodes)
    val poisByID = indexPOIsById(pois)

    val navEdges = ArrayList<NavEdge>()

    val navEdgesJsonArray = navJsonObjects.get("edges").asJsonArray
    for (navEdgeJsonElement in navEdgesJsonArray) {
        val navEdgeJsonObject = navEdgeJsonElement.asJsonObject
        val srcNavNodeID = navEdgeJsonObject.get("s").asString
        val dstNavNodeID = navEdgeJsonObject.get("d").asString
        val length = navEdgeJsonObject.get("l").asDouble
        val typeLabel = navEdgeJsonObject.get("t").asString
        val poiID = extractStringPropertyIfExists(navEdgeJsonObject, "o")
        // Without the member, an edge is treated as not an elevator.
        val isElevator = extractBooleanPropertyIfExists(navEdgeJsonObject, "x", false)
        // Without the member, an edge is treated as rotatable.
        val isRotatable = extractBooleanPropertyIfExists(navEdgeJsonObject, "h", true)
        val bezierPathDefinition = extractBezierPathDefinition(navEdgeJsonObject)

        // Every edge must name node IDs that are present in navNodes; otherwise the !! throws.
        val srcNavNode = navNodesByID[srcNavNodeID]!!
        val dstNavNode = navNodesByID[dstNavNodeID]!!
        // A missing "o" means the edge has no POI. An "o" naming an unknown POI throws.
        val poi = if (poiID == null) null else poisByID[poiID]!!

        val navEdgeType = NavEdgeType.navEdgeTypeFor(typeLabel, isElevator)
        val transitTime = calculateTransitTime(length, srcNavNode.latLng, dstNavNode.latLng)
        navEdges.add(NavEdge(
                srcNavNode,
                dstNavNode,
                transitTime,
                navEdgeType,
                poi,
                isElevator,
                isRotatable,
                bezierPathDefinition))
    }
    return navEdges
}

/**
 * Returns null when "p" is absent and an empty list when "p" is an empty array. Each entry is one
 * cubic Bezier segment: start "s", control points "i" and "o", and end "e".
 */
fun extractBezierPathDefinition(navJsonObject: JsonObject) : List<BezierDefinition>? {
    if (navJsonObject.has("p")) {
        val cubicBezierPoints = ArrayList<BezierDefinition>()
        val pathDefinitions = navJsonObject.get("p").asJsonArray
        for (pathDefinitionJsonElement in pathDefinitions) {
            val pathDefinitionJsonObject = pathDefinitionJsonElement.asJsonObject
            val start = extractLatLngFromJsonArray(pathDefinitionJsonObject.get("s").asJsonArray)
            val cp1 = extractLatLngFromJsonArray(pathDefinitionJsonObject.get("i").asJsonArray)
            val cp2 = extractLatLngFromJsonArray(pathDefinitionJsonObject.get("o").asJsonArray)
            val end = extractLatLngFromJsonArray(pathDefinitionJsonObject.get("e").asJsonArray)

            cubicBezierPoints.add(BezierDefinition(start, cp1, cp2, end))
        }
        return cubicBezierPoints
    } else {
        return null
    }
}

// Groups checkpoint POIs under the anchor POI named by their primary queue ID.
fun extractCheckpoints(pois: List<POI>,
                       poisByID: Map<String, POI>,
                       queueTypes: List<QueueType>, ): Map<POI, List<POI>> {
    val checkpointsForQueueByAnchorPOI = HashMap<POI, MutableList<POI>>()

    for (poi in pois) {
        // POIs without queue properties or without a primaryQueueId are skipped.
        val primaryQueueID = poi.queueProperties?.get("primaryQueueId")?.asString ?: continue
        if (poi.queueProperties.has("queueType") == false) {
            // A checkpoint without a queueType is logged and left out.
            logPrimaryQueueIDNotFound(poi, primaryQueueID)
            continue
        }
        val queueTypeID = poi.queueProperties["queueType"]?.asString!!

        // A checkpoint whose queue type is not in queueTypes is dropped without logging.
        val queueTypeExists = queueTypes.any() { queueType -> queueType.id == queueTypeID }
        if (queueTypeExists) {
            val anchorPOI = lookupPOIById(poisByID, primaryQueueID)

            if (anchorPOI != null) {
                // The list for an anchor is created on its first checkpoint, so checkpoints keep
                // the order they have in pois.
                if (checkpointsForQueueByAnchorPOI.containsKey(anchorPOI) == false) {
                    checkpointsForQueueByAnchorPOI[anchorPOI] = ArrayList()
                }
                checkpointsForQueueByAnchorPOI[anchorPOI]!!.add(poi)
            } else {
                Log.d("dorvomex", "primaryQueueId |$primaryQueueID| could not be found")

            }
        }
    }
    return checkpointsForQueueByAnchorPOI
}

// Link extraction

fun extractLinksIfExist(poiJsonObject: JsonObject): List<Link>? {
    // Returns null when "links" is absent and an empty list when it is an empty array.
    if (poiJsonObject.has("links")) {
        val links = ArrayList<Link>()

        // Every link type must be recognized; an unknown type aborts the extraction.
        for (linkJsonElement in poiJsonObject.get("links").asJsonArray) {
            val linkJsonObject = linkJsonElement.asJsonObject

            val linkTypeJsonString = linkJsonObject.get("type").asString
            var linkURLString = linkJsonObject.get("url").asString
            val linkLabel: String? = extractStringPropertyIfExists(linkJsonObject, "label")

            val linkType = when (linkTypeJsonString) {
                "primary" -> LinkType.PRIMARY
                "grab" -> LinkType.GRAB
                "menu" -> LinkType.MENU
                "shop" -> LinkType.SHOP
                else -> null
            }

            if (linkTypeJsonString == null || linkType == null) {
                throw Exception("Unrecognized URL type |$linkTypeJsonString|")
            }

            // The URL is passed through repairInvalidURL before it is stored in the Link.
            linkURLString = repairInvalidURL(linkURLString)

            val link = Link(linkType, linkURLString, linkLabel)
            links.add(link)

        }
        return links
    } else {
        return null
    }
}
