/*
 * Turns downloaded venue data (venue JSON, navigation graph, POIs, sprite sheets, style and theme
 * files) into the SDK's internal model, writes parts of that model back to strings, and builds the
 * Mapbox features, camera updates and style JSON that draw it. Parsing runs bottom-up: buildings
 * and their levels come first, nav nodes and POIs resolve their floor ids against those levels,
 * and nav edges then resolve their end nodes and POIs through id indexes, so that call order is
 * required. Map features pass through applyMapTheme, which overwrites feature properties from the
 * per-category light and dark rules built by deriveMapBoxThemeRules. Style JSON is rewritten layer
 * by layer by transformStyleJSON. Several pairs of functions (sim position, recent searches, queue
 * subtypes, venue list) write and read the same string formats, and state comes in as arguments or
 * from LLState and llConfig().
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Build
import android.util.Log
import android.util.TypedValue
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprotected.LLBeaconRegionEntry
import com.dorvomex.sdk.llpublic.LLBuilding
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLLevel
import com.dorvomex.sdk.llpublic.LLNavAccessibilityType
import com.dorvomex.sdk.llpublic.LLNavigationPoint
import com.dorvomex.sdk.llpublic.LLNavigationPointForCurrentLocation
import com.dorvomex.sdk.llpublic.LLNavigationPointForPOI
import com.dorvomex.sdk.llpublic.LLNavigationPointForPosition
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.JsonParseException
import me.xdrop.fuzzywuzzy.model.BoundExtractedResult




/**
 * Resolves each queue type id and each of its subtype ids against queueTypes, throwing
 * IllegalArgumentException on the first id with no match, so a caller never gets a partial map.
 * Pairs are collected in the input map's iteration order and associate builds a LinkedHashMap, so
 * that order carries through to calculateCacheKeyForNavEdgesFiltered. Example: a type id T with
 * subtype ids x and y becomes one entry mapping the matching QueueType to a list of its x and y
 * QueueSubtype objects.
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

/**
 * Maps the public accessibility value one-to-one onto the internal one; the when has no else
 * branch, so a new public value will not compile until it is mapped here.
 */
fun convertExternalAccessibilityTypeToInternal(accessibilityType: LLNavAccessibilityType): NavAccessibilityType =
    when (accessibilityType) {
        LLNavAccessibilityType.Direct -> NavAccessibilityType.Direct
        LLNavAccessibilityType.Accessible -> NavAccessibilityType.Accessible
    }

/**
 * Builds a lookup key from the queue selection and the accessibility type, so the same selection
 * finds the same filtered edges again. Example: SecurityLane selecting subtype s1 gives
 * ["SecurityLane":["s1"]] from selectedQueueSubtypesObjToJSON, which is wrapped as |...| followed
 * by |, the accessibility type's string form and a closing |.
 */
fun calculateCacheKeyForNavEdgesFiltered(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>, accessibilityType: NavAccessibilityType): String {
    val queueCacheStringRep = selectedQueueSubtypesObjToJSON(selectedQueueSubtypes)
    return "|$queueCacheStringRep||$accessibilityType|"
}

/**
 * Counts search results per level; a null list gives null rather than an empty map, and levels
 * without results get no entry.
 */
fun calculateResultCountByLevel(searchResultPOIs: List<POI>?): Map<Level, Int>? =
    searchResultPOIs?.groupingBy {
        it.level
    }?.eachCount()

/**
 * Wraps each internal Building in the public LLBuilding type, keeping list order.
 */
fun buildingsToLLBuildings(buildings: List<Building>): List<LLBuilding> =
    buildings.map { building ->
        LLBuilding(building)
    }

// Strips the dark theme prefix and lowercases the first remaining character
fun convertDarkMapThemePropertyNamesToRegularPropertyNames(rawPropertyName: String): String =
    if (isDarkMapThemePropertyName(rawPropertyName)) {
        // isDarkMapThemePropertyName guarantees more than four characters, so withoutPrefix has at
        // least one character to lowercase. Example: darkFillColor becomes FillColor here and
        // fillColor on the next line.
        val withoutPrefix = rawPropertyName.substring(4)
        Character.toLowerCase(withoutPrefix[0]).toString() + withoutPrefix.substring(1)
    } else {
        rawPropertyName
    }

/**
 * Expands a chain of cubic Bezier segments into the point list of a LineString. For each segment
 * the start point is added, then the curve is sampled at t = i/40 for i from 1 to 40 using the
 * weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 on start, in, out and end, and finally the end
 * point is added. Longitude and latitude are blended independently, treating degrees as plane
 * coordinates.
 */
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
        val startPoint = Point.fromLngLat(startLng, startLat)
        points.add(startPoint)

        // Sample the cubic Bezier curve at 40 evenly spaced steps
        for (i in 1..40) {
            // Example: at i = 20 alpha is 0.5, the start and end weights are 0.125 each and both
            // control weights are 0.375, which sum to 1 and give the curve's midpoint; at i = 40
            // every weight but the end weight is zero, so the sample is the end point.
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
            val sampledPoint = Point.fromLngLat(lngWeightedSum, latWeightedSum)
            points.add(sampledPoint)
        }

        val endPoint = Point.fromLngLat(endLng, endLat)
        points.add(endPoint)
    }
    return points
}

/**
 * Expands a range of two-letter day abbreviations into every day it covers, both ends included, in
 * WEEKDAY_2_LETTER_ABBREVIATIONS order. A null end day gives only the start day. Positions come
 * from indexOf, so both abbreviations are expected to be entries of that list.
 */
fun convertDayRangeToDayList(rawStartDay: String, rawEndDay: String?): List<String> =
    if (rawEndDay == null) {
        listOf(rawStartDay)
    } else {
        var startDayIndex: Int = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawStartDay)
        val endDayIndex: Int = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(rawEndDay)

        val calc = ArrayList<String>()

        // Forward range: walks from the start index up to and including the end index; equal
        // indexes give a single day.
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
 * Gives a layer without a source key one derived from its source-layer through
 * substituteSourceLayer, and returns the same object, now changed. Layers that already have a
 * source pass through untouched; a sourceless layer without an id raises JSONException because the
 * id is needed to choose the substitute.
 */
fun addSourceToLayerIfMissing(layerJSONObject: JSONObject): JSONObject =
    if (layerJSONObject.has("source")) {
        layerJSONObject
    } else {
        if (!layerJSONObject.has("id")) {
            throw JSONException("Missing key |id| in |${layerJSONObject}|")
        } else {
            val layerID = layerJSONObject.getString("id")
            val newSourceLayer = substituteSourceLayer(layerJSONObject, layerID)
            layerJSONObject.put("source", newSourceLayer)
            layerJSONObject
        }
    }

/**
 * Builds one line feature for a nav edge from the origin node, the sampled Bezier points when the
 * edge has a curve definition, and the destination node; without a curve the line is the straight
 * two-point segment. Properties come from makeFeaturePropertiesForNavEdge, which sets the
 * ordinalId and category used to filter and theme the line.
 */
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

/**
 * Places a security badge midway between the origin of the run's first edge and the destination of
 * its last, averaging latitude and longitude separately. Example: an origin at 10.0, 20.0 and a
 * destination at 10.2, 20.4 put the badge at 10.1, 20.2. The ordinal comes from the caller, not
 * from these edges.
 */
fun createFeatureForBadgeForSecurityBadge(navEdges: List<NavEdge>, firstIndex: Int, lastIndex: Int, ordinal: Int): Feature {
    return navEdges[firstIndex].originNavNode.latLng.let {
        navEdges[lastIndex].destinationNavNode.latLng.let { destinationLatLng ->
            LatLng((it.latitude + destinationLatLng.latitude) / 2, (it.longitude + destinationLatLng.longitude) / 2)
        }
    }.run {
        createFeatureForBadge(this, ordinal, "security")
    }
}

/**
 * Emits one security badge per unbroken run of consecutive SecurityCheckpoint edges rather than
 * one per edge, with the ordinal taken from the origin level of the run's first edge.
 */
fun createFeatureForBadgeForSecurityCheckpoints(navEdges: List<NavEdge>): List<Feature> =
    ArrayList<Feature>().apply {
        var edgeIndex: Int = 0
        while (edgeIndex < navEdges.size) {
            if (NavEdgeType.SecurityCheckpoint == navEdges[edgeIndex].navEdgeType) {
                val ordinal = navEdges[edgeIndex].originNavNode.level.ordinal
                val endOfSecurityCheckpoint = findIndexOfLastEdgeOfSecurityCheckpoint(navEdges, edgeIndex)
                add(createFeatureForBadgeForSecurityBadge(navEdges, edgeIndex, endOfSecurityCheckpoint, ordinal))
                // Jumping to the run's last edge and then incrementing resumes the scan right
                // after the run. Example: edge types Ground, SecurityCheckpoint,
                // SecurityCheckpoint, Ground give one badge spanning indexes 1 to 2, and scanning
                // continues at index 3.
                edgeIndex = endOfSecurityCheckpoint
            }
            edgeIndex++
        }
    }

/**
 * Collects all map features for one route: a start badge at originNavNode, one line per edge in
 * path order, badges for runs of security edges, badges at the ends of non-ground edges, and an
 * end badge at the last edge's destination. An empty path still yields the start badge but no end
 * badge, because lastOrNull gives null.
 */
fun convertEdgesToFeatureCollection(originNavNode: NavNode, shortestPath: NavPath, isPrimary: Boolean): List<Feature> =
    ArrayList<Feature>().apply {
        add(createFeatureForBadge(originNavNode, "wayfinding.start"))
        for (wayfindingOverlayLayerEdge in shortestPath.navEdges) {
            val lineStringFeature = convertNavEdgeToLineStringFeature(wayfindingOverlayLayerEdge, isPrimary)
            add(lineStringFeature)
        }
        addAll(createFeatureForBadgeForSecurityCheckpoints(shortestPath.navEdges))
        addAll(createFeaturesForPortalSegments(shortestPath.navEdges))

        shortestPath.navEdges.lastOrNull()?.let { lastNavEdge ->
            createFeatureForBadge(lastNavEdge.destinationNavNode, "wayfinding.end")
        }?.also {
            add(it)
        }
    }

/**
 * Parses a GeoJSON FeatureCollection string and themes it through the FeatureCollection overload
 * at the end of the file, which needs mapBoxThemeRules already set on llState.
 */
fun applyMapTheme(llState: LLState, rawGeoJsonString: String): FeatureCollection =
    FeatureCollection.fromJson(rawGeoJsonString).run {
        applyMapTheme(llState, this)
    }

/**
 * Approximates a building's radius as half of distanceInMeters between its two bounding box
 * corners, truncated by toInt. Example: a distance of 301.6 gives 150.
 */
fun buildingRadiusApproximation(building: Building): Int =
    building.boundingBox.let {
        distanceInMeters(it.first, it.second) / 2
    }.toInt()

/**
 * Gives the box's area in square degrees, not square meters, so it is only suited to comparing
 * boxes, as isBoundingBox1BiggerThanBoundingBox2 does. Example: corners that differ by 0.002 in
 * latitude and 0.003 in longitude give 0.000006.
 */
fun boundingBoxArea(boundingBox: Pair<LatLng, LatLng>): Double =
    abs(boundingBox.first.latitude - boundingBox.second.latitude) * abs(boundingBox.first.longitude - boundingBox.second.longitude)

/**
 * Wraps a position and level as the current location with a fixed horizontal accuracy of 5;
 * maybeExtractSimPositionFromString builds its simulated positions through here.
 */
fun createCurrentLocation(latLng: LatLng, level: Level): CurrentLocation
{
    val horizontalAccuracy = 5
    return CurrentLocation(latLng, level, horizontalAccuracy)
}

/**
 * Builds a custom action from raw strings: CustomActionBehavior.parse reads the behavior, a .png
 * suffix is dropped from the icon name, and a missing # is added to the color before
 * Color.parseColor, which throws IllegalArgumentException for a color it cannot read. Example:
 * icon a.png with color 71983E gives icon a and color #71983E.
 */
fun createCustomAction(customActionBehaviorString: String, customActionValue: String, customActionName: String, customActionIconString: String, customActionNormalColorString: String): CustomAction {
    val customActionBehavior = CustomActionBehavior.parse(customActionBehaviorString)
    val customActionIcon = customActionIconString.removeSuffix(".png")
    val prefixedIfNecessaryCustomActionNormalColor = if (customActionNormalColorString.startsWith("#")) customActionNormalColorString else "#${customActionNormalColorString}"
    val customActionNormalColor = Color.parseColor(prefixedIfNecessaryCustomActionNormalColor)
    return CustomAction(customActionBehavior, customActionValue, customActionName, customActionIcon, customActionNormalColor)
}

/**
 * Writes one theme value into a feature's properties according to its runtime type; the Feature
 * add methods put into the properties JsonObject, so an existing key is overwritten. Only Boolean,
 * Number and String are accepted, the same three primitive kinds deriveMapBoxThemeRules produces.
 */
private fun addOrReplaceFeatureProperty(
    feature: Feature,
    key: String,
    newValue: Any
) {
    when (newValue) {
        is Boolean -> feature.addBooleanProperty(key, newValue)
        is Number -> feature.addNumberProperty(key, newValue)
        is String -> feature.addStringProperty(key, newValue)
        else -> throw IllegalArgumentException("Can't apply map theme for unhandled type |${newValue}|")
    }
}

/**
 * Themes the background GeoJSON held in llState; that collection must already be loaded, or the !!
 * throws.
 */
fun createFeatureCollectionForBackground(llState: LLState): FeatureCollection {
    val raw = llState.mapboxFeatureCollectionForBackground
    return applyMapTheme(llState, raw!!)
}

/**
 * Places a badge at a nav node's position, on the ordinal of the node's level.
 */
fun createFeatureForBadge(navNode: NavNode, badgeProperty: String): Feature =
    createFeatureForBadge(navNode.latLng, navNode.level.ordinal, badgeProperty)

