package com.dorvomex.sdk.llprivate

import android.graphics.Color
import com.google.gson.JsonObject
import com.dorvomex.sdk.llpublic.LLBuilding
import com.dorvomex.sdk.llpublic.LLNavAccessibilityType
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

/**
 * An unknown queue type id or subtype id throws IllegalArgumentException instead of being dropped.
 * An empty selection gives an empty map.
 */
fun convertExternalSelectedQueueSubtypesToInternal(selectedQueueSubtypes: Map<String, List<String>>, queueTypes: List<QueueType>): Map<QueueType, List<QueueSubtype>> =
    ArrayList<Pair<QueueType, List<QueueSubtype>>>(selectedQueueSubtypes.size).apply {
        for ((queueTypeID, queueSubtypeIDs) in selectedQueueSubtypes) {
            val queueType = queueTypes.firstOrNull { queueTypeID == it.id } ?: throw IllegalArgumentException("No queueType exists for |${queueTypeID}| in queueTypes |${queueTypes}|")
            val internalQueueSubtypeIDs = ArrayList<QueueSubtype>(queueSubtypeIDs.size)
            for (queueSubtypeID in queueSubtypeIDs) {
                val queueSubtype =
                    queueType.queueSubtypes.firstOrNull { queueSubtypeID == it.id } ?: throw IllegalArgumentException("No queueSubtype exists for |${queueSubtypeID}| in queueSubtypes |${queueType.queueSubtypes}|")
                internalQueueSubtypeIDs.add(queueSubtype)
            }
            add(Pair(queueType, internalQueueSubtypeIDs))
        }
    }.associate { it }

fun convertExternalAccessibilityTypeToInternal(accessibilityType: LLNavAccessibilityType): NavAccessibilityType =
    when (accessibilityType) {
        LLNavAccessibilityType.Direct -> NavAccessibilityType.Direct
        LLNavAccessibilityType.Accessible -> NavAccessibilityType.Accessible
    }

fun calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType): String {
    val queueCacheStringRep = selectedQueueSubtypesObjToJSON(selectedQueueSubtypes)
    // The key changes whenever either the subtype selection or the accessibility type changes.
    return "|$queueCacheStringRep||$accessibilityType|"
}

/**
 * A null input gives null. Levels with no results do not appear in the map.
 */
fun calculateResultCountByLevel(searchResultPOIs: List<POI>?): Map<Level, Int>? =
    searchResultPOIs?.groupingBy {
        it.level
    }?.eachCount()

fun buildingsToLLBuildings(buildings: List<Building>): List<LLBuilding> =
    buildings.map { building ->
        LLBuilding(building)
    }

// Strips the dark theme prefix and lowercases the first remaining character
fun convertDarkMapThemePropertyNamesToRegularPropertyNames(rawPropertyName: String): String =
    if (isDarkMapThemePropertyName(rawPropertyName)) {
        // This assumes the matched prefix is exactly four characters and that at least one
        // character follows it, since index 0 of an empty remainder throws.
        val withoutPrefix = rawPropertyName.substring(4)
        Character.toLowerCase(withoutPrefix[0]).toString() + withoutPrefix.substring(1)
    } else {
        rawPropertyName
    }

