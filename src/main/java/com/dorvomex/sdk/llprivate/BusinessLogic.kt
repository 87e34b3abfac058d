/*
 * Top-level helpers that turn a navigation path of nav edges into an ordered list of localized
 * NavSegment instructions. The flow is an origin segment, then walk, portal, ride and security
 * checkpoint segments, then a destination segment, with repeated rides of one transport type
 * merged afterwards. Other helpers filter edges by accessibility and enabled queue subtypes, and
 * test points against bounding boxes, including ones crossing the antimeridian, and against
 * building polygons. Others convert between zoom and radius, compute queue time expiry, compare
 * app and user properties with values in shared preferences, and format location labels. Many
 * helpers read strings through llConfig().requireApplicationContext(), so that context must be
 * available when they run. The only state held between calls is the job captured by each debounced
 * function.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.content.res.Resources
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.dorvomex.sdk.R
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * responsible for actions relating to business requirements
 */

val keyVenueData = curriedKey1("venueData")
/**
 * Each of these keys maps a venue ID to a storage key through curriedKey1, e.g. keyPOIs("v1")
 * gives "pois-v1".
 */
val keyPOIs = curriedKey1("pois")
val keyNav = curriedKey1("nav")

/** The key of a venue's file of this kind, e.g. "nav-<venueID>". */
fun curriedKey1(name: String) = { venueID: String -> "$name-$venueID" }

/**
 * True when at least one of the paths, across all accessibility types, passes a security
 * checkpoint; an empty map gives false.
 */
fun aNavPathGoesThroughSecurityCheckpoint(navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>) = navPathsByNavAccessibilityType.values.any( { navPath -> navPath.passesThroughSecurityCheckpoint() } )

/**
 * Gives false when no accessible path is set, otherwise reports whether that path has at least one
 * edge.
 */
fun accessibleNavPathExists(llState: LLState) = llState.accessibleNavPath?.let {
    navPathHasNavEdges(it)
} ?: false

/**
 * Precondition: both the accessible and the direct path must be non-null, or the !! operators
 * throw; equal transit times count as "as fast".
 */
fun accessibleNavPathIsAsFastAsDirectOrFaster(llState: LLState) = llState.accessibleNavPath!!.transitTime() <= llState.directNavPath!!.transitTime()

/**
 * Uses the abbreviated time form, so a 4.4 minute path yields the summary string with "4 min"
 * style text.
 */
fun calculateEstimatedTimeString(resources: Resources, navPath: NavPath) =
    resources.getString(
        R.string.ll_directions_summary_est,
        calculateTimeString(resources, navPath.transitTime(), true)
    )

/**
 * The expiry is the current time plus a time-to-live in seconds taken from "nav.timeToLive". A
 * Long or a numeric String is used; a missing key or any other type, including Int, falls back to
 * 300. A non-numeric String makes toLong throw.
 */
fun calculateQueueTimeExpiresAt(dynamicAttributes: Map<String, Any>): Date {
    val now = Calendar.getInstance().time
    val timeToLiveLong = when(val timeToLive = dynamicAttributes["nav.timeToLive"]) {
        is Long -> timeToLive
        is String -> timeToLive.toLong()
        else -> 300L // five minutes fallback
    }
    return plusSeconds(now, timeToLiveLong)
}

/**
 * Times under 1, including negative ones, use the fixed "less than 1" string. Larger times are
 * rounded with roundToInt, where 2.5 becomes 3 and 1.4 becomes 1. The rounded count both picks the
 * plural form and fills its placeholder.
 */
fun calculateTimeString(resources: Resources, transitTime: Double, abbreviate: Boolean) =
    if (transitTime < 1) {
        resources.getString(
            if (abbreviate) {
                R.string.ll_min_less_than_1
            } else {
                R.string.ll_minute_less_than_1
            })
    } else {
        val transitTimeRounded = transitTime.roundToInt()
        resources.getQuantityString(
            if (abbreviate) {
                R.plurals.ll_min
            } else {
                R.plurals.ll_minute
            },
            transitTimeRounded,
            transitTimeRounded
        )
    }

/**
 * A raw time of exactly 0.0 is treated as absent and replaced by the straight-line distance
 * divided by 60; for example, 120 meters gives 2.0. Any non-zero raw time, however small, is kept.
 */
fun calculateTransitTime(
    rawTransitTime: Double,
    originLatLng: LatLng,
    destinationLatLng: LatLng)=
    if (0.0 == rawTransitTime) {
        originLatLng.distanceTo(destinationLatLng).div(60)
    } else {
            rawTransitTime
    }

/**
 * Destination ordinal minus origin ordinal, so a positive result means the edge climbs. For
 * example, going from ordinal 1 to ordinal 3 gives 2.
 */
fun computeLevelDifference(navEdge: NavEdge) = navEdge.destinationNavNode.level.ordinal - navEdge.originNavNode.level.ordinal

// merges consecutive rides of the same transportation type (and the walk between them), repeating until nothing changes
fun consolidateTransportationStops(originalNavSegments: List<NavSegment>, locale: Locale): List<NavSegment> {
    // The output list is built from the input, and each merge removes two entries and adds one,
    // which is how the size check below detects a change.
    val consolidatedNavSegments = mutableListOf<NavSegment>()

    originalNavSegments.forEachIndexed { index, navSegment ->
        if (1 < index) {
            val previousNavSegment = originalNavSegments[index - 2]
            if ( isTransportationNavSegmentType(navSegment.navSegmentType) && navSegment.navSegmentType == previousNavSegment.navSegmentType) {
                // The merged segment sums times, stops and level differences. It keeps the later
                // segment's destination and waypoint index, and its closed flag and texts are
                // reset to false and empty.
                val combinedEstimatedTime = navSegment.estimatedTime + previousNavSegment.estimatedTime
                val combinedStopsCount = navSegment.stopsCount + previousNavSegment.stopsCount
                val resources = llConfig().requireApplicationContext().resources
                val timeString = calculateTimeString(resources, combinedEstimatedTime, false)
                val newInstruction =
                    findLevelTransportationPortalInstructionString(
                        navSegment.navSegmentType,
                        combinedStopsCount,
                        timeString,
                        locale)
                // The earlier ride and the walk after it are removed from the output by equality
                // before the combined segment takes their place. For example, [Start, Walk,
                // Train(1 stop, 3), Walk, Train(1 stop, 4), End] becomes [Start, Walk, Train(2
                // stops, 7), End].
                consolidatedNavSegments.remove(previousNavSegment)
                consolidatedNavSegments.remove(originalNavSegments[index - 1])
                consolidatedNavSegments.add(
                    NavSegment(
                        newInstruction,
                        navSegment.destination,
                        navSegment.navSegmentType,
                        false,
                        "",
                        "",
                        navSegment.levelDifference + previousNavSegment.levelDifference,
                        combinedEstimatedTime,
                        combinedStopsCount,
                        navSegment.wayPointIndex,))
            } else {
                consolidatedNavSegments.add(navSegment)
            }
        } else {
            consolidatedNavSegments.add(navSegment)
        }
    }

    // If any merge happened, the size shrank, so another pass runs on the result. Recursion stops
    // on the first pass that changes nothing.
    if (consolidatedNavSegments.size != originalNavSegments.size) {
        return consolidateTransportationStops(consolidatedNavSegments, locale)
    } else {
        return consolidatedNavSegments
    }
}