/**
 * Makes one point feature per building at its center, with properties marking it as a dynamic
 * building label that shows the building name, then themes the whole collection. The subid is the
 * building id with an a appended, and buildingIdToShow repeats the id.
 */
fun createFeatureCollectionForStructureLabels(llState: LLState): FeatureCollection {
    return with (llState.venue!!) {
        buildings
    }.map { building ->
        building to createPointGeometryFromLatLng(building.center)
    }.fold(emptyList<Feature>()) { acc, (building, latLng) ->
        val featureProperties = JsonObject().apply {
            addProperty("id", building.id)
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

/**
 * Fits the camera around all given points with padding of 100 on the left, 180 on top, 100 on the
 * right and 380 at the bottom, in the left, top, right, bottom order that
 * CameraUpdateFactory.newLatLngBounds takes.
 */
fun createCameraUpdateFromLatLngs(latLngs: List<LatLng>): CameraUpdate {
    val boundingBox = LatLngBounds.Builder().let {
        it.includes(latLngs)
        it.build()
    }

    return CameraUpdateFactory.newLatLngBounds(boundingBox, 100, 180, 100, 380)
}

/**
 * A point feature at the marker's position carrying the marker id and the image id to draw it
 * with.
 */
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
    // The anonymous entry does not override equals or hashCode, so two entries built from the same
    // type and subtype compare unequal; compare key and value instead.
    override val key: QueueType
        get() = queueType

    override val value: QueueSubtype
        get() = queueSubtype
}


/**
 * For every edge that is neither Ground nor SecurityCheckpoint, adds a badge named wayfinding.
 * plus the lowercased edge type name at each of its ends. Ends that coincide with the route's
 * overall start or end are skipped; those points get the start and end badges in
 * convertEdgesToFeatureCollection. Example: a Train edge in the middle of a route gets two
 * wayfinding.train badges, one at each end.
 */
fun createFeaturesForPortalSegments(navEdges: List<NavEdge>): List<Feature> {
    val badgeFeatures = mutableListOf<Feature>()
    for (navEdge in navEdges) {
        if (navEdge.navEdgeType != NavEdgeType.Ground &&
                        navEdge.navEdgeType != NavEdgeType.SecurityCheckpoint) {
            val badgeProperty = "wayfinding." + navEdge.navEdgeType.name.lowercase(Locale.getDefault())
            if (navEdge.originNavNode != navEdges.first().originNavNode) {
                val feature = createFeatureForBadge(navEdge.originNavNode, badgeProperty)
                badgeFeatures.add(feature)
            }
            if (navEdge.destinationNavNode != navEdges.last().destinationNavNode) {
                val feature = createFeatureForBadge(navEdge.destinationNavNode, badgeProperty)
                badgeFeatures.add(feature)
            }
        }
    }
    return badgeFeatures
}

fun createPointGeometryFromLatLng(latLng: LatLng): Point {
    return Point.fromLngLat(latLng.longitude, latLng.latitude)
}

/**
 * Falls back to the SecurityLane queue type paired with the subtype found by
 * queueTypeTypeSecurityLaneGeneral. A venue without a SecurityLane type raises
 * IllegalArgumentException, and a missing subtype fails on the !!.
 */
fun defaultQueueTypeAndQueueSubtype(queueTypes: List<QueueType>): Map.Entry<QueueType, QueueSubtype> {
    val queueType = queueTypeTypeSecurityLane(queueTypes)
            ?: throw IllegalArgumentException(
                    "Could not find Queue Type type |SecurityLane| in $queueTypes")
    return constructQueueTypeAndQueueSubtype(
            queueType, queueTypeTypeSecurityLaneGeneral(queueTypes)!!)
}

/**
 * Builds the fixed food ordering action: behavior key grab, value order food, a label from string
 * resources, a .png icon name that createCustomAction strips, and a hex color without # that
 * createCustomAction prefixes.
 */
fun createGrabFoodOrderingCustomAction(): CustomAction {
    val grabFoodActionName =
            llConfig().requireApplicationContext().resources.getString(R.string.ll_grab_button_label)
    return createCustomAction(
            "grab",
            "order food",
            grabFoodActionName,
            "ll_places_icon_grabordering.png",
            "71983E")
}

/**
 * Returns the hour of an H:mm string, or -1 for null or the last-flight marker. Parsing and the
 * calendar both use the default time zone, so the hour comes back as written: 8:30 gives 8 and
 * 16:05 gives 16. A string that does not parse makes SimpleDateFormat throw ParseException.
 */
fun deriveHourOfDayFromTime(rawTime: String?, locale: Locale): Int {
    var hourOfDay = -1
    if (null != rawTime && !equalsLastFlight(rawTime)) {
        val rawFormat = SimpleDateFormat("H:mm", Locale.US)
        val time = rawFormat.parse(rawTime)
        val calender = Calendar.getInstance(locale)
        calender.setTime(time!!)
        hourOfDay = calender.get(Calendar.HOUR_OF_DAY)
    }
    // we handle LastFlight by having hourOfDay be -1
    return hourOfDay
}

/**
 * Same parsing as deriveHourOfDayFromTime but returns the minute, e.g. 8:30 gives 30; null and the
 * last-flight marker give -1, so two missing times compare equal in extractOperatingHoursClause.
 */
fun deriveMinuteOfHourFromTime(rawTime: String?, locale: Locale): Int {
    var minuteOfHour = -1
    if (null != rawTime && !equalsLastFlight(rawTime)) {
        val rawFormat = SimpleDateFormat("H:mm", Locale.US)
        val time = rawFormat.parse(rawTime)
        val calender = Calendar.getInstance(locale)
        calender.setTime(time!!)
        minuteOfHour = calender.get(Calendar.MINUTE)
    }
    // we handle LastFlight by having minuteOfHour be -1
    return minuteOfHour
}

/**
 * Turns a two-letter day abbreviation into the full weekday name in the given locale: the
 * abbreviation is mapped to its three-letter form, parsed in US English with pattern EE, and the
 * resulting date formatted with EEEE. getValue throws NoSuchElementException for an abbreviation
 * missing from the map.
 */
fun deriveDayNameFromAbbreviation(twoLetterDayAbbreviation: String, locale: Locale): String {
    val simpleDateFormat = SimpleDateFormat("EE", Locale.US)
    val date = simpleDateFormat.parse(
                    WEEKDAY_2_LETTER_ABBREVIATION_TO_3_LETTER.getValue(twoLetterDayAbbreviation))
    return SimpleDateFormat("EEEE", locale).format(date!!)
}

/**
 * Formats an H:mm string as a short time in the given locale, e.g. 16:00 in a US locale as 4:00
 * PM; the last-flight marker becomes the localized last-flight label and null becomes an empty
 * string. extractOperatingHoursClause treats that empty string as no end time.
 */
fun deriveTime(rawTime: String?, locale: Locale): String {
    var time = ""
    if (null != rawTime) {
        val parsedTime =
                if (equalsLastFlight(rawTime)) {
                    llConfig().requireApplicationContext().getString(R.string.ll_last_flight)
                } else {
                    val rawFormat = SimpleDateFormat("H:mm", Locale.US)
                    val date = rawFormat.parse(rawTime)
                    DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date!!)
                }
        time = parsedTime ?: ""
    }
    return time
}

/**
 * Collects, per layer id, the properties that change when a feature is selected. Only layers with
 * metadata.selection take part; for each property listed there, the rule holds the layer's current
 * paint or layout value and the selected and notSelected values, each parsed by
 * parseMapBoxExpression. A layer with several selectable properties gets one rule per property in
 * its set.
 */
fun deriveMapBoxLayerPropertySelectionRules(
    mapboxStyle: JsonObject
): Map<String, MutableSet<MapboxLayerPropertySelectionRule>> {
    val map = mutableMapOf<String, MutableSet<MapboxLayerPropertySelectionRule>>()
    for (layerElement in mapboxStyle.get("layers").asJsonArray) {
        val layerJsonObject = layerElement.asJsonObject
        val layerId = layerJsonObject.get("id").asString
        if (layerJsonObject.has("metadata")) {
            val metaData = layerJsonObject.get("metadata").asJsonObject
            if (metaData.has("selection")) {
                val selection = metaData.get("selection").asJsonObject
                for (property in selection.keySet()) {
                    val propertyMetaData = selection.get(property).asJsonObject
                    val normal = propertyMetaData.get("notSelected")
                    val paintPropertyJsonElement = getPaintOrLayoutProperty(layerJsonObject, property)
                    val selected = propertyMetaData.get("selected")

                    val rule = MapboxLayerPropertySelectionRule(
                                    property,
                                    parseMapBoxExpression(paintPropertyJsonElement),
                                    parseMapBoxExpression(selected),
                                    parseMapBoxExpression(normal))

                    rule.isValid(true)

                    if (!map.containsKey(layerId)) {
                        map[layerId] = mutableSetOf()
                    }
                    val properties = map[layerId]!!
                    properties += rule
                }
            }
        }
    }
    return map
}

/**
 * Splits the map theme JSON into light and dark rule sets, keyed false and true. Each top-level
 * section maps to property values; applyMapTheme later looks sections up by feature category.
 * Names with the dark prefix go to the dark set with the prefix stripped, the rest to the light
 * set, and names not in THEME_ATTRIBUTES are dropped. Example: section basemap.venue with
 * fillColor #fff and darkFillColor #000 yields fillColor #fff in the light set and #000 in the
 * dark one, provided fillColor is in THEME_ATTRIBUTES.
 */
fun deriveMapBoxThemeRules(themeJsonObject: JsonObject): Map<Boolean, Map<String, Map<String, Any>>> {
    val rules = mutableMapOf<Boolean, Map<String, Map<String, Any>>>()
    val darkModeRules = mutableMapOf<String, Map<String, Any>>()
    val lightModeRules = mutableMapOf<String, Map<String, Any>>()
    for (sectionAndRulesEntry in themeJsonObject.entrySet()) {
        val darkModeRuleSet = mutableMapOf<String, Any>()
        val lightModeRuleSet = mutableMapOf<String, Any>()
        if (sectionAndRulesEntry.value.isJsonObject) {
            for (ruleEntry in sectionAndRulesEntry.value.asJsonObject.entrySet()) {
                val ruleName = ruleEntry.key
                var isDark = false
                var ruleNameAfterProcessing: String
                if (isDarkMapThemePropertyName(ruleName)) {
                    ruleNameAfterProcessing = convertDarkMapThemePropertyNamesToRegularPropertyNames(ruleName)
                    isDark = true
                } else {
                    ruleNameAfterProcessing = ruleName
                }

                if (THEME_ATTRIBUTES.contains(ruleNameAfterProcessing)) {
                    if (ruleEntry.value.isJsonPrimitive) {
                        var map = if (isDark) darkModeRuleSet else lightModeRuleSet
                        var ruleSet: MutableMap<String, Map<String, Any>> =
                                        if (isDark) darkModeRules else lightModeRules
                        val ruleValueJson = ruleEntry.value.asJsonPrimitive
                        val ruleValue =
                                when {
                                    ruleValueJson.isBoolean -> {
                                        ruleValueJson.asBoolean
                                    }
                                    ruleValueJson.isNumber -> {
                                        ruleValueJson.asNumber
                                    }
                                    ruleValueJson.isString -> {
                                        ruleValueJson.asString
                                    }
                                    else -> {
                                        throw java.lang.IllegalArgumentException(
                                                        "Unhandled JsonPrimitive |${ruleValueJson}| while parsing to Mapbox Expression")
                                    }
                                }

                        map.put(ruleNameAfterProcessing, ruleValue)
                        val ruleSetName = sectionAndRulesEntry.key
                        // Putting the section's map under its key on every accepted rule is
                        // harmless, since the same map object is stored each time. A section with
                        // no accepted rules never gets a key, and applyMapTheme then leaves its
                        // features untouched.
                        ruleSet.put(ruleSetName, map)
                    } else {
                        // An object or array as a rule value is logged and skipped instead of
                        // failing the whole theme.
                        Log.w(
                                        "dorvomex",
                                        "Expected map theme rule |${sectionAndRulesEntry.key}.${ruleEntry.key}| to have JsonPrimitive value but got |${ruleEntry.value}|")
                    }
                }
            }
        }
    }
    rules.put(true, darkModeRules)
    rules.put(false, lightModeRules)
    return rules
}

fun determineVenueCenterAsLatLng(venueID: String, venueDataJsonObject: JsonObject): LatLng {
    val venueCenterJsonArray = venueDataJsonObject.getAsJsonObject(venueID).getAsJsonArray("venueCenter")
    val lng = venueCenterJsonArray.get(0).asDouble
    val lat = venueCenterJsonArray.get(1).asDouble
    return LatLng(lng, lat)
}

/**
 * Reads venueRadius as an Int; a missing key fails on the null element.
 */
fun determineVenueRadius(venueID: String, venueDataJsonObject: JsonObject): Int {
    return venueDataJsonObject.getAsJsonObject(venueID).get("venueRadius").asInt
}

fun extractAirportCode(venueID: String, venueDataJsonObject: JsonObject): String {
    return venueDataJsonObject.getAsJsonObject(venueID).get("airportCode").asString
}

/**
 * Converts density-independent pixels to pixels for the current display, truncating: 10 dp at
 * density 2.625 gives 26.
 */
fun dpToPx(context: Context, dipValue: Float): Int {
    return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dipValue, context.resources.displayMetrics)
            .toInt()
}

/**
 * Follows the venue's defaultStructureId to that structure, then its defaultLevelId to the level,
 * and returns that level's ordinal. Every link in the chain must exist in the JSON, or a null
 * lookup throws.
 */
fun determineDefaultOrdinal(venueID: String, venueDataJsonObject: JsonObject): Int {
    val defaultStructureId =
            venueDataJsonObject.getAsJsonObject(venueID).get("defaultStructureId").asString
    val defaultLevelId =
            venueDataJsonObject
                    .getAsJsonObject(venueID)
                    .getAsJsonObject("structures")
                    .getAsJsonObject(defaultStructureId)
                    .get("defaultLevelId")
                    .asString
    return venueDataJsonObject
            .getAsJsonObject(venueID)
            .getAsJsonObject("structures")
            .getAsJsonObject(defaultStructureId)
            .getAsJsonObject("levels")
            .getAsJsonObject(defaultLevelId)
            .get("ordinal")
            .asInt
}