fun convertBezierPathDefinitionToPoints(bezierPathDefinition: List<BezierDefinition>): List<Point> {
    val points = ArrayList<Point>()

    for (currBezierDef in bezierPathDefinition) {
        points.add(Point.fromLngLat(currBezierDef.start.longitude, currBezierDef.start.latitude))
        val startLng = currBezierDef.start.longitude
        val startLat = currBezierDef.start.latitude
        val controlPt1Lng = currBezierDef.`in`.longitude
        val controlPt1Lat = currBezierDef.`in`.latitude
        val controlPt2Lng = currBezierDef.out.longitude
        val controlPt2Lat = currBezierDef.out.latitude
        val endLng = currBezierDef.end.longitude
        val endLat = currBezierDef.end.latitude
        val point = Point.fromLngLat(startLng, startLat)
        points.add(point)

        // Sample the cubic Bezier curve at 40 evenly spaced steps
        for (i in 1..40) {
            // Each step weighs the four points with the cubic Bernstein terms. At i = 20, alpha is
            // 0.5 and the weights for start, in, out and end are 0.125, 0.375, 0.375 and 0.125,
            // which sum to 1.
            val alpha = i / 40.0
            val weightP1 = alpha
            val weightP0 = 1 - alpha
            val weightControlPt1 = weightP0 * weightP0 * weightP1 * 3
            val weightControlPt2 = weightP0 * weightP1 * weightP1 * 3

            val controlPt2Weighted = controlPt2Lng * weightControlPt2
            val controlPt1Weighted = controlPt1Lng * weightControlPt1

            val lngWeightedSum = weightP0 * weightP0 * weightP0 * startLng + controlPt1Weighted + controlPt2Weighted + weightP1 * weightP1 * weightP1 * endLng

            val controlPt2LatWeighted = controlPt2Lat * weightControlPt2
            val controlPt1LatWeighted = controlPt1Lat * weightControlPt1

            val latWeightedSum = weightP0 * weightP0 * weightP0 * startLat + controlPt1LatWeighted + controlPt2LatWeighted + weightP1 * weightP1 * weightP1 * endLat
            val point2 = Point.fromLngLat(lngWeightedSum, latWeightedSum)
            points.add(point2)
        }

        val point3 = Point.fromLngLat(endLng, endLat)
        points.add(point3)
    }
    return points
}

fun convertDayRangeToDayList(rawStartDay: String, rawEndDay: String?): List<String> =
    if (rawEndDay == null) {
        listOf(rawStartDay)
    } else {
        var startDayIndex: Int = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawStartDay)
        val endDayIndex: Int = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawEndDay)

        val calc = ArrayList<String>()

        // The range is inclusive at both ends. A start index above the end index wraps, so with
        // seven entries, indices 5 to 1 give 5, 6, 0, 1.
        if (startDayIndex <= endDayIndex) {
            while (true) {
                calc.add(WEEKDAY_2_LETTER_ABBREVIATIONS[startDayIndex])
                if (startDayIndex == endDayIndex) {
                    break
                }
                startDayIndex++
            }
        } else {
            // Range wraps around the end of the week
            if (startDayIndex < WEEKDAY_2_LETTER_ABBREVIATIONS.size) {
                while (true) {
                    calc.add(WEEKDAY_2_LETTER_ABBREVIATIONS[startDayIndex])
                    if (startDayIndex == WEEKDAY_2_LETTER_ABBREVIATIONS.size - 1) {
                        break
                    }
                    startDayIndex++
                }
            }
            // An unrecognised end day gives index -1, so this part is skipped and the list runs
            // from the start day to the end of the week.
            if (endDayIndex >= 0) {
                var idx = 0
                while (true) {
                    calc.add(WEEKDAY_2_LETTER_ABBREVIATIONS[idx])
                    if (idx == endDayIndex) {
                        break
                    }
                    idx++
                }
            }
        }

        calc
    }

/**
 * The layer is changed in place and the same instance is returned. A layer that already has a
 * source is left as it is.
 */
fun addSourceToLayerIfMissing(layerJSONObject: JSONObject): JSONObject =
    if (layerJSONObject.has("source")) {
        layerJSONObject
    } else {
        // A source can only be derived from the layer id, so a layer without one is rejected.
        if (!layerJSONObject.has("id")) {
            throw JSONException("Missing key |id| in |${layerJSONObject}|")
        } else {
            val layerID = layerJSONObject.getString("id")
            val newSourceLayer = substituteSourceLayer(layerJSONObject, layerID)
            layerJSONObject.put("source", newSourceLayer)
            layerJSONObject
        }
    }