/**
 * Meters per pixel is the radius spread over half of the smaller map side after pxToDip. For
 * example, a smaller side of 800 and a radius of 400 give 1.0 m/px. At the equator that is about
 * zoom 16.26.
 */
fun convertRadiusToZoom(context: Context, radius: Int, mapboxMapWidth: Double, mapboxMapHeight: Double, latitude: Double): Double {
    // we need the number of metersPerPixel to convert to zoom
    val mapViewWidthOrHeight = Math.min(pxToDip(context, mapboxMapWidth), pxToDip(context, mapboxMapHeight))
    val metersPerPixel: Double = radius.toDouble() / (mapViewWidthOrHeight / 2)
    return getZoomForMetersPerPixel(metersPerPixel, latitude)
}

/**
 * This mirrors convertRadiusToZoom, using the same half of the smaller side: meters per pixel
 * comes from the latitude constant over exp2(zoom), then is scaled by that half side.
 */
fun convertZoomToRadius(context: Context, zoom: Double, mapboxMapWidth: Double, mapboxMapHeight: Double, latitude: Double): Double {
    // we need the number of metersPerPixel to convert to radius in meters
    val mapViewWidthOrHeight = Math.min(pxToDip(context, mapboxMapWidth), pxToDip(context, mapboxMapHeight))
    val metersPerPixel: Double = metersPerPixelToZoomConstantAtVenueCenterLat(latitude) / exp2(zoom)
    return (mapViewWidthOrHeight / 2) * metersPerPixel
}

/**
 * The closing Ending segment carries the walking time accumulated since the last portal or
 * checkpoint. It has no stops and is never marked closed.
 */
fun createInstructionForDestination(destination: LLLocation, transitTimeFromLastNavSegment: Double, levelDifference: Int, wayPointIndex: Int?, locale: Locale): NavSegment {
    val instruction = formatWalkingInstruction(transitTimeFromLastNavSegment, locale)
    val destinationString = destination.name
    val stopsCount = 0
    val navSegmentType: NavSegmentType = NavSegmentType.Ending
    val isSegmentClosed = false
    val segmentClosedText = ""
    val segmentClosedTimeText = ""
    return NavSegment(instruction, destinationString, navSegmentType, isSegmentClosed, segmentClosedText, segmentClosedTimeText, levelDifference, transitTimeFromLastNavSegment, stopsCount, wayPointIndex)
}

/**
 * The Starting segment has zero time, zero level change and no stops; its text is the localized
 * "begin route at" string, with the origin name as destination.
 */
fun createInstructionForOrigin(origin: LLLocation, wayPointIndex: Int?, locale: Locale): NavSegment {
    return NavSegment(getLocalizedResources(llConfig().requireApplicationContext(), locale).getString(R.string.ll_nav_begin_route_at), origin.name, NavSegmentType.Starting, false, "", "", 0, 0.0, 0, wayPointIndex)
}

/**
 * Produces exactly two segments: a walk to the portal at wayPointIndex, then the ride itself at
 * wayPointIndex + 1, labeled with the destination level name and details.
 */
fun createInstructionsForLevelChangingPortal(
    navEdge: NavEdge,
    transitTimeFromLastNavSegment: Double,
    wayPointIndex: Int,
    locale: Locale
): List<NavSegment> {
    val instructions = mutableListOf<NavSegment>()
    val navSegmentType = findNavSegmentTypeForNavEdgeType(navEdge.navEdgeType)
    // Throws IllegalArgumentException if the edge type maps to Walk or SecurityCheckpoint; the
    // caller only passes elevator, escalator, ramp and stairs edges.
    val levelChangingPortalDestination = llConfig().requireApplicationContext().getString(findPortalDestinationStringId(navSegmentType))
    instructions.add(createWalkToPortalInstruction(transitTimeFromLastNavSegment, levelChangingPortalDestination, wayPointIndex, locale))

    val levelDifference = computeLevelDifference(navEdge)
    // Up, down or same-level wording is chosen from the sign of the level difference.
    val levelChangingPortalInstructionStringId = findLevelChangingPortalInstructionStringId(navSegmentType, levelDifference)
    instructions.add(
        NavSegment(
            llConfig().requireApplicationContext().getString(levelChangingPortalInstructionStringId),
            levelNamePlusDetails(navEdge.destinationNavNode.level.name, navEdge.destinationNavNode.level.details),
            navSegmentType,
            false,
            "",
            "",
            levelDifference,
            navEdge.effectiveTransitTime(),
            0,
            wayPointIndex + 1))
    return instructions
}

// Returns the index of the last nav edge of the security checkpoint together with its instructions
fun createInstructionsForSecurityCheckpoint(
    navEdges: List<NavEdge>,
    transitTimeFromLastNavSegment: Double,
    wayPointIndex: Int,
    locale: Locale
): Pair<Int, List<NavSegment>> {
    // All strings here come from resources localized to the given locale.
    val instructions = mutableListOf<NavSegment>()
    val resources = getLocalizedResources(llConfig().requireApplicationContext(), locale)
    // The checkpoint may span several consecutive edges, starting at wayPointIndex and ending at
    // the returned index, inclusive.
    val indexOfLastEdgeOfSecurityCheckpoint = findIndexOfLastEdgeOfSecurityCheckpoint(navEdges, wayPointIndex)
    val securityCheckpointNavEdges = navEdges.subList(wayPointIndex, indexOfLastEdgeOfSecurityCheckpoint + 1)

    // The checkpoint is named after the first edge that has a POI; if no edge has one, the generic
    // security checkpoint string is used.
    val securityCheckpointName = securityCheckpointNavEdges.firstOrNull { it.poi != null }?.let {
        it.poi!!.name
    } ?: run {
        resources.getString(R.string.ll_navigation_security_checkpoint)
    }

    instructions.add(createWalkToPortalInstruction(transitTimeFromLastNavSegment, securityCheckpointName, wayPointIndex, locale))

    // The closed flag comes from that same first edge with a POI, and is false when there is none.
    val securityCheckpointTemporarilyClosed = securityCheckpointNavEdges.firstOrNull { it.poi != null }?.let {
        it.poi!!.isTemporarilyClosed
    } ?: run {
        false
    }

    val isSegmentClosed = formatIsSecurityCheckpointClosed(securityCheckpointTemporarilyClosed, resources)

    // The time shown as "+N" is summed over every edge of the checkpoint, and is omitted when it
    // is under 1.
    val estimatedTime = securityCheckpointNavEdges.map { it.effectiveTransitTime() }.sum()
    val segmentClosedTimeText = formatSecurityTransitTime(estimatedTime, resources)

    val destinationName = levelNamePlusDetails(
        securityCheckpointNavEdges.last().destinationNavNode.level.name,
        securityCheckpointNavEdges.last().destinationNavNode.level.details)

    // The level change runs from the first checkpoint edge's origin to the last edge's
    // destination, so a checkpoint that spans a level change reports the net difference.
    val levelDifference = securityCheckpointNavEdges.last().destinationNavNode.level.ordinal - securityCheckpointNavEdges.first().originNavNode.level.ordinal
    instructions.add(
        NavSegment(
            resources.getString(R.string.ll_pass_through_security, securityCheckpointName),
            destinationName,
            NavSegmentType.SecurityCheckpoint,
            securityCheckpointTemporarilyClosed,
            isSegmentClosed,
            segmentClosedTimeText,
            levelDifference,
            transitTimeFromLastNavSegment,
            0,
            wayPointIndex + 1))
    // The caller resumes walking edges from this index, so the checkpoint's other edges are not
    // processed again.
    return Pair<Int, List<NavSegment>>(indexOfLastEdgeOfSecurityCheckpoint, instructions)
}