/**
 * A missing flag defaults to false through extractBooleanPropertyIfExists, here and in the
 * security wait time variant below.
 */
fun determineHasDynamicPOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueJsonObject, "hasDynamicPOIs", false)
}

fun determineHasDynamicSecurityWaitTimePOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(
                    venueJsonObject, "hasDynamicSecurityWaitTimePOIs", false)
}

/**
 * Linear search over every building's levels. Unlike lookupLevelById it throws
 * IllegalStateException when no level has the id; findLevelById throws IllegalArgumentException in
 * the same case.
 */
fun determineLevel(buildings: List<Building>, levelId: String): Level {
    for (building in buildings) {
        for (level in building.levels) {
            if (level.id == levelId) {
                return level
            }
        }
    }
    throw IllegalStateException("Could not find Level for |$levelId|")
}

/**
 * Parses an opening-hours string into one clause list per weekday, indexed like
 * WEEKDAY_2_LETTER_ABBREVIATIONS. Blocks are split on semicolons, lowercased, trimmed and matched
 * whole against the regex; a block that does not match, including the empty block after a trailing
 * semicolon, is logged and skipped. A day collects several clauses when several blocks name it.
 */
fun deriveWeeklyOperatingHours(rawHours: String, locale: Locale): WeeklyOperatingHours {
    val weekdayContainers = mutableListOf<MutableList<OperatingHoursClause>>()
    for (abbreviation in WEEKDAY_2_LETTER_ABBREVIATIONS) {
        weekdayContainers.add(mutableListOf<OperatingHoursClause>())
    }

    for (weeklyHourBlock in rawHours.split(";")) {
        // Supports:
        // - Mo-We 8:30-16:00;
        // - Mo-We 8:30-lastflight;
        // - we -16:00;
        // - we 16:00-;
        // Mo 8:00-16:00; we-Fr 8:00-16:00; Sa 8:00-22:00; Su 8:00-18:00
        val regex =
                Regex(
                        "(su|mo|tu|we|th|fr|sa)-?(su|mo|tu|we|th|fr|sa)?\\s*(\\d+:\\d+)?-?((\\d+:\\d+)|lastflight)?")
        // Example: Mo-We 8:30-16:00 matches with groups mo, we, 8:30 and 16:00, and each day that
        // convertDayRangeToDayList gives from mo to we gets a clause; we 16:00- leaves the end
        // group empty, and we -16:00 leaves the start group empty.
        val weeklyMatchResult = regex.matchEntire(weeklyHourBlock.lowercase(locale).trim())
        if (null != weeklyMatchResult) {
            val capture = weeklyMatchResult.groupValues
            val firstDay = capture[1]
            // Optional groups that did not match come back as empty strings in groupValues;
            // nullIfBlank turns them into null so the later helpers see them as absent.
            val secondDay = nullIfBlank(capture[2])
            val firstFromHour = nullIfBlank(capture[3])
            val firstToHour = nullIfBlank(capture[4])
            for (day in convertDayRangeToDayList(firstDay, secondDay)) {
                val weekdayIndex = WEEKDAY_2_LETTER_ABBREVIATIONS.indexOf(day)
                val container = weekdayContainers[weekdayIndex]
                val operatingHoursClause =
                        extractOperatingHoursClause(day, firstFromHour, firstToHour, locale)
                container.add(operatingHoursClause)
            }
        } else {
            Log.w("dorvomex", "Could not parse rawHours |$weeklyHourBlock|")
        }
    }
    return WeeklyOperatingHours(weekdayContainers)
}

/**
 * Builds the queue types the SDK handles from the venue's queueTypes array, skipping ids not in
 * SUPPORTED_QUEUE_TYPES and keeping array order. Each kept type needs a subtypes array whose
 * entries carry id, displayText and a boolean default. A venue without queueTypes gives an empty
 * list.
 */
fun determineQueueTypes(venueID: String, venueDataJsonObject: JsonObject): List<QueueType> {
    val supportedQueueTypes = mutableListOf<QueueType>()
    val queueTypesJsonArray =
            venueDataJsonObject.getAsJsonObject(venueID).get("queueTypes")
    if (null != queueTypesJsonArray) {
        for (queueTypeJsonElement in queueTypesJsonArray.asJsonArray) {
            val queueTypeJsonObject = queueTypeJsonElement.asJsonObject
            val id = queueTypeJsonObject.get("id").asString
            if (SUPPORTED_QUEUE_TYPES.contains(id)) {
                val subtypes = mutableListOf<QueueSubtype>()
                val subtypesJsonElement = queueTypeJsonObject.get("subtypes")
                for (subtypeJsonElement in subtypesJsonElement.asJsonArray) {
                    val subtypeJson = subtypeJsonElement.asJsonObject
                    val subtypeId = subtypeJson.get("id").asString
                    val subtypeDisplayText = subtypeJson.get("displayText").asString
                    val subtypeDefault = subtypeJson.get("default").asBoolean
                    val subtype =
                            QueueSubtype(subtypeId, subtypeDisplayText, subtypeDefault)
                    subtypes.add(subtype)
                }
                val queueType = QueueType(id, subtypes)
                supportedQueueTypes.add(queueType)
            }
        }
    }
    return supportedQueueTypes
}

/**
 * Gives each security checkpoint POI the other lanes that share its primary queue.
 * extractCheckpoints first groups POIs under their anchor POI; each checkpoint then gets a copy of
 * its anchor's group with itself removed. The copy matters because the same group list serves
 * every lane of that anchor. Example: an anchor with lanes L1, L2 and L3 gives L2 the list L1, L3.
 * A checkpoint whose anchor has no group keeps its otherSecurityLanes unchanged.
 */
fun deriveSecurityLanesForSecurityPOIs(
    pois: List<POI>, poisByID: Map<String, POI>, queueTypes: List<QueueType>
) {
    val poiTOSecurityWasPOIs = extractCheckpoints(pois, poisByID, queueTypes)
    pois.forEach { poi ->
        if (poi.isSecurityCheckpoint) {
            val queueProperties = poi.queueProperties
            if (queueProperties != null && queueProperties.has("primaryQueueId")) {
                val primaryQueueId = queueProperties.get("primaryQueueId")!!.asString
                val primaryQueuePOI = lookupPOIById(poisByID, primaryQueueId)
                if (primaryQueuePOI != null) {
                    val securityLanePOIs = poiTOSecurityWasPOIs[primaryQueuePOI]
                    val otherSecurityLanePOIs = securityLanePOIs?.let { ArrayList(it) }
                    otherSecurityLanePOIs?.let {
                        it.remove(poi)
                        poi.otherSecurityLanes = it
                    }
                } else {
                    logPrimaryQueueIDNotFound(poi, primaryQueueId)
                }
            }
        }
    }
}


// POI tag extraction

fun extractAmenities(poiJsonObject: JsonObject): List<String> = if  (poiJsonObject.has("amenities")) {
    // Each element is read with asString, so every amenities entry must be a JSON primitive; a POI
    // without amenities gets an empty list, not null.
    val amenities = ArrayList<String>()
    for (amenityJsonElement in poiJsonObject.get("amenities").asJsonArray) {
        amenities.add(amenityJsonElement.asString)
    }
    amenities
} else {
    listOf()
}

/**
 * Display tags are the keyword names whose isDisplayed flag is true.
 */
fun extractDisplayTagsIfExist(poiJsonObject: JsonObject): List<String> =
        extractTagTypeIfExist(poiJsonObject, "isDisplayed", true)

/**
 * Reads capacity as a string and drops every | character; no capacity key gives null.
 */
fun extractMeetingRoomCapacity(poiJsonObject: JsonObject) : String? {
    val capacityJsonElement = poiJsonObject.get("capacity")

    val rawCapacityString = capacityJsonElement?.asString
    return rawCapacityString?.replace("|", "")
}

// Venue extraction

fun extractEnableGrab(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(venueJsonObject, "enableGrab", false)
}

// Returns null when the POIs file is missing or not in the 3.0 data format.
fun extractLLVenueFilesFromFilesJsonObject(filesJsonObject: JsonObject): LLVenueFiles? {
    if (!filesJsonObject.has("pois")) {
        return null
    }
    val poisFile = filesJsonObject.get("pois").asString
    if (!validPOISFileNameForData3Point0Format(poisFile)) {
        return null
    }
    // Once the pois check passes, geoJson, nav, spritesheet, style, theme and venueData are all
    // required; a missing one fails on the null element rather than returning null.
    return LLVenueFiles(
            filesJsonObject.get("geoJson").asString,
            filesJsonObject.get("nav").asString,
            poisFile,
            filesJsonObject.get("spritesheet").asString,
            filesJsonObject.get("style").asString,
            filesJsonObject.get("theme").asString,
            filesJsonObject.get("venueData").asString)
}

/**
 * The entry must have a files object; its contents decide whether the venue is kept.
 */
fun extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject: JsonObject): LLVenueFiles? {
    val filesJsonObject = venueListEntryJsonObject.get("files").asJsonObject
    return extractLLVenueFilesFromFilesJsonObject(filesJsonObject)
}

// Bounds polygon extraction

fun extractLongitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray) = pointJsonArray.get(1).asDouble

/**
 * Together with the longitude reader above, fixes the polygon point order: index 0 is read as
 * latitude and index 1 as longitude. All three polygon readers below depend on it.
 */
fun extractLatitudeFromBoundsPolygonJsonArrayPoint(pointJsonArray: JsonArray) = pointJsonArray.get(0).asDouble

/**
 * Averages the polygon's vertices, latitude and longitude separately; this is a vertex average,
 * not an area centroid, so closely spaced vertices pull it their way. Example: the closed ring 0,0
 * 0,2 2,2 2,0 0,0 has four vertices once the repeat is skipped, giving a center of 1,1.
 */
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
    return LatLng(totalLatitude / polygonVertexCount, totalLongitude / polygonVertexCount)
}

/**
 * Finds the extremes of latitude and longitude over the vertices and returns them as top-left (max
 * latitude, min longitude) and bottom-right (min latitude, max longitude). The starting values are
 * the opposite ends of the coordinate ranges, so the first vertex replaces all four. Example: the
 * ring 0,0 0,2 2,2 2,0 gives top-left 2,0 and bottom-right 0,2.
 */
fun extractBoundingBoxOfBoundsPolygon(boundsPolygonJsonArray: JsonArray) : Pair<LatLng, LatLng> {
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
    val topLeft = LatLng(maxLatitude, minLongitude)
    val bottomRight = LatLng(minLatitude, maxLongitude)
    return Pair(topLeft, bottomRight)
}

/**
 * Unlike the center and bounding box readers, keeps every entry, including the closing point that
 * repeats the first, so the list describes a closed ring.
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
    // Builds a Building for each structure that is not global, with its levels sorted by
    // orderLevels, and finally sorts the buildings with orderBuildings against the venue object.
    // Each structure needs name, defaultLevelId, levels and boundsPolygon, and each level needs
    // ordinal, name, details and id.
    val buildings = ArrayList<Building>()
    val venueObject = venueDataJsonObject.getAsJsonObject(venueID)
    val buildingsList = venueObject.getAsJsonObject("structures")
    for (buildingID in buildingsList.keySet()) {
        val levels = ArrayList<Level>()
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
                // The default level is matched on the level object's own id field, not on its key
                // inside levels.
                if (nonOrdinalLevelsJsonObject.get(levelID).asJsonObject.get("id").asString == defaultLevelId) {
                    defaultLevel = level
                }
            }
            // Every building must name a default level that is among its levels, or extraction
            // stops with a JsonParseException.
            if (defaultLevel == null) {
                throw JsonParseException("Could not determine defaultLevel for |$buildingID|")
            }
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
            // Levels are created before their Building exists, so the back reference is set only
            // now, on the same Level objects the Building holds.
            for (level in building.levels) {
                level.building = building
            }
        }
    }
    return buildings.orderBuildings(venueDataJsonObject.getAsJsonObject(venueID))
}

// Category bitmap extraction

fun extractCategoryBitmapsFromSpriteSheet(spriteSheetPNGFile: File,
                                          spriteSheetJSONFile: File) : Map<String, Bitmap> {
    // Reads the sprite sheet's JSON index and its PNG, then crops one bitmap per entry through the
    // string overload at the end of the file.
    val extractedSpriteSheetJsonString = loadJSONStringFromFile(spriteSheetJSONFile)

    val spriteBitmapDrawableFromFile = loadBitmapDrawableFromFile(spriteSheetPNGFile)

    return extractCategoryBitmapsFromSpriteSheet(extractedSpriteSheetJsonString, spriteBitmapDrawableFromFile)
}

// Navigation and checkpoint extraction

fun extractNavEdges(navJsonObjects: JsonObject, navNodes: List<NavNode>, pois: List<POI>) : List<NavEdge> {
    // Builds nav edges from the edges array, whose short keys are s (source node id), d
    // (destination node id), l (length), t (type label), o (optional POI id), x (isElevator,
    // default false), h (isRotatable, default true) and p (optional Bezier path). Source,
    // destination and any named POI must already be among navNodes and pois, or the !! lookups
    // throw NullPointerException, so nodes and POIs have to be extracted first.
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
        val isElevator = extractBooleanPropertyIfExists(navEdgeJsonObject, "x", false)
        val isRotatable = extractBooleanPropertyIfExists(navEdgeJsonObject, "h", true)
        val bezierPathDefinition = extractBezierPathDefinition(navEdgeJsonObject)

        val srcNavNode = navNodesByID[srcNavNodeID]!!
        val dstNavNode = navNodesByID[dstNavNodeID]!!
        val poi = if (poiID == null) null else poisByID[poiID]!!

        val navEdgeType = NavEdgeType.navEdgeTypeFor(typeLabel, isElevator)
        // The type is chosen from the t label together with the elevator flag, and transit time is
        // computed by calculateTransitTime from the stored length and both end positions.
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
 * Reads the optional p array of cubic segments, each with s (start), i (first control point), o
 * (second control point) and e (end), later sampled by convertBezierPathDefinitionToPoints. No p
 * gives null, and the edge is then drawn as a straight segment.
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
    // Only POIs whose queue object has primaryQueueId and a queueType listed in queueTypes are
    // grouped. One with primaryQueueId but no queueType is logged and skipped, one with an unknown
    // queueType is skipped without a log, and one whose anchor id is not in poisByID is logged and
    // skipped. Each group keeps its POIs in pois order.
    val checkpointsForQueueByAnchorPOI = HashMap<POI, MutableList<POI>>()

    for (poi in pois) {
        // The elvis continue skips POIs without a queue object or without primaryQueueId.
        val primaryQueueID = poi.queueProperties?.get("primaryQueueId")?.asString ?: continue
        if (poi.queueProperties.has("queueType") == false) {
            logPrimaryQueueIDNotFound(poi, primaryQueueID)
            continue
        }
        val queueTypeID = poi.queueProperties["queueType"]?.asString!!

        val queueTypeExists = queueTypes.any() { queueType -> queueType.id == queueTypeID }
        if (queueTypeExists) {
            val anchorPOI = lookupPOIById(poisByID, primaryQueueID)

            if (anchorPOI != null) {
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
    // Reads the optional links array into Link objects; each entry needs type and url, while label
    // is optional. The types primary, grab, menu and shop map to the four LinkType values, and
    // every URL passes through repairInvalidURL. No links key gives null, whereas an empty array
    // gives an empty list.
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

            linkURLString = repairInvalidURL(linkURLString)

            val link = Link(linkType, linkURLString, linkLabel)
            links.add(link)

        }
        return links
    } else {
        return null
    }
}


/**
 * Each node needs floorId, id, lat and lng, and the floor id must be a level of one of the
 * buildings, or determineLevel throws IllegalStateException. Nodes keep the order of the JSON
 * array.
 */