fun convertNavEdgeToLineStringFeature(navEdge: NavEdge, isPrimary: Boolean): Feature =
    ArrayList<Point>().apply {
        val originLatLng = navEdge.originNavNode.latLng
        val originMapboxPoint = Point.fromLngLat(originLatLng.longitude, originLatLng.latitude)
        add(originMapboxPoint)
        if (null != navEdge.bezierPathDefinition) {
            addAll(convertBezierPathDefinitionToPoints(navEdge.bezierPathDefinition))
        }
        val destinationLatLng = navEdge.destinationNavNode.latLng
        val destinationMapboxPoint = Point.fromLngLat(destinationLatLng.longitude, destinationLatLng.latitude)
        add(destinationMapboxPoint)
    }.let {
        LineString.fromLngLats(it)
    }.run {
        val featureProperties = makeFeaturePropertiesForNavEdge(navEdge, isPrimary)
        Feature.fromGeometry(this, featureProperties)
    }

fun createFeatureForBadgeForSecurityBadge(navEdges: List<NavEdge>, firstIndex: Int, lastIndex: Int, ordinal: Int): Feature {
    return navEdges[firstIndex].originNavNode.latLng.let {
        navEdges[lastIndex].destinationNavNode.latLng.let { destinationLatLng ->
            LatLng((it.latitude + destinationLatLng.latitude) / 2, (it.longitude + destinationLatLng.longitude) / 2)
        }
    }.run {
        createFeatureForBadge(this, ordinal, "security")
    }
}

fun createFeatureForBadgeForSecurityCheckpoints(navEdges: List<NavEdge>): List<Feature> =
    ArrayList<Feature>().apply {
        var edgeIndex: Int = 0
        // After a checkpoint, the loop jumps to that checkpoint's last edge and then steps past
        // it, so each run gets one badge and none of its edges is examined again.
        while (edgeIndex < navEdges.size) {
            if (NavEdgeType.SecurityCheckpoint == navEdges[edgeIndex].navEdgeType) {
                // The badge takes the level of the checkpoint's first origin node.
                val ordinal = navEdges[edgeIndex].originNavNode.level.ordinal
                val endOfSecurityCheckpoint = findIndexOfLastEdgeOfSecurityCheckpoint(navEdges, edgeIndex)
                add(createFeatureForBadgeForSecurityBadge(navEdges, edgeIndex, endOfSecurityCheckpoint, ordinal))
                edgeIndex = endOfSecurityCheckpoint
            }
            edgeIndex++
        }
    }

fun convertEdgesToFeatureCollection(originNavNode: NavNode, shortestPath: NavPath, isPrimary: Boolean): List<Feature> =
    ArrayList<Feature>().apply {
        add(createFeatureForBadge(originNavNode, "wayfinding.start"))
        for (wayfindingOverlayLayerEdge in shortestPath.navEdges) {
            val lineStringFeature = convertNavEdgeToLineStringFeature(wayfindingOverlayLayerEdge, isPrimary)
            add(lineStringFeature)
        }
        addAll(createFeatureForBadgeForSecurityCheckpoints(shortestPath.navEdges))
        addAll(createFeaturesForPortalSegments(shortestPath.navEdges))

        // An empty path adds no end badge, so only the start badge is returned.
        shortestPath.navEdges.lastOrNull()?.let { lastNavEdge ->
            createFeatureForBadge(lastNavEdge.destinationNavNode, "wayfinding.end")
        }?.also {
            add(it)
        }
    }

fun applyMapTheme(llState: LLState, rawGeoJsonString: String): FeatureCollection =
    FeatureCollection.fromJson(rawGeoJsonString).run {
        applyMapTheme(llState, this)
    }

fun buildingRadiusApproximation(building: Building): Int =
    building.boundingBox.let {
        // This is half the distance between the two corners of the bounding box, truncated toward
        // zero by toInt.
        distanceInMeters(it.first, it.second) / 2
    }.toInt()

fun boundingBoxArea(boundingBox: Pair<LatLng, LatLng>): Double =
    abs(boundingBox.first.latitude - boundingBox.second.latitude) * abs(boundingBox.first.longitude - boundingBox.second.longitude)

fun createCurrentLocation(latLng: LatLng, level: Level): CurrentLocation
{
    // Every location built here reports the same fixed accuracy.
    val horizontalAccuracy = 5
    return CurrentLocation(latLng, level, horizontalAccuracy)
}