/**
 * Produces a walk to the stop and then a ride segment counted as 1 stop. This lets
 * consolidateTransportationStops add stops when it merges consecutive rides of the same type.
 */
fun createInstructionsForTransportationPortal(
    navEdge: NavEdge,
    transitTimeFromLastNavSegment: Double,
    wayPointIndex: Int,
    locale: Locale
): List<NavSegment> {
    val instructions = mutableListOf<NavSegment>()
    val navSegmentType = findNavSegmentTypeForNavEdgeType(navEdge.navEdgeType)
    val resources = getLocalizedResources(llConfig().requireApplicationContext(), locale)
    val portalDestination = resources.getString(findPortalDestinationStringId(navSegmentType))
    instructions.add(createWalkToPortalInstruction(transitTimeFromLastNavSegment, portalDestination, wayPointIndex, locale))

    val levelDifference = computeLevelDifference(navEdge)
    // Throws unless the segment type is Train or Bus; Bus and Train edges map to exactly those
    // types.
    val instruction = findLevelTransportationPortalInstructionString(
        navSegmentType,
        1,
        calculateTimeString(resources, navEdge.effectiveTransitTime(), false),
        locale)
    val destinationName = levelNamePlusDetails(
        navEdge.destinationNavNode.level.name,
        navEdge.destinationNavNode.level.details)
    val walkingInstruction = NavSegment(
        instruction,
        destinationName,
        navSegmentType,
        false,
        "",
        "",
        levelDifference,
        navEdge.effectiveTransitTime(),
        1,
        wayPointIndex + 1)
    instructions.add(walkingInstruction)
    return instructions
}

/**
 * Walk segments never change level and never carry closure text; the destination string is
 * whatever portal or checkpoint name the caller passes.
 */
private fun createWalkToPortalInstruction(
    transitTimeFromLastNavSegment: Double,
    destination: String,
    wayPointIndex: Int?,
    locale: Locale
): NavSegment {
    val instruction = formatWalkingInstruction(transitTimeFromLastNavSegment, locale)
    val stopsCount = 0
    val navSegmentType: NavSegmentType = NavSegmentType.Walk
    val isSegmentClosed = false
    val segmentClosedText = ""
    val segmentClosedTimeText = ""
    val levelDifference = 0
    return NavSegment(instruction, destination, navSegmentType, isSegmentClosed, segmentClosedText, segmentClosedTimeText, levelDifference, transitTimeFromLastNavSegment, stopsCount, wayPointIndex)
}

// each call cancels the pending one and starts the wait again
fun <T> debounceFunctionFactory(
    waitMs: Long,
    destinationFunction: (T) -> Unit
): (T, CoroutineScope) -> Unit {
    // This job is captured by the returned lambda. Calls to one debounced function share it, while
    // separate factory calls get independent debouncers.
    var debounceJob: Job? = null

    return { debounceCallbackArg: T, coroutineScope: CoroutineScope ->
        debounceJob?.cancel()
        // Cancelling during delay drops that argument, so only the last argument given within
        // waitMs reaches destinationFunction. Exceptions thrown by destinationFunction go to
        // llFaultTolerantCoroutineExceptionHandler.
        debounceJob = coroutineScope.launch(llFaultTolerantCoroutineExceptionHandler) {
            delay(waitMs)
            destinationFunction(debounceCallbackArg)
        }
    }
}

/**
 * An empty query waits 1000 ms. Otherwise the wait is 950 divided by the length in whole
 * milliseconds: 1 char gives 950, 2 give 475, 3 give 316, and more than 950 chars give 0. The
 * isEmpty check keeps the division away from zero.
 */
fun debounceTimeForQuery(query: String): Long {
    val basisPoints = query.length.toLong()
    return if (query.isEmpty()) 1000 else 950 / basisPoints
}

/**
 * The three venue-specific keys for this venue get fixed disk names, and any other key is used
 * unchanged as its own name.
 */
fun deriveDiskNameForKey(venueID: String, key: String): String {
    if (isKeyVenueData(key, venueID)) {
        return "venueData"
    } else if (isKeyPOIs(key, venueID)) {
        return "pois"
    } else if (isKeyNav(key, venueID)) {
        return "nav"
    } else {
        return key
    }
}

fun deriveNavSegmentsFromNavPath(origin: LLLocation, destination: LLLocation, navPath: NavPath, locale: Locale): List<NavSegment> {
    // Nothing is produced when the path has no edges and origin and destination differ. With no
    // edges but equal endpoints, only Start and End segments result.
    if (!shouldDeriveNavSegments(origin, destination, navPath)) {
        return mutableListOf()
    }
    val instructions = mutableListOf<NavSegment>()
    var transitTimeFromLastNavSegment = 0.0
    // The edge walk below runs only when the path has waypoints. Without them the origin and
    // destination get a null waypoint index, and no walk, portal or checkpoint segments are
    // emitted.
    val originWayPointIndex = if (navPath.wayPoints.isNotEmpty()) {
        var index = 0
        index
    } else {
        null
    }
    instructions.add(createInstructionForOrigin(origin, originWayPointIndex, locale))
    val destinationWayPointIndex = originWayPointIndex?.let { it ->
        var index = it
        // Ordinary edges only add to the pending walking time. Each checkpoint, level-changing
        // portal or transport edge turns that pending time into a walk segment and resets it to
        // zero.
        while (index < navPath.navEdges.size) {
            val navEdge = navPath.navEdges[index]
            if (isSecurityCheckpointNavEdgeType(navEdge.navEdgeType)) {
                val result = createInstructionsForSecurityCheckpoint(navPath.navEdges, transitTimeFromLastNavSegment, index, locale)
                transitTimeFromLastNavSegment = 0.0
                instructions.addAll(result.second)
                // The index jumps to the checkpoint's last edge; the increment below then moves
                // past it.
                index = result.first
            } else if (isLevelChangingPortalNavEdgeType(navEdge.navEdgeType)) {
                instructions.addAll(createInstructionsForLevelChangingPortal(navEdge, transitTimeFromLastNavSegment, index, locale))
                transitTimeFromLastNavSegment = 0.0
            } else if (isTransportationNavEdgeType(navEdge.navEdgeType)) {
                instructions.addAll(createInstructionsForTransportationPortal(navEdge, transitTimeFromLastNavSegment, index, locale))
                transitTimeFromLastNavSegment = 0.0
            } else {
                transitTimeFromLastNavSegment += navEdge.effectiveTransitTime()
            }
            index++
        }
        // After the loop the index equals the edge count, so this is the index of the last edge.
        // For example, 5 edges give 4.
        index - 1
    }
    instructions.add(createInstructionForDestination(
        destination,
        transitTimeFromLastNavSegment,
        if (navPath.navEdges.isNotEmpty()) {
            // Only the final edge's own level change is reported on the destination segment.
            computeLevelDifference(navPath.navEdges.last())
        } else {
            0
        },
        destinationWayPointIndex,
        locale))
    // Consecutive rides of the same transport type are merged before the list is returned.
    return consolidateTransportationStops(instructions, locale)
}