fun extractNavNodes(
    navJsonObjects: JsonObject,
    buildings: List<Building>
): List<NavNode> {
    val navNodeJsonArray = arrayListOf<NavNode>()
    val navNodesJsonArray = navJsonObjects["nodes"].asJsonArray
    navNodesJsonArray.forEach { navNodesJsonArrayElement ->
        val navNodeJsonObject = navNodesJsonArrayElement.asJsonObject
        val levelId = navNodeJsonObject["floorId"].asString
        val navNodeId = navNodeJsonObject["id"].asString
        val latitude = navNodeJsonObject["lat"].asDouble
        val longitude = navNodeJsonObject["lng"].asDouble
        val latLng = LatLng(latitude, longitude)
        val level: Level = determineLevel(buildings, levelId)
        val navNode = NavNode(navNodeId, level, latLng)
        navNodeJsonArray.add(navNode)
    }
    return navNodeJsonArray
}

/**
 * Builds one day's clause from optional start and end times, each turned into a localized string,
 * an hour and a minute; an absent time gives an empty string and -1 values. The window text is the
 * open-24-hours label when both hour and minute coincide, the from-to label when an end time
 * exists, and the bare start time otherwise.
 */
fun extractOperatingHoursClause(
    rawDay: String,
    rawStartTime: String?,
    rawEndTime: String?,
    locale: Locale
): OperatingHoursClause {
    val startTimeLocalTimeFormat = deriveTime(rawStartTime, locale)
    val startHour = deriveHourOfDayFromTime(rawStartTime, locale)
    val startMinute = deriveMinuteOfHourFromTime(rawStartTime, locale)

    val endTimeLocalTimeFormat = deriveTime(rawEndTime, locale)
    val endHour = deriveHourOfDayFromTime(rawEndTime, locale)
    val endMinute = deriveMinuteOfHourFromTime(rawEndTime, locale)

    val constructedTimeWindowPortion: String =
        if (startHour == endHour && startMinute == endMinute) {
            llConfig().requireApplicationContext().getString(R.string.ll_open_24_hours)
        } else {
            if ("" != endTimeLocalTimeFormat) {
                llConfig().requireApplicationContext().getString(R.string.ll_from_start_time_to_end_time, startTimeLocalTimeFormat, endTimeLocalTimeFormat)
            } else {
                startTimeLocalTimeFormat
            }
        }

    val dayName = deriveDayNameFromAbbreviation(rawDay, locale)
    return OperatingHoursClause(startHour, endHour, startMinute, endMinute, startTimeLocalTimeFormat, endTimeLocalTimeFormat, dayName, constructedTimeWindowPortion)
}

/**
 * Builds one POI from its JSON. poiId, name, category, zoomRadius and a position with latitude,
 * longitude and floorId are required; the other fields are optional with defaults from the extract
 * helpers. isSecurity is true only when the resolved queue entry's type id is SecurityLane, and
 * since a queue object without queueSubtype falls back to the default SecurityLane entry, every
 * POI with such a queue object counts as security.
 */
fun extractPOI(
    buildings: List<Building>,
    poiJsonObject: JsonObject,
    locale: Locale,
    queueTypes: List<QueueType>
): POI {
    val poiId = poiJsonObject["poiId"].asString
    val positionJsonObject = poiJsonObject["position"].asJsonObject
    val additionalAttributesJsonObject = poiJsonObject["additionalAttributes"]?.asJsonObject
    val queuePropertiesJsonObject = extractQueueProperties(poiJsonObject)
    val latitude = positionJsonObject["latitude"].asDouble
    val longitude = positionJsonObject["longitude"].asDouble
    val latLng = LatLng(latitude, longitude)
    val images = extractPOIImages(poiJsonObject)
    val capacity = extractMeetingRoomCapacity(poiJsonObject)
    val weeklyOperatingHours = extractWeeklyOperatingHours(poiJsonObject, locale)
    val amenities = extractAmenities(poiJsonObject)
    val queueTypeAndQueueSubtype = extractQueueSubtypeForSecurityPOIs(queuePropertiesJsonObject, queueTypes)
    val isSecurity = null != queueTypeAndQueueSubtype && "SecurityLane" == queueTypeAndQueueSubtype.key.id
    return POI(
        poiId,
        poiJsonObject["name"].asString,
        extractStringPropertyIfExists(poiJsonObject, "description"),
        extractStringPropertyIfExists(poiJsonObject, "mapLabel"),
        poiJsonObject["category"].asString,
        extractStringPropertyIfExists(poiJsonObject, "icon"),
        latLng, determineLevel(buildings, positionJsonObject["floorId"].asString),
        extractStringPropertyIfExists(poiJsonObject, "nearbyLandmark"),
        extractBooleanPropertyIfExists(poiJsonObject, "isAfterSecurity", false),
        isSecurity,
        false,
        false,
        0,
        null,
        poiJsonObject["zoomRadius"].asInt,
        extractTagsIfExist(poiJsonObject),
        extractDisplayTagsIfExist(poiJsonObject),
        extractProgrammaticSearchTagsIfExist(poiJsonObject),
        images,
        extractStringPropertyIfExists(poiJsonObject, "phone"),
        extractLinksIfExist(poiJsonObject),
        capacity,
        weeklyOperatingHours,
        amenities,
        queueTypeAndQueueSubtype,
        extractBooleanPropertyIfExists(poiJsonObject, "isNavigable", true),
        false,
        additionalAttributesJsonObject,
        queuePropertiesJsonObject
    )
}
/**
 * Reads images as a list of strings.
 */
fun extractPOIImages(poiJsonObject: JsonObject): List<String> {
    return extractJsonPropertyAsStringListIfExists(poiJsonObject, "images")
}
/**
 * Extracts a POI from every value of the object, ignoring the keys, and leaves out those
 * poiRepresentsASection accepts. Buildings must already exist, since each POI resolves its floor
 * id to a Level.
 */
fun extractPOIs(
    buildings: List<Building>,
    poiJsonObjects: JsonObject,
    locale: Locale,
    queueTypes: List<QueueType>
): List<POI> {
    val poiJsonArray = arrayListOf<POI>()
    val poiJsonShallowSet = poiJsonObjects.entrySet()
    // Process each POI one shallow entry at a time
    poiJsonShallowSet.forEach { poiJsonShallowSetEntry ->
        val poiJsonShallowValue = poiJsonShallowSetEntry.value
        val poiJsonObject = poiJsonShallowValue.asJsonObject
        val poi = extractPOI(buildings, poiJsonObject, locale, queueTypes)
        if (!poiRepresentsASection(poi)) {
            poiJsonArray.add(poi)
        }
    }
    return poiJsonArray
}
/**
 * Programmatic search tags are the keyword names with isUserSearchable set to false, the
 * complement of extractTagsIfExist.
 */
fun extractProgrammaticSearchTagsIfExist(poiJsonObject: JsonObject): List<String> {
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", false)
}
/**
 * Returns the queue object, or null when absent; a queue value that is not an object makes
 * asJsonObject throw IllegalStateException.
 */
fun extractQueueProperties(poiJsonObject: JsonObject) : JsonObject? {
    val queuePropertiesJsonObject =
        if (poiJsonObject.has("queue")) {
            poiJsonObject["queue"].asJsonObject
        } else {
            null
        }
    return queuePropertiesJsonObject
}

/**
 * Resolves a POI's queue object to its queue type and subtype entry. No queue object gives null.
 * With queueSubtype present, both ids must match an entry in queueTypes, otherwise a warning is
 * logged and null returned; without it, the default SecurityLane entry is used, which throws when
 * the venue has no such type.
 */
fun extractQueueSubtypeForSecurityPOIs(
    queuePropertiesJsonObject: JsonObject?,
    queueTypes: List<QueueType>
): Map.Entry<QueueType, QueueSubtype>? {
    return if (null != queuePropertiesJsonObject) {
        if (queuePropertiesJsonObject.has("queueSubtype")) {
            // When queueSubtype is present, queueType must be too; a missing one fails on the null
            // element here.
            val queueTypeIdentifierString = queuePropertiesJsonObject["queueType"].asString // IE "SecurityLane"
            val queueSubtypeIdentifierString = queuePropertiesJsonObject["queueSubtype"].asString
            val matchedQueueType = queueTypes.firstOrNull {queueTypeIterated ->
                queueTypeIterated.id == queueTypeIdentifierString
            }
            if (null != matchedQueueType) {
                val matchedQueueSubtype = matchedQueueType.queueSubtypes.firstOrNull { queueSubtypeIterated ->
                    queueSubtypeIterated.id == queueSubtypeIdentifierString
                }
                if (null != matchedQueueSubtype) {
                    constructQueueTypeAndQueueSubtype(
                        matchedQueueType,
                        matchedQueueSubtype
                    )
                } else {
                    Log.w("dorvomex","Unsupported Queue Subtype |" + queueSubtypeIdentifierString + "|")
                    null
                }
            } else {
                Log.w("dorvomex","Unsupported Queue Type |" + queueTypeIdentifierString + "|")
                null
            }
        } else {
            // No subtype given: fall back to the default queue type and subtype
            defaultQueueTypeAndQueueSubtype(queueTypes)
        }
    } else {
        null
    }
}
// Drops the last dot-separated segment, e.g. "a.b.c" -> "a.b"
fun extractSuperCategoryFromCategory(category: String): String? {
    // A blank category gives null.
    return if (category.isBlank()) {
        null
    } else {
        category.removeSuffix(splitDotNotation(category).last()).removeSuffix(".")
    }
}
/**
 * Collects the names of keywords whose flag under keyForInclusionTest equals requiredValue. Every
 * keyword object must carry that flag as a boolean and a name, or the read fails on the null
 * element. No keywords key gives an empty list.
 */
fun extractTagTypeIfExist(
    poiJsonObject: JsonObject,
    keyForInclusionTest: String,
    requiredValue: Boolean
): List<String> {
    val tags = arrayListOf<String>()
    if(poiJsonObject.has("keywords")) {
        val keywordsJsonArray = poiJsonObject["keywords"].asJsonArray
        keywordsJsonArray.forEach { keywordsJsonArrayElement ->
            val keywordObject = keywordsJsonArrayElement.asJsonObject

            if(requiredValue == keywordObject[keyForInclusionTest].asBoolean) {
                val tag = keywordObject["name"].asString
                tags.add(tag)
            }
        }
    }
    return tags
}
/**
 * User-searchable tags are the keyword names with isUserSearchable set to true.
 */
fun extractTagsIfExist(poiJsonObject: JsonObject) : List<String> {
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", true)
}
/**
 * Keeps the referents of fuzzy matches scoring at or above cutoff, in match order, then removes
 * duplicates with toUniqueList. Example: with cutoff 70, scores of 90, 70 and 50 keep the first
 * two.
 */
fun extractUniqueStringsFromStringMatches(matches: List<BoundExtractedResult<String>>, cutoff: Int): List<String> {
    val extractedList = matches.filter { match ->
        match.score >= cutoff
    }.map { match ->
        match.referent
    }
    return toUniqueList(extractedList) // Remove duplicates if any
}
/**
 * This reader and the two below need the key on the venue object; a missing one fails on the null
 * element.
 */
fun extractVenueCategory(venueID: String, venueDataJsonObject: JsonObject): String {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return venueJsonObject["category"].asString
}
fun extractVenueDetails(venueID: String, venueDataJsonObject: JsonObject): String {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return venueJsonObject["details"].asString
}
fun extractVenueName(venueID: String, venueDataJsonObject: JsonObject): String {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return venueJsonObject["name"].asString
}
/**
 * operationHours is optional; when present it is parsed by deriveWeeklyOperatingHours, which also
 * formats the times and day names for the given locale.
 */
fun extractWeeklyOperatingHours(poiJsonObject: JsonObject, locale: Locale): WeeklyOperatingHours? {
        val rawHours = poiJsonObject["operationHours"]?.asString
        return if (rawHours != null) {
                deriveWeeklyOperatingHours(rawHours, locale)
        } else {
                null
        }
}