fun createCustomAction(customActionBehaviorString: String, customActionValue: String, customActionName: String, customActionIconString: String, customActionNormalColorString: String): CustomAction {
    val customActionBehavior = CustomActionBehavior.parse(customActionBehaviorString)
    // Only a trailing .png is removed. Other extensions are kept.
    val customActionIcon = customActionIconString.removeSuffix(".png")
    // A bare hex value such as ff0000 becomes #ff0000. Color.parseColor throws on any string it
    // cannot parse.
    val prefixedIfNecessaryCustomActionNormalColor = if (customActionNormalColorString.startsWith("#")) customActionNormalColorString else "#${customActionNormalColorString}"
    val customActionNormalColor = Color.parseColor(prefixedIfNecessaryCustomActionNormalColor)
    return CustomAction(customActionBehavior, customActionValue, customActionName, customActionIcon, customActionNormalColor)
}

private fun addOrReplaceFeatureProperty(
    feature: Feature,
    key: String,
    newValue: Any
) {
    // Only Boolean, Number and String values are supported. Writing a key that already exists
    // replaces its value.
    when (newValue) {
        is Boolean -> feature.addBooleanProperty(key, newValue)
        is Number -> feature.addNumberProperty(key, newValue)
        is String -> feature.addStringProperty(key, newValue)
        else -> throw IllegalArgumentException("Can't apply map theme for unhandled type |${newValue}|")
    }
}

fun createFeatureCollectionForBackground(llState: LLState): FeatureCollection {
    val raw = llState.mapboxFeatureCollectionForBackground
    // The background collection must already be loaded, or this throws.
    return applyMapTheme(llState, raw!!)
}

fun createFeatureForBadge(navNode: NavNode, badgeProperty: String): Feature =
    createFeatureForBadge(navNode.latLng, navNode.level.ordinal, badgeProperty)

fun createFeatureCollectionForStructureLabels(llState: LLState): FeatureCollection {
    // A venue must be set. Each building gets one point label at its center.
    return with (llState.venue!!) {
        buildings
    }.map { building ->
        building to createPointGeometryFromLatLng(building.center)
    }.fold(emptyList<Feature>()) { acc, (building, latLng) ->
        val featureProperties = JsonObject().apply {
            addProperty("id", building.id)
            // The subid is the building id with "a" appended.
            addProperty("subid", building.id + "a")
            addProperty("dynamicLabel", "building")
            addProperty("text", building.name)
            addProperty("category", "dynamicLabel")
            addProperty("buildingIdToShow", building.id)
        }
        acc + Feature.fromGeometry(latLng, featureProperties)
    }.run {
        FeatureCollection.fromFeatures(this)
    }.run {
        applyMapTheme(llState, this)
    }
}

fun createCameraUpdateFromLatLngs(latLngs: List<LatLng>): CameraUpdate {
    // The bounds builder needs at least two points, or build throws.
    val boundingBox = LatLngBounds.Builder().let {
        it.includes(latLngs)
        it.build()
    }

    // The padding is left, top, right and bottom in pixels, with extra room kept below the bounds.
    return CameraUpdateFactory.newLatLngBounds(boundingBox, 100, 180, 100, 380)
}

fun createFeatureForCustomMarker(marker: Marker, imageID: String): Feature =
        Feature.fromGeometry(Point.fromLngLat(marker.position.longitude, marker.position.latitude)).also { feature ->
        feature.addStringProperty("custom-marker-id", marker.id)
        feature.addStringProperty("custom-marker-image", imageID)
    }

// Read-only entry pairing a queue type with one of its subtypes
fun constructQueueTypeAndQueueSubtype(
    queueType: QueueType,
    queueSubtype: QueueSubtype
): Map.Entry<QueueType, QueueSubtype> = object : Map.Entry<QueueType, QueueSubtype> {
    override val key: QueueType
        get() = queueType

    override val value: QueueSubtype
        get() = queueSubtype
}