/**
 * Returns the nearest node on the destination's level only if it lies strictly within 20 meters,
 * else null. This throws if the level has no nodes at all.
 */
fun determineDestinationNavNode(navNodes: List<NavNode>, destination: LatLngLevel): NavNode? =
        findClosestNavNodeOnSameLevelWithinRange(navNodes, destination, 20.0)

/**
 * Only escalators and stairs are inaccessible; elevators, ramps, ground, transport and checkpoints
 * all count as accessible.
 */
fun determineIfIsAccessible(navEdgeType: NavEdgeType) = (navEdgeType != NavEdgeType.Escalator) && (navEdgeType != NavEdgeType.Stairs)

/**
 * The checkpoint flag wins over any type string. Null or empty becomes Ground, and any text
 * containing "shuttle" in any case becomes Bus. Other text must match an enum name exactly, so
 * "Elevator" works while "elevator" throws IllegalArgumentException.
 */
fun determineNavEdgeType(navEdgeTypeString: String?, isSecurityCheckpoint: Boolean): NavEdgeType {
    return if (isSecurityCheckpoint) {
        NavEdgeType.SecurityCheckpoint
    } else {
        if (navEdgeTypeString.isNullOrEmpty()) {
            NavEdgeType.Ground
        } else if (navEdgeTypeString.lowercase(Locale.getDefault()).contains("shuttle")) {
            NavEdgeType.Bus
        } else {
            NavEdgeType.valueOf(navEdgeTypeString)
        }
    }
}


fun determineOriginNavNode(navNodes: List<NavNode>, origin: LatLngLevel) =
        findClosestNavNodeOnSameLevelWithinRange(navNodes, origin, 20.0)


/**
 * The closed flag is copied first, then queue time, realness and expiry are refreshed together.
 */
fun determineQueueStatusOpenOrClosedAndMaybeQueueTime(
    poiToUpdate: POI,
    dynamicPOIListEntry: LLDynamicPOIListEntry) {
    poiToUpdate.isTemporarilyClosed = dynamicPOIListEntry.isTemporarilyClosed
    determineQueueTimeAndTimeIsRealAndQueueTimeExpiresAt(poiToUpdate, dynamicPOIListEntry)
}

fun determineQueueTimeAndTimeIsRealAndQueueTimeExpiresAt(
    poiToUpdate: POI,
    dynamicPOIListEntry: LLDynamicPOIListEntry) {
    var timeIsReal = dynamicPOIListEntry.timeIsReal
    val dynamicAttributes = dynamicPOIListEntry.dynamicAttributes
    var queueTime = dynamicPOIListEntry.queueTime
    val queueTimeDefaultNegative123456789 = -123456789
    // A missing queue time falls back to "nav.default" as an Int or a numeric String. In that case
    // timeIsReal keeps the entry's value.
    if (null == queueTime) {
        // fall back to the default queue time of the dynamic attributes
        queueTime = when(val default = dynamicAttributes["nav.default"]) {
            is Int -> default
            is String -> default.toInt()
            else -> {
                // When no usable default exists, the queue time becomes the negative sentinel and
                // is marked as not real.
                timeIsReal = false
                queueTimeDefaultNegative123456789
            }
        }
    }
    poiToUpdate.queueTime = queueTime
    poiToUpdate.timeIsReal = timeIsReal
    // Expiry is recomputed on every update from the entry's time-to-live, counted from now.
    poiToUpdate.queueTimeExpiresAt = calculateQueueTimeExpiresAt(dynamicPOIListEntry.dynamicAttributes)
}

fun directNavPathExists(llState: LLState) = llState.directNavPath?.let {
        navPathHasNavEdges(it)
    } ?: false

/**
 * Returns true if any current property is absent from shared preferences or differs from the
 * stored string. saveAppAndUserProperties writes the same keys, so the two work as a pair.
 */
fun doLogAnalyticsEventAppAndUserProperties(accountID: String): Boolean {
    val llSharedPreferences = LLSharedPreferences()
    var doAnyValuesDiffer = false
    getCurrentAppAndUserProperties(accountID).forEach { (key, value) ->
        if (!(llSharedPreferences.sharedPreferenceForKeyExists(key) &&
                    (value == llSharedPreferences.loadStringSharedPreference(key)))) {
            doAnyValuesDiffer = true
        }
    }
    return doAnyValuesDiffer
}

/**
 * The pair is read as first then second corner. It counts as crossing when the second longitude is
 * not greater than the first, e.g. 170 then -170; equal longitudes also count.
 */
fun doesBoundingBoxSpanAntiMeridian(boundingBox: Pair<LatLng, LatLng>) = // NE longitude must be >= SW longitude
        boundingBox.second.longitude <= boundingBox.first.longitude

fun equalsLastFlight(rawTime: String): Boolean {
    return rawTime.equals("lastflight", ignoreCase = true)
}

/**
 * A feature without a "category" property is never a section.
 */
fun featureRepresentsASection(feature: Feature): Boolean {
    if (feature.hasProperty("category")) {
        val categoryValue = feature.getStringProperty("category")
        return categoryValue.startsWith("section.")
    }
    return false
}

/**
 * Keeps only keys of the seven recognised kinds for this venue and drops everything else,
 * including keys for other venues.
 */
fun filterKeyListForDesiredKeys(venueID: String, keyList: List<String>): List<String> =
    keyList.filter {
        isKeyVenueData(it, venueID) ||
        isKeyBaseMap(it, venueID) ||
        isKeyStructureAndLevelMap(it, venueID) ||
        isKeyStyle(it, venueID) ||
        isKeyTheme(it, venueID) ||
        isKeyPOIs(it, venueID) ||
        isKeyNav(it, venueID)
    }

/**
 * A null or empty subtype map disables subtype filtering, and the accessibility check applies only
 * when Accessible is requested.
 */
fun filterNavEdges(
    navEdges: List<NavEdge>,
    queueSubtypes: Map<QueueType, List<QueueSubtype>>?,
    navAccessibilityType: NavAccessibilityType
): List<NavEdge> {
    val navAccessibilityTypeAccessible = NavAccessibilityType.Accessible == navAccessibilityType
    val filteredNavEdges = navEdges.filter { navEdge: NavEdge ->
        var preservePathThroughEdge = true
        // if considering accessibility, then prohibit inaccessible paths
        if (navAccessibilityTypeAccessible && !navEdge.isAccessible)
            // Once cleared, this flag stays false, because the queue check below ANDs into it.
            preservePathThroughEdge = false
        // if enabling queue subtypes, then prohibit the ones disabled
        if (!queueSubtypes.isNullOrEmpty()) {
            // only where it matters...
            if (navEdge.isSecurityCheckpoint) {
                // Checkpoint edges with a queue type survive only if that type is enabled and the
                // edge's subtype is in its list. Non-checkpoint edges are unaffected.
                val queueType = navEdge.queueType()
                // edges without a queue type are kept
                preservePathThroughEdge = preservePathThroughEdge && ((null == queueType) ||
                        (queueSubtypes.containsKey(queueType)
                                && queueSubtypes.getValue(queueType).contains(navEdge.queueSubtype())))
            }
        }
        return@filter preservePathThroughEdge
    }
    Log.d("dorvomex", "filterNavEdges before |${navEdges.size}| vs after |${filteredNavEdges.size}|")
    return filteredNavEdges
}