/**
 * Drops section features; a collection whose features() is null is returned as it was.
 */
fun filterOutSectionFeatures(featureCollection: FeatureCollection): FeatureCollection {
    return featureCollection.features()?.filter {
        featureIterated -> !featureRepresentsASection(featureIterated)
    }?.let { FeatureCollection.fromFeatures(it) } ?: featureCollection
}

/**
 * Returns the index of the last SecurityCheckpoint edge in the run that starts at firstIndex.
 * Example: edge types Ground, SecurityCheckpoint, SecurityCheckpoint, Ground with firstIndex 1
 * give 2. A run reaching the end of the list gives the last index, and maxOf keeps the result from
 * falling below firstIndex.
 */
fun findIndexOfLastEdgeOfSecurityCheckpoint(navEdges: List<NavEdge>, firstIndex: Int): Int {
    for (iterator in firstIndex + 1 until navEdges.size) {
        val iteratorIsSecurityCheckpointEdge = NavEdgeType.SecurityCheckpoint == navEdges[iterator].navEdgeType
        if (!iteratorIsSecurityCheckpointEdge) {
            return iterator - 1
        }
    }
    return maxOf(firstIndex, navEdges.size - 1)
}
/**
 * Like lookupLevelById, but throws IllegalArgumentException listing the buildings when nothing
 * matches.
 */
fun findLevelById(
    buildings: List<Building>,
    levelID: String
): Level {
    return lookupLevelById(buildings, levelID) ?: throw IllegalArgumentException("No level matching |$levelID| found among buildings |${buildings}|")
}
/**
 * First POI with the id; throws IllegalArgumentException when there is none.
 */
fun findPOIByPOIID(pois: List<POI>, poiID: String) : POI {
    return pois.firstOrNull { poiID == it.id } ?: throw IllegalArgumentException("Could not find POI poiID=|" + poiID + "|")
}
/**
 * Replaces a layer's text-font list with a single font: Noto Sans Regular if that name already
 * appears in the list, otherwise Noto Sans Bold. Example: a list of two other font names becomes
 * Noto Sans Bold alone. Layers without layout or text-font are returned untouched; the object is
 * changed in place and returned.
 */
@Throws(JSONException::class)
fun forceFontGlyphsToNotoSans(layerJSONObject: JSONObject): JSONObject {
    layerJSONObject.optJSONObject("layout")?.let { layout ->
            layout.optJSONArray("text-font")?.let { textFontArrayIterated ->
                    var foundRegular = false
                    val length = textFontArrayIterated.length()
                    for (i in 0 until length) {
                            val rangeIterated = textFontArrayIterated.getString(i)
                            if ("Noto Sans Regular" == rangeIterated) {
                                    foundRegular = true
                            }
                    }
                    val textFontArrayNew = JSONArray()
                    if (!foundRegular) {
                            textFontArrayNew.put("Noto Sans Bold")
                    } else {
                            textFontArrayNew.put("Noto Sans Regular")
                    }
                    layout.remove("text-font")
                    layout.put("text-font", textFontArrayNew)
            }
    }
    return layerJSONObject
}
/**
 * Wraps a POI id in square brackets as a hidden search string.
 */
fun formatHiddenSearchFeatureForPOIWithBrackets(poiID: String): String {
    return "[" + poiID + "]"
}

/**
 * Writes the hidden search string as a JSON object with a single poiId key, the form
 * maybeExtractHiddenPOIIDFromQuery tries when its regex does not match.
 */
fun formatHiddenSearchFeatureForPOIWithJSON(poiID: String): String {
    val hiddenSearchJSONObject = JsonObject()
    hiddenSearchJSONObject.add("poiId", JsonPrimitive(poiID))
    return hiddenSearchJSONObject.toString()
}

/**
 * Writes a simulated position as a JSON object holding simPosition with lat, lng and levelID, the
 * shape maybeExtractSimPositionFromString parses.
 */
fun formatSimPositionString(latLng: LatLng, levelID: String): String {
    val jsonObject = JsonObject()
    val simPositionJSONObject = JsonObject()
    simPositionJSONObject.add("lat", JsonPrimitive(latLng.latitude))
    simPositionJSONObject.add("lng", JsonPrimitive(latLng.longitude))
    simPositionJSONObject.add("levelID", JsonPrimitive(levelID))
    jsonObject.add("simPosition", simPositionJSONObject)
    return jsonObject.toString()
}
/**
 * Collects the level with the given ordinal from every building of the loaded venue, so several
 * buildings can contribute; the venue must be loaded or the !! throws.
 */
fun getAllLevelsForOrdinal(llState: LLState, ordinal: Int): List<Level> {
    val levelsForOrdinal = mutableListOf<Level>()
    llState.venue!!.buildings.forEach { buildingIterated ->
        buildingIterated.levels.forEach { levelIterated ->
            if (ordinal == levelIterated.ordinal) {
                levelsForOrdinal.add(levelIterated)
            }
        }
    }
    return levelsForOrdinal
}


fun logPrimaryQueueIDNotFound(poi: POI, primaryQueueId: String) {
    Log.d("dorvomex", "POI |$poi| has |primaryQueueId| of |$primaryQueueId| but no |queueType|")
}

// ============================================================================================
// Top-level Algorithms and Data Transformations
// ============================================================================================
fun lookupLevelInBuildingForOrdinalOrBuildingDefault(building: Building, ordinal: Int): Level? {
    // The building's level with that ordinal, or its default level when none has it.
    return building.levels.find { it.ordinal == ordinal } ?: building.defaultLevel
}

fun lookupBuildingById(buildings: List<Building>, id: String): Building? {
    return buildings.find { it.id == id}
}

/**
 * Indexes POIs by id; with duplicate ids the later POI wins, since associateBy keeps the last.
 */
fun indexPOIsByID(pois: List<POI>): Map<String, POI> {
    return pois.associateBy { it.id }
}

/**
 * Sets the text property of every feature whose aiLayer is poi and whose id names a known POI,
 * using the POI's mapLabel or, without one, its name. The GeoJSON is parsed, edited in place and
 * written back, so every feature must carry a properties object.
 */
fun injectPOILabels(featureCollection: String, pois: List<POI>): String {
    val poisByID = indexPOIsByID(pois)
    val geoJson = JsonParser.parseString(featureCollection).asJsonObject
    val features = geoJson["features"].asJsonArray
    for (feature in features) {
        val properties = feature.asJsonObject["properties"].asJsonObject
        if (properties.has("aiLayer") && "poi" == properties.get("aiLayer").asString) {
            val poiID = properties.get("id").asString
            val poi = lookupPOIById(poisByID, poiID)
            if (poi != null) {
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

/**
 * Properties for one route line: the origin level's ordinal as ordinalId, which
 * navigationFeaturesForOrdinal filters on, the source and destination node ids, a fixed stroke
 * color, and a category that applyMapTheme looks up. Primary routes choose the category by edge
 * type (Bus nav.transit, Train nav.train, SecurityCheckpoint nav.secure, any other nav.primary);
 * alternative routes get nav.alternative.
 */
fun makeFeaturePropertiesForNavEdge(navEdge: NavEdge, isPrimary: Boolean): JsonObject {
    val featureProperties = JsonObject()
    featureProperties.addProperty("ordinalId", navEdge.originNavNode.level.ordinal)
    featureProperties.addProperty("s", navEdge.originNavNode.id)
    featureProperties.addProperty("d", navEdge.destinationNavNode.id)
    featureProperties.addProperty("strokeColor", "#ff00ff")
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

/**
 * Structure ids ending in -global or -default are left out of the buildings list.
 */
fun isNotGlobalStructure(structureId: String): Boolean {
    return ! (structureId.endsWith("-global") || structureId.endsWith("-default"))
}

/**
 * Finds a selection property in a layer, preferring paint over layout when both have it, with a
 * logged warning in that case. The layer must have both paint and layout objects, and the property
 * must be in at least one, or IllegalArgumentException is thrown.
 */
fun getPaintOrLayoutProperty(layerJsonObject: JsonObject, property: String): JsonElement {
    val paint = layerJsonObject["paint"].asJsonObject
    val layout = layerJsonObject["layout"].asJsonObject
    if (paint.has(property) && layout.has(property)) {
        Log.w("dorvomex", "Metadata/selection contains property |$property| that's in both paint and layout")
    } else if (!paint.has(property) && !layout.has(property)) {
        throw IllegalArgumentException("Metadata/selection missing property |$property| from paint or layout")
    }
    return if (paint.has(property)) getPaintProperty(layerJsonObject, property) else layout[property]
}

/**
 * Same index as indexPOIsByID; extractNavEdges uses this one.
 */
fun indexPOIsById(pois: List<POI>): Map<String, POI> {
    return pois.associateBy { it.id }
}

/**
 * Keys each edge by its origin and destination; two edges between the same nodes in the same
 * direction leave only the later one.
 */
fun indexNavEdgesByHashId(navEdges: List<NavEdge>): Map<String, NavEdge> {
    return navEdges.associateBy { navEdgeHashId(it) }
}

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

/**
 * Compares the two boxes by area in square degrees.
 */
fun isBoundingBox1BiggerThanBoundingBox2(boundingBox1: Pair<LatLng, LatLng>, boundingBox2: Pair<LatLng, LatLng>): Boolean {
    return boundingBoxArea(boundingBox1) > boundingBoxArea(boundingBox2)
}

/**
 * Loads custom actions from an asset JSON file whose places array holds objects each with
 * behavior, value, name, icon and normalColor. Any problem, whether a missing file, bad JSON, a
 * missing key, a non-object entry or an unreadable color, ends as one JsonParseException whose
 * message includes the underlying exception, so no partial list is ever returned.
 */
fun loadCustomActions(customActionsFilePath: String): List<CustomAction> {
    val customActions = mutableListOf<CustomAction>()
    try {
        val json = readAssetFromAssetsDirectoryAsString(llConfig().requireApplicationContext(), customActionsFilePath)
        val jsonObject = JsonParser.parseString(json).asJsonObject
        if (jsonObject.has("places")) {
            val places = jsonObject["places"].asJsonArray
            places.forEachIndexed { index, place ->
                if (place is JsonObject) {
                    val requiredKeys = listOf("behavior", "value", "name", "icon", "normalColor")
                    requiredKeys.forEach { key ->
                        if (!place.has(key)) {
                            throw JsonParseException("expected JSON to contain key |$key| of type String at index |$index|")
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
                    throw JsonParseException(
                        "expected JSON to contain key places of type JsonObject but received type |${place.javaClass}| at index |$index|"
                    )
                }
            }
        } else {
            throw JsonParseException("expected JSON to be a JsonObject containing key places")
        }
    } catch (e: Throwable) {
        throw JsonParseException(
            "Expected custom actions file |$customActionsFilePath| to be available and in proper form but " +
                "got exception |$e]"
        )
    }
    return customActions
}

/**
 * Resolves a navigation point to a location: the given current location, which may be null, the
 * POI with the given id, or a position on a level given by id. The when is used as an expression
 * without else, so the compiler requires these branches to cover every LLNavigationPoint subtype.
 */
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

/**
 * Builds a location from a position point; the level id must exist among the buildings or
 * findLevelById throws, and the accuracy passed is 0.
 */
fun makeLLLocationForPosition(llNavigationPoint: LLNavigationPointForPosition, buildings: List<Building>)
: LLLocation
{
    val position = LatLng(
        llNavigationPoint.latitude,
        llNavigationPoint.longitude
    )
    val level = findLevelById(buildings, llNavigationPoint.levelID)
    val name = llNavigationPoint.name
    return LLLocation(position, level, 0, name)
}

/**
 * Pulls a hidden POI id out of a trimmed search query. A match of HIDDEN_POI_ID_QUERY_REGEX gives
 * its first group; otherwise the query is tried as a JSON object with a string poiId, the form
 * formatHiddenSearchFeatureForPOIWithJSON writes. Anything else gives null.
 */
fun maybeExtractHiddenPOIIDFromQuery(str: String): String? {
    val cleansedQuery = str.trim()
    var hiddenPOIID: String? = null
    if (HIDDEN_POI_ID_QUERY_REGEX.matches(cleansedQuery)) {
        HIDDEN_POI_ID_QUERY_REGEX.matchEntire(cleansedQuery)?.let {
            hiddenPOIID = it.groupValues[1]
        }
    } else {
        // handle hiddenPOIID in a JSON object
        try {
            // Gson's parser is lenient, so a single plain word can parse as a string primitive,
            // and asJsonObject then throws IllegalStateException; text that cannot be parsed at
            // all throws JsonParseException. Both are caught below.
            val json = JsonParser.parseString(cleansedQuery)
            val jsonObject = json.asJsonObject
            val poiIdElement = jsonObject["poiId"] // JSON key
            if (poiIdElement != null && poiIdElement.isJsonPrimitive && poiIdElement.asJsonPrimitive.isString) {
                hiddenPOIID = poiIdElement.asString // JSON value
            }
        } catch (e: JsonParseException) {
            // not JSON: no hidden POI ID
        } catch (e: IllegalStateException) {
            // not a JSON object: no hidden POI ID
        }
    }
    return hiddenPOIID
}

/**
 * Later badges win when two badges share a POI id.
 */
fun indexCustomBadgesByPOIID(customBadges: List<CustomBadge>): Map<String, CustomBadge> {
    return customBadges.associateBy { it.poi.id }
}

/**
 * Sets customBadge to the badge's image id on every poi feature whose id has a custom badge.
 * poisByID is built from the same badges, so once the POI lookup succeeds, getValue finds the
 * badge.
 */
fun injectCustomBadges(featureCollection: String, customBadges: List<CustomBadge>): String {
    val customBadgesByPOIID = indexCustomBadgesByPOIID(customBadges)
    val pois = customBadges.map{it.poi}
    val poisByID = indexPOIsByID(pois)
    val geoJson = JsonParser.parseString(featureCollection).asJsonObject
    val features = geoJson["features"].asJsonArray
    for (feature in features) {
        val properties = feature.asJsonObject["properties"].asJsonObject
        if (properties.has("aiLayer") && "poi" == properties.get("aiLayer").asString) {
            val poiID = properties.get("id").asString
            if (lookupPOIById(poisByID, poiID) != null) {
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

/**
 * levelToLLLevel returns null only for a null level, and this list holds none, so the !! does not
 * fail.
 */
fun levelsToLLLevels(levels: List<Level>): List<LLLevel> {
    return levels.map { levelToLLLevel(it)!! }
}

/**
 * A name counts as dark only when it starts with dark and has more characters after it, so a bare
 * dark stays a regular name.
 */
fun isDarkMapThemePropertyName(rawPropertyName: String): Boolean {
    return rawPropertyName.startsWith("dark") && rawPropertyName.length > 4
}

/**
 * The layer must have a paint object; a property missing from it gives null.
 */
fun getPaintProperty(layerJsonObject: JsonObject, property: String): JsonElement {
    return layerJsonObject["paint"].asJsonObject[property]
}

/**
 * Groups edges by origin node, giving each node's outgoing edges in list order; nodes without
 * outgoing edges get no entry.
 */
fun indexNavEdgesByOrigin(navEdges: List<NavEdge>): Map<NavNode, List<NavEdge>> {
    return navEdges.groupBy{ navEdge -> navEdge.originNavNode }
}

/**
 * A null result list means no search, so every level gets an empty list.
 */
fun getSearchResultPOIsForLevel(searchResultPOIs: List<POI>?, level: Level): List<POI> {
    return if (searchResultPOIs != null) {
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

/**
 * Parses the string formatSimPositionString writes. Null or blank gives null; otherwise the JSON
 * must hold a simPosition object with lat, lng and levelID, or IllegalArgumentException is thrown,
 * and the level id must exist among the buildings. The result has createCurrentLocation's fixed
 * accuracy of 5.
 */
fun maybeExtractSimPositionFromString(buildings: List<Building>, simPositionString: String?) : CurrentLocation? {
    var simPosition: CurrentLocation? = null
    val simPositionStringIsNullOrBlank = (simPositionString == null || simPositionString.isBlank())
    if (!simPositionStringIsNullOrBlank) {
        val jsonObject = JsonParser.parseString(simPositionString).asJsonObject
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


/**
 * Themes and then merges the GeoJSON of every level at this ordinal across all buildings into one
 * collection.
 */
internal fun mergeFeatureCollectionsForOrdinal(llState: LLState, ordinal: Int): FeatureCollection {
    val featureCollectionsForOrdinal = llState.mapboxFeatureCollectionForLevel.filter { ordinal == it.key.ordinal }.map { it.value }

    return mergeThemedGeoJSONFeatureCollections(featureCollectionsForOrdinal.map { applyMapTheme(llState, it) })
}

/**
 * Flattens feature lists in input order; a collection whose features() is null contributes
 * nothing.
 */
fun mergeThemedGeoJSONFeatureCollections(themedGeoJSONFeatureCollections: List<FeatureCollection>): FeatureCollection {
    val featuresOnly = themedGeoJSONFeatureCollections.flatMap { fc ->
        fc.features() ?: listOf()
    }

    return FeatureCollection.fromFeatures(featuresOnly)
}

/**
 * Key used by indexNavEdgesByHashId; it depends only on the two end nodes.
 */
internal fun navEdgeHashId(navEdge: NavEdge) = navEdgeHashId(navEdge.originNavNode, navEdge.destinationNavNode)

/**
 * Joins the path's way points with ->, so A, B, C gives A->B->C; the first element gets no arrow
 * because the accumulator is still blank.
 */
fun navEdgesToString(navPath: NavPath): String = navPath.wayPoints.fold("") { acc, it ->
    acc + (if (acc.isNotBlank()) "->" else "") + it.toString()
}

/**
 * Lists the nodes a path visits: the first edge's origin followed by each edge's destination.
 * Example: edges A to B, B to C and C to D give A, B, C, D. An empty path gives an empty list, and
 * edges that do not chain from the first origin to the last destination throw
 * IllegalArgumentException.
 */
internal fun navPathToNavNodeList(navPath: NavPath): List<NavNode> {
    val navEdges = navPath.navEdges
    if (navEdges.isEmpty()) return listOf()

    if (!navEdges.isPathFromOriginToDestination(navEdges.first().originNavNode, navEdges.last().destinationNavNode))
        throw IllegalArgumentException("Expected contiguous path but got |${navEdges}|")

    return navEdges.fold(listOf<NavNode>(navEdges.first().originNavNode)) { acc, navEdge ->
        acc + navEdge.destinationNavNode
    }
}

/**
 * Keeps route features on the given ordinal; features() must not be null. The ordinalId must come
 * back as an Int, which holds for makeFeaturePropertiesForNavEdge and createFeatureForBadge since
 * both store the ordinal as an Int; features without ordinalId are dropped.
 */
internal fun navigationFeaturesForOrdinal(featureCollectionForNavigation: FeatureCollection, ordinal: Int): FeatureCollection {
    val featuresOnly = featureCollectionForNavigation.features()!!.filter {
        it.hasProperty("ordinalId") && ordinal == (it.getNumberProperty("ordinalId") as? Int)
    }
    return FeatureCollection.fromFeatures(featuresOnly)
}

// Returns null if the given string is blank.
fun nullIfBlank(s: String) = runCatching { requireNotNull(s.takeIf { it.isNotBlank() }) }.getOrNull()


/**
 * The returned calendar is set to UTC; input not in the yyyy-MM-ddTHH:mm:ss form makes parse throw
 * ParseException.
 */
@Throws(ParseException::class)
internal fun parseAssetVersion(assetVersion: String): Calendar {
    // Turn something like 2020-11-24T20:50:38 into 2020-11-24T20:50:38-0000
    val assetVersionRFC822DateStr = "$assetVersion-0000"
    val cal = Calendar.getInstance()
    cal.timeZone = TimeZone.getTimeZone("UTC")
    val assetVersionDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(assetVersionRFC822DateStr)
    if (assetVersionDate != null) {
        cal.time = assetVersionDate
    } else {
        throw ParseException("Could not parse $assetVersion", 0)
    }
    return cal
}

/**
 * Builds a font from fontWeight and fontSize. normal and bold map to the default typeface's
 * styles; any other weight is parsed as a number such as 500 on API 28 and later, where
 * Typeface.create accepts a weight, and falls back to normal on older versions. A trailing sp on
 * the size is stripped, so 14sp gives 14.0; a non-numeric size, or weight on API 28+, throws
 * NumberFormatException.
 */
fun parseLLUIThemeFontJsonObject(fontJsonObject: JsonObject): LLUIFont {
    val fontWeight = fontJsonObject["fontWeight"].asString

    val typeface = when (fontWeight) {
        "normal" -> Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        "bold" -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        else -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, Integer.parseInt(fontWeight), false)
            } else {
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }

    val fontSize = fontJsonObject["fontSize"].asString

    val fontSizeAdjusted = (if (fontSize.endsWith("sp")) {
        fontSize.subSequence(0, fontSize.length - 2)
    } else {
        fontSize
    }).toString()

    return LLUIFont(typeface, fontSizeAdjusted.toFloat())
}

/**
 * Builds the UI theme from a light theme JSON and an optional dark one. Every color and font key
 * is read from the light colors and fonts objects, and a value present in the dark JSON replaces
 * it; a key missing from the light object fails even when the dark object has it.
 */
fun parseLLUIThemeJson(jsonString: String, jsonDarkString: String?): LLUITheme {
    val jsonObjectTheme = JsonParser.parseString(jsonString).asJsonObject

    val colorsJsonObject = jsonObjectTheme.getAsJsonObject("colors")
    val fontsJsonObject = jsonObjectTheme.getAsJsonObject("fonts")

    val jsonObjectThemeDark = jsonDarkString?.let { JsonParser.parseString(it).asJsonObject }

    val colorsDarkJsonObject = jsonObjectThemeDark?.getAsJsonObject("colors")
    val fontsDarkJsonObject = jsonObjectThemeDark?.getAsJsonObject("fonts")

    val globalPrimary = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimary")
    val globalPrimaryText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryText")
    val globalPrimaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButton")
    val globalPrimaryButtonHover = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButtonHover")
    val globalPrimaryButtonText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalPrimaryButtonText")
    val globalSecondary = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondary")
    val globalSecondaryText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryText")
    val globalSecondaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButton")
    val globalSecondaryButtonHover = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButtonHover")
    val globalSecondaryButtonText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalSecondaryButtonText")
    val globalBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalBackground")
    val globalOverlay = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "globalOverlay")
    val mapNavBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavBackground")
    val mapNavText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavText")
    val mapNavSearchResults = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavSearchResults")
    val mapNavSearchResultsText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "mapNavSearchResultsText")
    val widgetBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetBackground")
    val widgetText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetText")
    val widgetIcons = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "widgetIcons")
    val myLocationPrimaryButton = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "myLocationPrimaryButton")
    val myLocationPrimaryButtonHover = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "myLocationPrimaryButtonHover")

    val statusWaitTimeBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusWaitTimeBackground")
    val statusWaitTimeText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusWaitTimeText")
    val statusOnTimeAndOpenBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusOnTimeAndOpenBackground")
    val statusOnTimeAndOpenText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusOnTimeAndOpenText")
    val statusClosedDepartedArrivedOccupiedBackground = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusClosedDepartedArrivedOccupiedBackground")
    val statusClosedDepartedArrivedOccupiedText = parseLLUIThemeColorForKey(colorsJsonObject, colorsDarkJsonObject, "statusClosedDepartedArrivedOccupiedText")

    val h1_regular = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H1_Regular")
    val h1_medium = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H1_Medium")

    val h2_light = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Light")
    val h2_regular = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Regular")
    val h2_medium = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Medium")
    val h2_bold = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H2_Bold")

    val h3_regular = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Regular")
    val h3_medium = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Medium")
    val h3_bold = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H3_Bold")

    val h4_regular = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H4_Regular")
    val h4_medium = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H4_Medium")

    val h5_regular = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H5_Regular")
    val h5_medium = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H5_Medium")

    val h6_regular = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H6_Regular")
    val h6_medium = parseLLUIThemeFontForKey(fontsJsonObject, fontsDarkJsonObject, "H6_Medium")

    return LLUITheme(
            globalPrimary,
            globalPrimaryText,
            globalPrimaryButton,
            globalPrimaryButtonHover,
            globalPrimaryButtonText,
            globalSecondary,
            globalSecondaryText,
            globalSecondaryButton,
            globalSecondaryButtonHover,
            globalSecondaryButtonText,
            globalBackground,
            globalOverlay,
            mapNavBackground,
            mapNavText,
            mapNavSearchResults,
            mapNavSearchResultsText,
            widgetBackground,
            widgetText,
            widgetIcons,
            myLocationPrimaryButton,
            myLocationPrimaryButtonHover,
            statusWaitTimeBackground,
            statusWaitTimeText,
            statusOnTimeAndOpenBackground,
            statusOnTimeAndOpenText,
            statusClosedDepartedArrivedOccupiedBackground,
            statusClosedDepartedArrivedOccupiedText,
            h1_regular,
            h1_medium,
            h2_light,
            h2_regular,
            h2_medium,
            h2_bold,
            h3_regular,
            h3_medium,
            h3_bold,
            h4_regular,
            h4_medium,
            h5_regular,
            h5_medium,
            h6_regular,
            h6_medium,
    )
}

/**
 * Takes the light font object for the key and swaps in the dark one when the dark fonts object has
 * that key.
 */
fun parseLLUIThemeFontForKey(
        fontsJsonObject: JsonObject,
        fontsDarkJsonObject: JsonObject?,
        key: String
): LLUIFont {

    var fontObject = fontsJsonObject[key].asJsonObject

    fontsDarkJsonObject?.get(key)?.asJsonObject?.also {
        fontObject = it
    }

    return parseLLUIThemeFontJsonObject(fontObject)

}

/**
 * Same override rule for colors; the chosen string must be a color Color.parseColor accepts, such
 * as #RRGGBB or #AARRGGBB, or IllegalArgumentException is thrown.
 */
fun parseLLUIThemeColorForKey(
        colorsJsonObject: JsonObject,
        colorsDarkJsonObject: JsonObject?,
        key: String
): Int {

    var colorAsHexadecimal = colorsJsonObject[key].asString

    colorsDarkJsonObject?.get(key)?.asString?.also {
        colorAsHexadecimal = it
    }

    return Color.parseColor(colorAsHexadecimal)

}

/**
 * Converts a style JSON value into a Mapbox expression: arrays and objects pass through as raw
 * JSON text, strings and numbers become literals, and booleans or JSON null throw
 * IllegalArgumentException.
 */
fun parseMapBoxExpression(jsonElement: JsonElement): Expression =
        when {
            jsonElement.isJsonArray -> Expression.raw(jsonElement.asJsonArray.toString())
            jsonElement.isJsonObject -> Expression.raw(jsonElement.asJsonObject.toString())
            jsonElement.isJsonPrimitive -> {
                with(jsonElement.asJsonPrimitive) {
                    val literalValue: Any = when {
                        isString -> asString
                        isNumber -> asNumber
                        else -> throw IllegalArgumentException("Unhandled JsonPrimitive |${this}| while parsing to Mapbox Expression")
                    }
                    Expression.literal(literalValue)
                }
            }
            else -> throw IllegalArgumentException("Unhandled JsonElement |${jsonElement}| while parsing to Mapbox Expression")
        }

fun prependHTTPSIfMissingFromURL(url: String): String = if (url.startsWith("https://") || url.startsWith("http://")) url else "https://${url}"

/**
 * Reverses queueSubtypesObjToJSON: reads a JSON array of subtype ids and maps each, in order, to
 * the available subtype with that id; an id without a match throws NoSuchElementException.
 */
internal fun queueSubtypesJSONToObj(json: String, availableQueueSubtypes: List<QueueSubtype>): List<QueueSubtype> {
    val queueSubtypesJSON = JsonParser.parseString(json).asJsonArray
    return queueSubtypesJSON.map { it.asString }.map { queueSubtypeId ->
        availableQueueSubtypes.first { it.id == queueSubtypeId }
    }
}

/**
 * Writes subtype ids as a bracketed list of quoted strings, e.g. subtypes a and b give ["a","b"]
 * and an empty list gives [].
 */
internal fun queueSubtypesObjToJSON(selectedQueueSubtypes: List<QueueSubtype>): String {
    val buffer = StringBuilder()
    buffer.append("[")
    for ((i, selectedQueueSubtype) in selectedQueueSubtypes.withIndex()) {
        buffer.append("\"")
        buffer.append(selectedQueueSubtype.id)
        buffer.append("\"")
        if (i != selectedQueueSubtypes.lastIndex) buffer.append(",")
    }
    buffer.append("]")
    return buffer.toString()
}


/**
 * Reads a JSON array of objects with type and value. SearchSuggestion keeps value as the
 * suggestion text; SearchResultPOI looks value up as a POI id, and an id missing from poisByID
 * throws NullPointerException on the !!. Any other type throws IllegalArgumentException.
 */
fun recentSearchesJSONToObj(
    json: String,
    poisByID: Map<String, POI>) : List<SearchResult> {
    val result : MutableList<SearchResult> = arrayListOf()

    val jsonElement = JsonParser.parseString(json)
    val jsonArray = jsonElement.asJsonArray

    for (jsonObject in jsonArray) {
        val type =
            jsonObject.asJsonObject.get("type").asString
        val value =
            jsonObject.asJsonObject.get("value").asString

        when(type) {
            "SearchSuggestion" -> {
                result.add(
                    SearchSuggestion(value)
                )
            }
            "SearchResultPOI" -> {
                result.add(
                    SearchResultPOI(
                        poi = lookupPOIById(poisByID, value)!!
                    )
                )
            }
            else -> {
                throw IllegalArgumentException("Can't instantiate SearchResult for |${jsonObject}|")
            }
        }
    }

    return result
}

/**
 * Writes the searches as a JSON array of objects with type and value, the format
 * recentSearchesJSONToObj reads: a suggestion stores its text and a POI result stores the POI id.
 * Any other SearchResult kind throws IllegalArgumentException.
 */
fun recentSearchesObjToJSON(recentSearches: List<SearchResult>): String {
    val sb = StringBuilder()
    sb.append("[")
    recentSearches.forEachIndexed { index, element ->
        // e.g. sb.append("{\"type\":\"SearchSuggestion\",\"value\":\"My Search Again\"}")
        val type =
            when(element) {
                is SearchSuggestion -> {
                    "SearchSuggestion"
                }
                is SearchResultPOI -> {
                    "SearchResultPOI"
                }
                else -> {
                    throw IllegalArgumentException("Can't get type for SearchResult subclass |${element}|")
                }
            }
        val value =
            when(element) {
                is SearchSuggestion -> {
                    element.searchSuggestion
                }
                is SearchResultPOI -> {
                    element.poi.id
                }
                else -> {
                    throw IllegalArgumentException("Can't get value for SearchResult subclass |${element}|")
                }
            }
        sb.append("{")
        sb.append("\"").append("type").append("\"")
        sb.append(":")
        sb.append("\"").append(type).append("\"")
        sb.append(",")
        sb.append("\"").append("value").append("\"")
        sb.append(":")
        // Quote and escape the value so quotes or backslashes in it keep the JSON valid
        sb.append(JSONObject.quote(value))
        sb.append("}")
        // NOTE:  No trailing comma after last dict but debug by looking at $sb, e.g.
        // [{"type":"SearchSuggestion","value":"My Search Again"},{"type":"SearchSuggestion","value":"Another Search"}]
        //
        if (index != recentSearches.lastIndex) {
            sb.append(",")
        }
    }
    sb.append("]")

    return sb.toString()
}

/**
 * Removes a non-empty source-layer key in place; transformStyleLayersJSON calls it only after
 * addSourceToLayerIfMissing has used that key.
 */
fun removeSourceLayer(layerJSONObject: JSONObject): JSONObject {
    val sourceLayer = layerJSONObject.optString("source-layer")
    if (sourceLayer.length > 0) {
        layerJSONObject.remove("source-layer")
    }

    return layerJSONObject
}

/**
 * Removes the style's top-level sources section in place when present.
 */
fun removeSourcesSectionFromStyleJSON(styleJSONObject: JSONObject) {
    if (styleJSONObject.has("sources")) {
        styleJSONObject.remove("sources")
    }
}

fun repairInvalidURL(urlOriginal: String) : String {
    val urlWithSpacesReplacedWithPercentTwenties = replaceSpacesInURL(urlOriginal)
    val url = prependHTTPSIfMissingFromURL(urlWithSpacesReplacedWithPercentTwenties)
    if (!url.isURLValid()) {
        llLogWarning(
            IllegalArgumentException(
                "Found invalid URL |${url}| in POI links"
            )
        )
    }
    return url
}

fun replaceSpacesInURL(url: String) : String {
    return url.replace(" ", "%20")
}

/**
 * Writes the selection inside brackets as each type id in quotes, a colon and that type's subtype
 * list from queueSubtypesObjToJSON; SecurityLane selecting s1 gives ["SecurityLane":["s1"]].
 * calculateCacheKeyForNavEdgesFiltered uses it, and it follows the map's iteration order.
 */
fun selectedQueueSubtypesObjToJSON(selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>>) : String {
    val sb = StringBuilder()
    sb.append("[")
    selectedQueueSubtypes.entries.forEachIndexed { index, element ->
        sb.append("\"").append(element.key.id).append("\"")
        sb.append(":")
        val selectedQueueSubtypesForKey = element.value
        sb.append(queueSubtypesObjToJSON(selectedQueueSubtypesForKey))
    }
    sb.append("]")

    return sb.toString()
}

/**
 * Only the layer with id background changes: its paint background-color becomes the fillColor of
 * the basemap.venue section in the theme rules for the current mode. Those rules must contain that
 * section and property, or getValue throws NoSuchElementException. The layer is converted to Gson,
 * edited and converted back, so a new JSONObject is returned.
 */
@Throws(JSONException::class)
fun setMapboxBackgroundLayerBackgroundColorToBaseMapVenueFillColor(layerJSONObject: JSONObject,
                                                                   darkMode: Boolean,
                                                                   mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>): JSONObject {
    if ("background" != layerJSONObject.getString("id")) {
        return layerJSONObject
    }

    val basemapVenueFillColor =
        mapBoxThemeRules.getValue(darkMode).getValue("basemap.venue").getValue("fillColor")

    val layerGsonJsonObject = layerJSONObject.convertJSONObjectToGsonJsonObject()

    setPaintProperty(layerGsonJsonObject, "background-color", Expression.ExpressionLiteral(basemapVenueFillColor))

    return layerGsonJsonObject.convertGsonJsonObjectToJSONObject()
}

/**
 * Sets one paint property, creating paint when missing and replacing any earlier value. The
 * expression's string form is parsed back into JSON, so the stored value is the expression's JSON
 * form.
 */
fun setPaintProperty(layerJsonObject: JsonObject, property:String, expression: Expression) {
    val paint : JsonObject
    if (layerJsonObject.has("paint")) {
        paint = layerJsonObject.get("paint").asJsonObject
        paint.remove(property)
    }
    else {
        paint = JsonObject()
        layerJsonObject.add("paint", paint)
    }

    paint.add(property, JsonParser.parseString(expression.toString()))
}

/**
 * Scaled pixels to pixels for the display, truncating like dpToPx; unlike dp, sp also follows the
 * user's font scale.
 */
@Suppress("SameParameterValue")
fun spToPx(sp: Float, context: Context): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

/**
 * Appends spritesheet straight onto the cache path; no separator is added here.
 */
fun spriteSheetFileBaseNameInCacheDir(accountID: String,
                                      venueID: String,
                                      venueVersion: String): String {
    val basePathInCache =
        spriteSheetFilesPathInCacheDir(accountID, venueID, venueVersion)
    return "${basePathInCache}spritesheet"
}

/**
 * Maps a legacy source-layer name to the source used in its place. The two layer id checks come
 * first, so those layers get their own sources whatever their source-layer says; the regexes are
 * then tried in order nav, ordinal, background, and anything unmatched throws JSONException.
 */
@Throws(JSONException::class)
fun substituteLegacySourceLayer(sourceLayer: String, layerID: String) =
    when {
        "building labels" == layerID ->
            "llBuildingLabelsSource"
        "nav - line animation" == layerID ->
            "llAnimatedNavSource"
        SOURCE_LEGACY_LAYER_NAV_REGEX.matches(sourceLayer) ->
            "llNavSource"
        SOURCE_LEGACY_LAYER_ORDINAL_REGEX.matches(sourceLayer) ->
            "llOrdinalSource"
        SOURCE_LEGACY_LAYER_BACKGROUND_REGEX.matches(sourceLayer) ->
            "llBackgroundSource"
        else ->
            throw JSONException("Don't understand |source-layer| |${sourceLayer}| in layer |${layerID}|")
    }

/**
 * Chooses the source for a layer with no source key: a non-empty source-layer goes through the
 * legacy mapping, a layer id in SOURCE_IDS_TO_IGNORE gets composite, which
 * transformStyleLayersJSON then drops unless the id is background, and anything else throws
 * JSONException.
 */
@Throws(JSONException::class)
fun substituteSourceLayer(layersJSONObject: JSONObject,
                          layerID: String) =
    layersJSONObject.optString("source-layer").let { sourceLayer ->
        when {
            sourceLayer.isNotEmpty() ->
                substituteLegacySourceLayer(sourceLayer, layerID)
            SOURCE_IDS_TO_IGNORE.contains(layerID) ->
                "composite"
            else ->
                throw JSONException("Expected each layer to contain a |source-layer| but none for |id| in |${layersJSONObject}|")
        }
    }

/**
 * Points the style's glyphs at the base name given by glyphsFilesBaseNameInAssetsDir.
 */
@Throws(JSONException::class)
fun transformStyleGlyphs(styleJSONObject: JSONObject) {
    styleJSONObject.put("glyphs", glyphsFilesBaseNameInAssetsDir())
}

/**
 * Rewrites a raw style JSON: glyphs are set to the assets base name, sprite to the cached sprite
 * sheet path, each layer is rewritten by transformStyleLayersJSON for the given mode and theme
 * rules, and the top-level sources section is removed. All steps work on one JSONObject in this
 * order, and its string form is returned.
 */
@Throws(JSONException::class)
fun transformStyleJSON(accountID: String,
                       venueID: String,
                       venueVersion: String,
                       rawStyleJSON: String,
                       darkMode: Boolean,
                       mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>): String {
    val result = JSONObject(rawStyleJSON).apply {
        transformStyleGlyphs(this)
        transformStyleSprite(accountID,
                             venueID,
                             venueVersion,
                             this)
        transformStyleLayersJSON(this, darkMode, mapBoxThemeRules)
        removeSourcesSectionFromStyleJSON(this)
    }.toString()
    return result
}

/**
 * Rebuilds the layers array in order: a source is added when missing, layers whose source is
 * composite are dropped unless their id is background, and kept layers have their source checked
 * against SOURCES_LL, their source-layer removed, their fonts forced and, for background, the
 * color taken from the theme. The source is added before removeSourceLayer runs because
 * substituteSourceLayer reads source-layer to choose it.
 */
@Throws(JSONException::class)
fun transformStyleLayersJSON(styleJSONObject: JSONObject,
                             darkMode: Boolean,
                             mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>) {
    val layers = styleJSONObject.getJSONArray("layers")
    val layersNew = JSONArray()
    val layersSize = layers.length()
    for (i in 0 until layersSize) {
        val layer = layers.getJSONObject(i)
        val layerWithSources = addSourceToLayerIfMissing(layer)
        val layerWithSourcesSource = layerWithSources.getString("source")
        val layerId = layerWithSources.getString("id")
        val layerToAdd = when {
            // As soon as a layer has a source of composite and is not background layer, filter it out
            "composite" == layerWithSourcesSource
                    && "background" != layerId -> {
                Log.i("dorvomex", "Filtered out a layer with |source| == |composite|")
                null
            }
            else -> {
                layerWithSources.apply {
                    validateSourceName(this)
                }.let {
                    removeSourceLayer(it)
                }.let {
                    forceFontGlyphsToNotoSans(it)
                }.let {
                    when {
                        "background" == layerId ->
                            // Set background layer background-color's value to be value of
                            // basemap.venue fillColor in the map theme rules
                            setMapboxBackgroundLayerBackgroundColorToBaseMapVenueFillColor(it,
                                                                                           darkMode,
                                                                                           mapBoxThemeRules)
                        else ->
                            it
                    }
                }
            }
        }

        layerToAdd?.let {
            layersNew.put(it)
        }
    }

    styleJSONObject.put("layers", layersNew)
}

/**
 * Sets sprite to the cached sprite sheet base name for this account, venue and version.
 */
@Throws(JSONException::class)
fun transformStyleSprite(accountID: String,
                         venueID: String,
                         venueVersion: String,
                         styleJSONObject: JSONObject) {
    styleJSONObject.put("sprite", spriteSheetFileBaseNameInCacheDir(accountID,
                                                                    venueID,
                                                                    venueVersion))
}

/**
 * Refreshes live POI data through the dynamic POI downloader. On success each downloaded entry
 * updates the POI with the same id, which must be in poisByID since getValue throws otherwise; on
 * failure the error goes to the public warning listener when one is set. Both callbacks end by
 * calling postUpdateFunction with pois, so callers continue with the same list after a failed
 * download.
 */
suspend fun updateDynamicPOIs(accountID : String,
                              venueID : String,
                              poisByID: Map<String, POI>,
                              pois: List<POI>,
                              postUpdateFunction: suspend (List<POI>) -> Unit) {
    Log.d("dorvomex", "Updating dynamic POIs for accountID |${accountID}| and venueID |${venueID}|")
    val updatePOIsFunction : suspend (Map<String, LLDynamicPOIListEntry>) -> Unit = { dynamicPOIsByPOIID ->
        dynamicPOIsByPOIID.forEach { dynamicPOIsByPOIIDEntry ->
            determineQueueStatusOpenOrClosedAndMaybeQueueTime(poisByID.getValue(dynamicPOIsByPOIIDEntry.key), dynamicPOIsByPOIIDEntry.value)
        }
        Log.d("dorvomex", "Updating dynamic POIs succeeded")
        postUpdateFunction(pois)
    }
    val errorHandlingFunction : suspend (Throwable) -> Unit = { error ->
        Log.d("dorvomex", "Updating dynamic POIs failed so logging warning |${error}| and continuing program flow")
        llPublicDI().onWarningListener?.onWarning(error)
        postUpdateFunction(pois)
    }
    llPrivateDI().dynamicPOIsDownloader.downloadDynamicPOIs(accountID,
                                                            venueID,
                                                            updatePOIsFunction,
                                                            errorHandlingFunction)
}

/**
 * Rejects null, the text null and MISSING_POIS_FILE, which venueFilesObjToJSON writes when pois is
 * null, so a venue saved without a POI file is skipped when the list is read back.
 */
fun validPOISFileNameForData3Point0Format(poisFile: String?) =
    poisFile != null && "null" != poisFile && "MISSING_POIS_FILE" != poisFile

/**
 * Accepts a layer whose source is in SOURCES_LL or whose id is background; any other source throws
 * IllegalArgumentException. Both source and id must be present or getString throws JSONException.
 */
@Throws(JSONException::class)
fun validateSourceName(layerJSONObject: JSONObject) {
    val source = layerJSONObject.getString("source")
    val layerId = layerJSONObject.getString("id")
    val validSourceOrLayer = when {
        SOURCES_LL.contains(source) -> {
            true
        }
        "background" == layerId -> {
            true
        }
        else -> {
            false
        }
    }
    if (!validSourceOrLayer) {
        throw IllegalArgumentException("Unrecognized source |${source}| on layer")
    }
}


// Top-level functions that convert DorvoMex venue data to and from JSON,
// and that build map features and themes.

// LLVenueFiles

fun venueFilesObjToJSON(venueFiles: LLVenueFiles): String {
    // Writes the seven file names as a JSON object under the same keys
    // extractLLVenueFilesFromFilesJsonObject reads; a null pois becomes MISSING_POIS_FILE.
    val stringBuilder = StringBuilder()
    stringBuilder.append("{")
    stringBuilder.append("\"").append("nav").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.nav).append("\"").append(",")
    stringBuilder.append("\"").append("geoJson").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.geoJson).append("\"").append(",")
    stringBuilder.append("\"").append("pois").append("\"").append(":")
    stringBuilder.append("\"").append(if (venueFiles.pois != null) venueFiles.pois else "MISSING_POIS_FILE").append("\"").append(",")
    stringBuilder.append("\"").append("spritesheet").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.spritesheet).append("\"").append(",")
    stringBuilder.append("\"").append("style").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.style).append("\"").append(",")
    stringBuilder.append("\"").append("theme").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.theme).append("\"").append(",")
    stringBuilder.append("\"").append("venueData").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.venueData).append("\"")
    stringBuilder.append("}")

    return stringBuilder.toString()
}

// LLVenueList

fun venueIDToLowerCase(venueID: String): String {
    // Locale.ROOT keeps the lowercasing independent of the device language.
    return venueID.lowercase(Locale.ROOT)
}

/**
 * Builds the venue list from a JSON object keyed by venue id. Each entry needs airportCode,
 * assetVersion, locale, name and files; beaconRegions, each with a uuid, the two dynamic POI flags
 * and positioningSupported are optional. Entries whose files fail the data 3.0 check are skipped
 * with a warning, so the list can hold fewer venues than the JSON.
 */
fun venueListJSONtoObj(json: String): LLVenueList {
    val venueListMap = LLVenueList()

    val rootJsonElement = JsonParser.parseString(json)
    val rootJsonObject = rootJsonElement.asJsonObject
    val venueIDs = rootJsonObject.keySet()
    venueIDs.forEach { venueID ->
        val venueListEntryJsonElement = rootJsonObject.get(venueID)
        val venueListEntryJsonObject = venueListEntryJsonElement.asJsonObject
        val airportCode = venueListEntryJsonObject.get("airportCode").asString
        val assetVersion = venueListEntryJsonObject.get("assetVersion").asString

        // Beacon regions
        val beaconRegions = mutableListOf<LLBeaconRegionEntry>()
        if (venueListEntryJsonObject.has("beaconRegions")) {
            val regionsJsonArray = venueListEntryJsonObject.get("beaconRegions").asJsonArray
            regionsJsonArray.forEach { regionsJsonElement ->
                val regionJsonObject = regionsJsonElement.asJsonObject
                val uuid = regionJsonObject.get("uuid").asString
                val regionEntry = LLBeaconRegionEntry(uuid)
                beaconRegions.add(regionEntry)
            }
        }

        val hasDynamicPOIs = extractBooleanPropertyIfExists(venueListEntryJsonObject, "hasDynamicPOIs", false)
        val hasDynamicSecurityWaitTimePOIs = extractBooleanPropertyIfExists(venueListEntryJsonObject, "hasDynamicSecurityWaitTimePOIs", false)

        val locale = venueListEntryJsonObject.get("locale").asString
        val name = venueListEntryJsonObject.get("name").asString

        // Positioning supported
        val positioningSupported = extractJsonPropertyAsStringListIfExists(venueListEntryJsonObject, "positioningSupported")

        val files = extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject)

        if (files != null) {
            val venueListEntry = LLVenueListEntry(
                airportCode,
                assetVersion,
                beaconRegions,
                hasDynamicPOIs,
                hasDynamicSecurityWaitTimePOIs,
                venueID,
                locale,
                name,
                positioningSupported,
                files
            )
            venueListMap[venueID] = venueListEntry
        } else {
            warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueID)
        }
    }
    return venueListMap
}

/**
 * Writes the venue list back as a JSON object keyed by venue id, with the keys venueListJSONtoObj
 * reads. beaconRegions and positioningSupported are written only when non-empty, each followed by
 * a comma because more keys follow; the two dynamic flags are written as quoted strings, and files
 * are nested through venueFilesObjToJSON.
 */
fun venueListObjToJSON(venueList: LLVenueList): String {
    val stringBuilder = StringBuilder()

    stringBuilder.append("{")
    val venueIDs = venueList.keys.toList()
    venueIDs.forEachIndexed { venueIndex, venueID ->
        val venueListEntry = venueList.getValue(venueID)
        stringBuilder.append("\"").append(venueListEntry.id).append("\"").append(":")
        stringBuilder.append("{")
        stringBuilder.append("\"").append("airportCode").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.airportCode).append("\"").append(",")
        stringBuilder.append("\"").append("assetVersion").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.assetVersion).append("\"").append(",")
        if (!venueListEntry.beaconRegions.isNullOrEmpty()) {
            stringBuilder.append("\"").append("beaconRegions").append("\"").append(":")
            stringBuilder.append("[")
            venueListEntry.beaconRegions?.forEachIndexed { index, beaconRegionEntry ->
                stringBuilder.append("{")
                stringBuilder.append("\"").append("uuid").append("\"").append(":")
                stringBuilder.append("\"").append(beaconRegionEntry.uuid).append("\"")
                stringBuilder.append("}")

                if (index != venueListEntry.beaconRegions.size - 1) {
                    stringBuilder.append(",")
                }
            }
            stringBuilder.append("]")
            stringBuilder.append(",")
        }
        stringBuilder.append("\"").append("hasDynamicPOIs").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.hasDynamicPOIs).append("\"").append(",")
        stringBuilder.append("\"").append("hasDynamicSecurityWaitTimePOIs").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.hasDynamicSecurityWaitTimePOIs).append("\"").append(",")
        stringBuilder.append("\"").append("id").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.id).append("\"").append(",")
        stringBuilder.append("\"").append("locale").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.locale).append("\"").append(",")
        if (!venueListEntry.positioningSupported.isNullOrEmpty()) {
            stringBuilder.append("\"").append("positioningSupported").append("\"").append(":")
            stringBuilder.append("[")
            venueListEntry.positioningSupported?.forEachIndexed { index, positioningMethod ->
                stringBuilder.append("\"").append(positioningMethod).append("\"")
                if (index != venueListEntry.positioningSupported.size - 1) {
                    stringBuilder.append(",")
                }
            }
            stringBuilder.append("]")
            stringBuilder.append(",")
        }
        stringBuilder.append("\"").append("name").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.name).append("\"").append(",")
        stringBuilder.append("\"").append("files").append("\"").append(":")
        stringBuilder.append(venueFilesObjToJSON(venueListEntry.files))
        stringBuilder.append("}")
        if (venueIndex != venueIDs.lastIndex) {
            stringBuilder.append(",")
        }
    }
    stringBuilder.append("}")

    return stringBuilder.toString()
}