/**
 * Drops results whose POI is not navigable.
 */
fun filterOutNonNavigableLocations(searchResultPOIs: List<SearchResultPOI>) =
        searchResultPOIs.filter { it.poi.isNavigable() }

/**
 * Keeps only SearchResultPOI entries, so every other kind of SearchResult is removed.
 */
fun filterOutSearchSuggestionsFromRecentSearches(recentSearches: List<SearchResult>): List<SearchResult> =
        recentSearches.filterIsInstance(SearchResultPOI::class.java)

/**
 * A venue with one building always returns it, even for a point outside it. Otherwise the bounding
 * box match is tried first, then the polygon test among those matches, then the nearest centre.
 */
fun findClosestBuilding(buildings: List<Building>, latLng: LatLng): Building? {
    if (buildings.size == 1) {
        return buildings.first()
    } else {
        val matchingBoundingBoxes = buildings.filter { building -> isLatLngInBoundingBox(latLng, building.boundingBox) }
        if (matchingBoundingBoxes.isEmpty()) {
            return null
        } else if (matchingBoundingBoxes.size == 1) {
            return matchingBoundingBoxes.first()
        } else {
            val matchingBuildingPolygons = matchingBoundingBoxes.filter { building -> isLatLngInBoundsPolygon(latLng, building.boundsPolygon) }
            return if (matchingBuildingPolygons.isEmpty()) {
                // When boxes overlap but no polygon contains the point, the overlapping building
                // whose centre is closest is chosen.
                val matchingClosestBuilding = matchingBoundingBoxes.minByOrNull { building ->
                    distanceInMeters(latLng, building.center)
                }
                matchingClosestBuilding
            } else {
                matchingBuildingPolygons.firstOrNull()
            }
        }
    }
}

/**
 * Throws NullPointerException when no node shares the level ordinal.
 */
fun findClosestNavNodeOnSameLevel(navNodes: List<NavNode>, latLngLevel: LatLngLevel): NavNode {
    return navNodes.filter { latLngLevel.level.ordinal == it.level.ordinal }
        .minByOrNull { navNode -> latLngLevel.latLng.distanceTo(navNode.latLng) }!!
}

/**
 * The range is exclusive: a node exactly 20 meters away in the callers above gives null.
 */
fun findClosestNavNodeOnSameLevelWithinRange(navNodes: List<NavNode>, latLngLevel: LatLngLevel, rangeInMeters: Double): NavNode? {
    val closestNavNode = findClosestNavNodeOnSameLevel(navNodes, latLngLevel)
    return if (latLngLevel.latLng.distanceTo(closestNavNode.latLng) < rangeInMeters) {
        closestNavNode
    } else {
        null
    }
}

/**
 * Only the four level-changing segment types have strings; any other type throws
 * IllegalArgumentException.
 */
fun findLevelChangingPortalInstructionStringId(
        navSegmentType: NavSegmentType,
        levelDifference: Int
): Int {
    val navSegmentTypes = mapOf(
            NavSegmentType.Elevator to mapOf(
                    LevelChangeDirection.Up to R.string.ll_take_elevator_up,
                    LevelChangeDirection.Down to R.string.ll_take_elevator_down,
                    LevelChangeDirection.Same to R.string.ll_take_elevator
            ),
            NavSegmentType.Escalator to mapOf(
                LevelChangeDirection.Up to R.string.ll_take_escalator_up,
                LevelChangeDirection.Down to R.string.ll_take_escalator_down,
                LevelChangeDirection.Same to R.string.ll_take_escalator
            ),
            NavSegmentType.Ramp to mapOf(
                LevelChangeDirection.Up to R.string.ll_take_ramp_up,
                LevelChangeDirection.Down to R.string.ll_take_ramp_down,
                LevelChangeDirection.Same to R.string.ll_take_ramp
            ),
            NavSegmentType.Stairs to mapOf(
                LevelChangeDirection.Up to R.string.ll_take_stairs_up,
                LevelChangeDirection.Down to R.string.ll_take_stairs_down,
                LevelChangeDirection.Same to R.string.ll_take_stairs
            ))

    if (!navSegmentTypes.keys.contains(navSegmentType)) {
        throw IllegalArgumentException("While finding instruction string ID, expected level-changing portal but got |$navSegmentType|")
    }

    // The sign of the difference picks the direction, e.g. 2 means Up and -1 means Down. The else
    // branch cannot be reached for an Int.
    val levelChangeDirection: LevelChangeDirection = when {
        levelDifference > 0 -> LevelChangeDirection.Up
        levelDifference == 0 -> LevelChangeDirection.Same
        levelDifference < 0 -> LevelChangeDirection.Down
        else -> throw IllegalStateException("Expected |$levelDifference| to be any Int")
    }

    return navSegmentTypes.getValue(navSegmentType).getValue(levelChangeDirection)
}

/**
 * Only Train and Bus are accepted.
 */
fun findLevelTransportationPortalInstructionString(
    navSegmentType: NavSegmentType,
    stopsCount: Int,
    transitTimeString: String,
    locale: Locale
): String {
    val resources = getLocalizedResources(llConfig().requireApplicationContext(), locale)
    val navSegmentTypes = mapOf(
        NavSegmentType.Train to R.plurals.ll_take_train,
        NavSegmentType.Bus to R.plurals.ll_take_bus)

    if (!navSegmentTypes.keys.contains(navSegmentType)) {
        throw IllegalArgumentException("While finding transportation instruction string ID, expected transportation portal but got |$navSegmentType|")
    }

    val stringId = navSegmentTypes.getValue(navSegmentType)
    // stopsCount both selects the plural form and fills the first placeholder; the time string
    // fills the second.
    return resources.getQuantityString(stringId, stopsCount, stopsCount, transitTimeString)
}

/**
 * Throws NoSuchElementException when no edge joins the two nodes in that direction.
 */
fun findNavEdgeByOriginAndDestination(navEdges: List<NavEdge>, originNavNode: NavNode, destinationNavNode: NavNode): NavEdge {
    return navEdges.first { navEdge -> (navEdge.originNavNode == originNavNode && navEdge.destinationNavNode == destinationNavNode) }
}

/**
 * The when covers every edge type one to one, so adding a NavEdgeType requires a branch here.
 */
fun findNavSegmentTypeForNavEdgeType(navEdgeType: NavEdgeType): NavSegmentType {
    return when(navEdgeType) {
        NavEdgeType.Ground -> NavSegmentType.Walk
        NavEdgeType.Train -> NavSegmentType.Train
        NavEdgeType.Stairs -> NavSegmentType.Stairs
        NavEdgeType.Elevator -> NavSegmentType.Elevator
        NavEdgeType.Escalator -> NavSegmentType.Escalator
        NavEdgeType.Ramp -> NavSegmentType.Ramp
        NavEdgeType.Bus -> NavSegmentType.Bus
        NavEdgeType.SecurityCheckpoint -> NavSegmentType.SecurityCheckpoint
    }
}

/**
 * Walk, Starting, Ending and SecurityCheckpoint have no portal name and throw.
 */
fun findPortalDestinationStringId(navSegmentType: NavSegmentType): Int {
    val navSegmentDestinationTypes = mapOf(
            NavSegmentType.Elevator to R.string.ll_elevator,
            NavSegmentType.Escalator to R.string.ll_escalator,
            NavSegmentType.Ramp to R.string.ll_ramp,
            NavSegmentType.Stairs to R.string.ll_stairs,
            NavSegmentType.Train to R.string.ll_train,
            NavSegmentType.Bus to R.string.ll_bus)
    if (!navSegmentDestinationTypes.keys.contains(navSegmentType)) {
        throw IllegalArgumentException("While finding destination string ID, expected |${navSegmentDestinationTypes.keys}| but got |$navSegmentType|")
    }
    return navSegmentDestinationTypes.getValue(navSegmentType)
}

private fun formatIsSecurityCheckpointClosed(
    securityCheckpointTemporarilyClosed: Boolean,
    resources: Resources
) = if (securityCheckpointTemporarilyClosed) {
        resources.getString(R.string.ll_directions_closed)
    } else {
        ""
    }

/**
 * Only times of at least 1 minute are shown, rounded, e.g. 2.6 gives "3"; shorter times give an
 * empty string.
 */
private fun formatSecurityTransitTime(estimatedTime: Double, resources: Resources) =
    if (estimatedTime >= 1) {
        resources.getString(R.string.ll_plus_minutes, estimatedTime.roundToInt().toString())
    } else {
        ""
    }

/**
 * Uses the unabbreviated minute wording, e.g. a walk of 0.4 gets the "less than 1 minute" text.
 */
fun formatWalkingInstruction(transitTimeFromLastNavSegment: Double, locale: Locale): String {
    val resources = getLocalizedResources(llConfig().requireApplicationContext(), locale)
    val transitTimeString = calculateTimeString(resources, transitTimeFromLastNavSegment, false)
    return resources.getString(R.string.ll_walk_n_minutes_to, transitTimeString)
}

/**
 * Keys are string resource IDs, not the key strings themselves. Values such as time zone and
 * locale are read at call time, so they change when the device settings do.
 */
fun getCurrentAppAndUserProperties(accountID: String): Map<Int, String> {
    return mapOf(
        R.string.ll_shared_preferences_key_account_id to accountID,
        R.string.ll_shared_preferences_key_locusMapsAndroidSDKVersionName to getLocusMapsAndroidSDKVersionName(),
        R.string.ll_shared_preferences_key_locusMapsAndroidSDKProductName to "LocusMaps Android SDK",
        R.string.ll_shared_preferences_key_time_zone to TimeZone.getDefault().id,
        R.string.ll_shared_preferences_os_version to getAndroidVersionCode().toString(),
        R.string.ll_shared_preferences_ui_locale to Locale.getDefault().toString(),
        R.string.ll_shared_preferences_host_app_id to getHostAppClassAppName(),
        R.string.ll_shared_preferences_host_app_version to getHostAppVersionName()
    )
}

/**
 * Requires llState.venue to be set, or !! throws.
 */
fun getDefaultLatLng(llState: LLState): LatLng {
    return llState.venue!!.venueCenter
}

fun getDefaultZoomRadius(llState: LLState): Int {
    return llState.venue!!.venueRadius
}

/**
 * An empty path falls back to the node nearest the origin on its level. This throws if navNodes or
 * origin is null or that level has no nodes.
 */
fun getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(llState: LLState, navPath: NavPath): NavNode =
        if (navPath.navEdges.isNotEmpty()) {
            navPath.navEdges.first().originNavNode
        } else {
            findClosestNavNodeOnSameLevel(llState.navNodes!!, llState.origin!!)
        }

/**
 * Only features already rendered inside the rectangle are seen.
 */
fun getVisibleEntityIDs(
    mapboxMap: MapboxMap,
    rectF: RectF
): List<String> {
    val features = mapboxMap.queryRenderedFeatures(rectF)

    // Keeps point geometries from the "poi" layer, comparing the geometry type case-insensitively.
    val pois = features.filter {
        (it.getStringProperty("aiLayer") == "poi" &&
                it.geometry()?.type()?.lowercase(Locale.getDefault()) == "point")
    }

    // The same POI can be rendered as several features, so the IDs are de-duplicated.
    val visibleEntityIDs = pois.map { it.getStringProperty("id") }.distinct()

    return visibleEntityIDs
}

/**
 * Both latitudes must lie within ±90 and both longitudes within lngMin() to 180. The
 * non-short-circuit and evaluates all four checks.
 */
fun isBoundingBoxValid(boundingBox: Pair<LatLng, LatLng>) =
        isLatitudeInValidRange(boundingBox.first.latitude) and
                isLatitudeInValidRange(boundingBox.second.latitude) and
                isLongitudeInValidRange(boundingBox.first.longitude) and
                isLongitudeInValidRange(boundingBox.second.longitude)

/**
 * Returns true when the camera target is not within the zoom-based threshold of the location, or
 * when the location is on a different ordinal. A null location gives false.
 */
fun isCameraTargetNearLocation(cameraTarget: LatLng, location: LatLngLevel?, currentOrdinal: Int, zoom: Double): Boolean {
    val threshold = followMeModePanThreshold(zoom)
    return location?.let {
        (!latLngNearlyEqual(
            cameraTarget,
            location.latLng,
            threshold)
                or
                (currentOrdinal != location.level.ordinal))
    } ?: false
}

fun isLatLngInBoundingBox(latLng: LatLng, boundingBox: Pair<LatLng, LatLng>): Boolean {
    // Latitude bounds are taken as min and max, so the order of the two corners does not matter
    // for latitude.
    val neLatitude = max(boundingBox.first.latitude, boundingBox.second.latitude)
    val swLatitude = min(boundingBox.first.latitude, boundingBox.second.latitude)
    val withinLatitude = (swLatitude <= latLng.latitude && latLng.latitude <= neLatitude)
    val withinLongitude : Boolean
    if (!doesBoundingBoxSpanAntiMeridian(boundingBox)) {
        // standard case, no anti meridian
        val neLongitude = max(boundingBox.first.longitude, boundingBox.second.longitude)
        val swLongitude = min(boundingBox.first.longitude, boundingBox.second.longitude)
        withinLongitude = (swLongitude <= latLng.longitude && latLng.longitude <= neLongitude)
        return (withinLatitude && withinLongitude)
    } else {
        // case where bounding box spans antimeridian
        // split into east part and west part
        var ne = Pair(LatLng(boundingBox.first.latitude, boundingBox.first.longitude), LatLng(boundingBox.second.latitude, 180.0))
        var sw = Pair(LatLng(boundingBox.first.latitude, lngMin()), LatLng(boundingBox.second.latitude, boundingBox.second.longitude))
        return  isLatLngInBoundingBox(latLng, ne) || isLatLngInBoundingBox(latLng, sw)
    }
}

// Ray casting: the point is inside if a ray from it crosses the polygon's edges an odd number of times
fun isLatLngInBoundsPolygon(point: LatLng, boundsPolygon: List<LatLng>) =
        boundsPolygon.foldIndexed(0) { index, acc, lng ->
                val lng2 = boundsPolygon[(index + 1).rem(boundsPolygon.size)]
                // Consecutive identical vertices are skipped, and the last vertex is paired with
                // the first through rem. An empty polygon gives a count of 0, which means outside.
                if (lng != lng2 && rayCrossesSegment(
                        point,
                        lng,
                        lng2
                    )
                ) acc + 1 else acc
        } % 2 == 1