fun warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueID: String) {
    Log.w("dorvomex", "Skipping venueID |$venueID| because its assets need to be regenerated to 'Data 3.0' format")
}

/**
 * Replaces a literal empty string with a case expression whose two branches both give the empty
 * string, so the drawn value is unchanged while the expression is no longer a bare blank literal.
 */
fun workAroundMapboxErrorForBlankLiteralExpressions(expression: Expression): Expression {
    var result = expression
    if (Expression.literal("") == expression) {
        Log.d("dorvomex", "Overriding blank literal to |$expression| to prevent Mapbox error 'expected a literal expression'")
        result = Expression.switchCase(
            Expression.eq(Expression.get("id"), "0"),
            Expression.literal(""),
            Expression.literal(""))
    }
    return result
}

/**
 * Business layer
 */

fun createFeatureForBadge(latLng: LatLng, ordinal: Int, badgeProperty: String): Feature {
    // A point feature with badge naming the badge kind and ordinalId giving the map floor; the Int
    // ordinal is what navigationFeaturesForOrdinal matches.
    val point = createPointGeometryFromLatLng(latLng)
    val properties = JsonObject()
    properties.addProperty("badge", badgeProperty)
    properties.addProperty("ordinalId", ordinal)
    return Feature.fromGeometry(point, properties)
}