fun isLevelChangingPortalNavEdgeType(navEdgeType: NavEdgeType): Boolean =
    listOf(
        NavEdgeType.Elevator,
        NavEdgeType.Escalator,
        NavEdgeType.Ramp,
        NavEdgeType.Stairs).contains(navEdgeType)

fun isReadyToShowDirectionsSummaryButton(llState: LLState): Boolean = llState.origin != null && llState.destination != null

fun isSearchFieldPopulated(llState: LLState): Boolean = llState.proximitySearchQuery != null

fun isSecurityCheckpointNavEdgeType(navEdgeType: NavEdgeType): Boolean =
    navEdgeType == NavEdgeType.SecurityCheckpoint

fun isTransportationNavEdgeType(navEdgeType: NavEdgeType): Boolean =
    listOf(
        NavEdgeType.Bus,
        NavEdgeType.Train).contains(navEdgeType)

fun isTransportationNavSegmentType(navSegmentType: NavSegmentType): Boolean =
    listOf(
        NavSegmentType.Bus,
        NavSegmentType.Train).contains(navSegmentType)

/**
 * The pattern is compiled on each call.
 */
fun isValidAnalyticsUserPropertyKey(key: String): Boolean {
    // keys have 1 to 128 characters, start with a letter and contain only letters, digits and underscores
    if (key.length in 1..128) {
        val pattern = Pattern.compile("^[a-zA-Z][_a-zA-Z0-9]*$")
        val matcher = pattern.matcher(key)
        return matcher.matches()
    } else {
        return false
    }
}

/**
 * A null value is valid; a non-null value is valid up to 128 characters.
 */
fun isValidAnalyticsUserPropertyValue(value: String?): Boolean {
    value?.let{
        return value.length <= 128
    } ?: return true
}

fun isVenueListAvailableOnDevice() = fileForVenueList().exists()

fun levelNamePlusDetails(name: String, details: String) = llConfig().requireApplicationContext().getString(R.string.ll_level_name_plus_level_details, name, details)

fun levelNamePlusDetailsAndBuildingName(level: Level) = llConfig().requireApplicationContext().getString(R.string.ll_level_status, level.name, level.details, level.building.name)

/**
 * Null parts are dropped but empty strings still count. With four parameters, the count never
 * exceeds 4, so the else branch cannot be reached.
 */
fun locationLabel(nearbyLandmark: String?, levelName: String?, buildingName: String?, securityString: String?): String =
        listOfNotNull(
            nearbyLandmark?.let { llConfig().requireApplicationContext().getString(R.string.ll_near_nearby_landmark, it) },
            levelName,
            buildingName,
            securityString,
        ).let {
            when (it.count()) {
                0 -> ""
                1 -> it[0]
                2 -> llConfig().requireApplicationContext().getString(R.string.ll_location_with_two_elements, it[0], it[1])
                3 -> llConfig().requireApplicationContext().getString(R.string.ll_location_with_three_elements, it[0], it[1], it[2])
                4 -> llConfig().requireApplicationContext().getString(R.string.ll_location_with_four_elements, it[0], it[1], it[2], it[3])
                else -> throw IllegalArgumentException("Cannot form label from |$it|")
            }
        }

/**
 * Edges whose POI is temporarily closed cost 999.0 instead of their usual time; edges without a
 * POI keep their time.
 */
fun makeClosedEdgesTheSlowestOptionButNotInfinitelySlow(navEdge: NavEdge) =
        // closed edges get a large but finite transit time
        navEdge.effectiveTransitTime().let { if (navEdge.poi?.isTemporarilyClosed ?: false) { 999.0 } else { it } }

fun markWholeRouteClosedIfContainsOneClosedSegment(
    closedTextView: TextView,
    navigationSegments: List<NavSegment>
) {
    // The view is hidden first, so a route without closed segments leaves it hidden. Only the
    // first closed segment's text is shown.
    closedTextView.visibility = View.GONE
    navigationSegments.firstOrNull { navSegment -> navSegment.isTemporarilyClosed }?.let { closedSegment ->
        closedTextView.text = closedSegment.segmentClosedText
        closedTextView.visibility = View.VISIBLE
    }
}

/**
 * Each result is moved to the front in turn, so the last one ends first. For example, results [A,
 * B] with recent [B, C] give [B, A, C].
 */
fun maybePrependToRecentSearches(searchResults: List<SearchResult>, recentSearches: List<SearchResult>) =
        searchResults.fold(recentSearches) { acc, searchResult ->
            maybePrependToRecentSearches(searchResult, acc)
        }

fun navPathHasNavEdges(navPath: NavPath) = navPath.navEdges.isNotEmpty()

/**
 * Valid indexes are 0 through lastIndex inclusive, so an empty segment list rejects every index.
 */
fun navSegmentIndexIsNotOutOfBounds(llState: LLState, nextNavSegmentIndex: Int) =
        (nextNavSegmentIndex >= 0) && (nextNavSegmentIndex <= llState.currentNavSegments.lastIndex)

fun navSegmentsExistForAtLeastOneAccessibilityType(
    navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>?
) =
        navSegmentsByNavAccessibilityType?.let { map ->
            map.values.any { navSegment ->
                navSegmentsExist(
                    navSegment
                )
            }
        } ?: false

/**
 * With "selectorOrder", buildings sort by their ID's position in that array. IDs not listed get -1
 * and come before all listed ones. Without it, buildings sort by name.
 */
fun orderBuildings(buildings: List<Building>, venueData: JsonObject): List<Building> =
    if (venueData.has("selectorOrder")) {
        val selectorOrderList = venueData.getAsJsonArray("selectorOrder").map { jsonElement ->
            jsonElement.asString
        }
        buildings.sortedWith(Comparator { o1, o2 ->
            compareValues(selectorOrderList.indexOf(o1.id), selectorOrderList.indexOf(o2.id))
        })
    } else {
        buildings.sortedWith(Comparator { o1, o2 ->
            compareValues(o1.name, o2.name)
        })
    }

/**
 * The highest ordinal comes first, so upper levels lead the list.
 */
fun orderLevels(levels: List<Level>) = levels.sortedByDescending { level -> level.ordinal }

/**
 * Requires the state and its POIs to be non-null. The new badge is appended to the existing ones,
 * then set and shown in one multi-action dispatch.
 */
fun overrideMapBadgeInternal(llViewModel: LLViewModel, poiID: String, mapboxImageID: String) {
    val pois = llViewModel.llState.value!!.pois!!
    val poi = findPOIByPOIID(pois, poiID)
    val llViewModelStateMutable = CustomBadge(poi, mapboxImageID)
    val newCustomBadges = llViewModel.llState.value!!.customBadges.plus(llViewModelStateMutable)
    val actions = listOf(
        LLAction.SetCustomBadges(newCustomBadges),
        LLAction.ShowCustomBadgesStart)
    llViewModel.dispatchMultipleActions(actions)
}

fun poiRepresentsASection(poi: POI): Boolean {
    return poi.category.startsWith("section.")
}

fun poisOnOrdinal(pois: List<POI>, ordinal: Int) =
    pois.filter { poi -> poi.level.ordinal == ordinal }

/**
 * An empty list is returned when badges are hidden or there are none.
 */
fun provideCustomBadgesIfShouldBeShown(
    areCustomBadgeShown: Boolean,
    customBadges: List<CustomBadge>): List<CustomBadge> =
    if (!areCustomBadgeShown || customBadges.isEmpty()) { emptyList() } else { customBadges }