/**
 * Uses Pair.toString, giving (origin, destination) from the two nodes' own string forms; direction
 * matters, so A to B and B to A get different ids.
 */
fun navEdgeHashId(originNavNode: NavNode, destinationNavNode: NavNode): String {
    return Pair(originNavNode, destinationNavNode).toString()
}

/**
 * Themes features by category: for each feature whose category has rules in the current light or
 * dark set, every rule property is written onto the feature, replacing old values. A blank string
 * rule is applied only when the feature lacks that key, so it never blanks an existing value.
 * Features are changed in place and returned in a new collection; features without a category, or
 * whose category has no rules, pass through unchanged.
 */
fun applyMapTheme(llState: LLState, rawFeatureCollection: FeatureCollection): FeatureCollection {
    val themeRulesForMode = llState.mapBoxThemeRules!!.getValue(llConfig().darkMode)
    val updatedFeatures = rawFeatureCollection.features()!!.map { feature ->
        val category = feature.getStringProperty("category")
        val themePropertiesForCategory = if (category != null) themeRulesForMode[category] else null
        if (themePropertiesForCategory != null) {
            themePropertiesForCategory.keys.forEach { key ->
                val newValue = themePropertiesForCategory.getValue(key)
                // For blank strings, only apply them if the key is not present in the original properties
                if ((newValue is String) && (newValue.isBlank()) && feature.hasProperty(key)) {
                    // Do nothing
                } else {
                    addOrReplaceFeatureProperty(feature, key, newValue)
                }
            }
        }
        feature
    }
    return FeatureCollection.fromFeatures(updatedFeatures)
}

/**
 * Crops one bitmap per sprite sheet entry from its x, y, width and height in the JSON index, keyed
 * by entry name. Any failure, such as a missing field or a rectangle outside the image, is
 * rethrown as IllegalArgumentException naming the entry.
 */
fun extractCategoryBitmapsFromSpriteSheet(spriteSheetJsonString: String, spriteBitmapDrawable: BitmapDrawable): Map<String, Bitmap> {
    val jsonTree = JsonParser.parseString(spriteSheetJsonString)
    val spriteJsonObject = jsonTree.asJsonObject
    val entries = spriteJsonObject.entrySet()
    val categoryBitmaps = entries.associate { entry ->
        try {
            val categoryName = entry.key
            val dictionary = entry.value.asJsonObject
            val x = dictionary["x"].asInt
            val y = dictionary["y"].asInt
            val width = dictionary["width"].asInt
            val height = dictionary["height"].asInt
            val bitmap = Bitmap.createBitmap(spriteBitmapDrawable.bitmap, x, y, width, height)
            return@associate Pair<String, Bitmap>(categoryName, bitmap)
        } catch (cause: Throwable) {
            throw IllegalArgumentException("Could not extract bitmap because |$cause| for entry |$entry| from sprite sheet |$spriteSheetJsonString|")
        }
    }
    return categoryBitmaps
}

/**
 * Maps an alpha from 0 to 1 onto 0 to 255, truncating: 0.5 gives 127 and 1.0 gives 255.
 */
fun floatAlphaToIntAlpha(alpha: Float): Int {
    return (alpha * 255).toInt()
}

/**
 * Null gives null here and in the two coordinate converters below; otherwise the value is wrapped
 * in or rebuilt as the other type.
 */
internal fun levelToLLLevel(level: Level?): LLLevel? {
    return if (level == null) null else
        LLLevel(
                level
        )
}

fun llLatLngToMapboxLatLng(llLatLng: LLLatLng?): LatLng? {
    return if (llLatLng == null) null else
        LatLng(
                llLatLng.latitude,
                llLatLng.longitude
        )
}

fun mapboxLatLngToLLatLng(mapboxLatLng: LatLng?): LLLatLng? {
    return if (mapboxLatLng == null) null else
        LLLatLng(
                mapboxLatLng
        )
}