fun queueTypeTypeSecurityLane(queueTypes: List<QueueType>): QueueType? =
        queueTypes.firstOrNull { queueType -> queueType.id == "SecurityLane" }

/**
 * Null when there is no "SecurityLane" type, or it has no subtypes, or none has the ID "general".
 */
fun queueTypeTypeSecurityLaneGeneral(queueTypes: List<QueueType>): QueueSubtype? =
        queueTypeTypeSecurityLane(queueTypes)?.queueSubtypes?.firstOrNull { queueSubtype -> queueSubtype.id == "general" }

/**
 * Tests whether a ray from the point toward increasing longitude crosses segment a–b.
 */
fun rayCrossesSegment(
        point: LatLng,
        a: LatLng,
        b: LatLng
): Boolean {
    var px = point.longitude
    var py = point.latitude
    var ax = a.longitude
    var ay = a.latitude
    var bx = b.longitude
    var by = b.latitude
    // The endpoints are ordered so a is the lower one by latitude, which the range checks below
    // rely on.
    if (ay > by) {
        ax = b.longitude
        ay = b.latitude
        bx = a.longitude
        by = a.latitude
    }
    // alter longitude to cater for 180 degree crossings
    if (px < 0) {
        px += 360.0
    }
    if (ax < 0) {
        ax += 360.0
    }
    if (bx < 0) {
        bx += 360.0
    }
    // A point level with a vertex is nudged up slightly, so a ray through a shared vertex is not
    // counted for both adjoining edges.
    if ((py == ay) || (py == by)) {
        py += 0.00000001
    }
    // Above, below or to the right of the segment, the ray cannot cross it. Left of both
    // endpoints, it always does.
    if (py > by || py < ay || px > max(ax, bx)) {
        return false
    }
    if (px < min(ax, bx)) {
        return true
    }
    // Equal x values give infinite slopes, so a vertical segment is crossed only when the point's
    // slope is also infinite.
    val slopeRaw = if (ax != px) ((py - ay) / (px - ax)) else Double.POSITIVE_INFINITY
    val capA = if (ax != bx) ((by - ay) / (bx - ax)) else Double.POSITIVE_INFINITY

    // Within the segment's box, the ray crosses when the slope from a to the point is at least the
    // segment's slope.
    return slopeRaw >= capA
}

/**
 * Stores the same property map that doLogAnalyticsEventAppAndUserProperties compares against.
 */
fun saveAppAndUserProperties(accountID: String) {
    val llSharedPreferences = LLSharedPreferences()
    getCurrentAppAndUserProperties(accountID).forEach { (key, value) ->
        llSharedPreferences.saveStringSharedPreference(key, value)
    }
}

/**
 * Airport venues include their airport code in the hint, and every other category gets the plain
 * search hint.
 */
fun searchTextViewHint(llState: LLState): String =
    if ("airport" == llState.venue!!.category) {
        llConfig().requireApplicationContext().getString(R.string.ll_search_venue, llState.venue!!.airportCode)
    } else {
        llConfig().requireApplicationContext().getString(R.string.ll_search)
    }

fun setNavigationInstructionImageViewResource(
    levelDifference: Int,
    navSegmentType: NavSegmentType,
    imageView: ImageView
) {
    // Zero uses the flat icon, any positive difference the up icon, and any negative difference
    // the down icon.
    val drawableResource = when {
        levelDifference == 0 -> NavSegmentType.getResourceId(navSegmentType)
        levelDifference >= 1 -> NavSegmentType.getUpResourceId(navSegmentType)
        else -> NavSegmentType.getDownResourceId(navSegmentType)
    }
    imageView.setImageResource(drawableResource)
}

/**
 * Equal origin and destination allow segments even for a path without edges.
 */
fun shouldDeriveNavSegments(origin: LatLngLevel, destination: LatLngLevel, navPath: NavPath) =
        navPathHasNavEdges(navPath) || areLatLngLevelEqual(origin, destination)

/**
 * True only when the whole string is "about:", in any case.
 */
fun tryExtractAboutColon(s: String) =
        s.lowercase(Locale.getDefault()) == "about:"

fun updateLevelStatusMaybe(
        llViewModel: LLViewModel,
        llLevelStatus: View,
        llLevelStatusTextView: TextView
) {
    llViewModel.llState.value!!.selectedLevel?.let { selectedLevel ->
        val newLevelStatus = levelNamePlusDetailsAndBuildingName(selectedLevel)
        // Setting the text and fading in happen only when the level status text changes. This
        // avoids restarting the fade for the same level.
        if (newLevelStatus != llLevelStatusTextView.text) {
            llLevelStatusTextView.text = newLevelStatus
            val fader = Fader(llLevelStatus)
            fader.show()
            // The status is hidden 5000 ms later on the main looper; each change schedules its own
            // hide.
            Handler(Looper.getMainLooper(), null).postDelayed(LLFaultTolerantRunnable { fader.hide() }, 5000)
        }
    }
}

/**
 * Moves the result to the front and removes every equal entry from the rest. The list has no size
 * cap.
 */
fun maybePrependToRecentSearches(
        searchResult: SearchResult,
        recentSearches: List<SearchResult>
) = listOf(searchResult) + recentSearches.filter { it != searchResult }

/**
 * The offset points opposite the bearing, e.g. bearing 0 gives -0.00002 latitude, and bearing 90
 * gives almost 0.
 */
fun calculateLatitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(bearing: Double) = -0.00002 * cos(Math.toRadians(bearing))

/**
 * For example, bearing 90 gives -0.00002 longitude and bearing 0 gives 0.
 */
fun calculateLongitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(bearing: Double) = -0.00002 * sin(Math.toRadians(bearing))

/**
 * A threshold in meters is turned into degrees by dividing by 111139, roughly meters per degree.
 * For example, zoom 17 gives 500/111139, about 0.0045.
 */
fun followMeModePanThreshold(zoom: Double) =
        when {
            zoom < 10 -> 2000
            zoom < 16 -> 1500
            zoom < 19 -> 500
            else -> 1
        }.toDouble()/111139

// convert metersPerPixel to zoom, capped at 20

fun getZoomForMetersPerPixel(metersPerPixel: Double, latitude: Double) =
        if (metersPerPixel != 0.0) {
            // A zero value returns 20 directly, avoiding division by zero. Any computed zoom is
            // also capped at 20.
            Math.min(
                    log2(metersPerPixelToZoomConstantAtVenueCenterLat(latitude) / metersPerPixel),
                    20.0)
        } else {
            20.0
        }

fun isLatitudeInValidRange(latitude: Double) = (-90.0 <= latitude) and (latitude <= 90.0)

fun isLongitudeInValidRange(longitude: Double) = (lngMin() <= longitude) and (longitude <= 180.0)

/**
 * This is the equatorial radius 6378137 m scaled by the cosine of latitude, so at latitude 60 it
 * is half the equator value of about 78271.5.
 */
fun metersPerPixelToZoomConstantAtVenueCenterLat(latitude: Double) =
        cos(latitude * Math.PI / 180.0) * Math.PI * 6378137 / 256.0

fun navSegmentsExist(navSegments: List<NavSegment>?) = !navSegments.isNullOrEmpty()

/**
 * Skipped only when there is no referrer and the view was user-initiated.
 */
fun skipLoggingEntityView(referrer: String?, isUserInitiated: Boolean) =
        (null == referrer) && isUserInitiated
