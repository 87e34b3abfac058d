package com.dorvomex.sdk.llprivate

import android.graphics.Typeface
import com.dorvomex.sdk.R
import com.google.gson.JsonObject
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Date
import java.util.PriorityQueue

// The venue's domain types, as the venue data files and the nav graph describe them.

/** A building of the venue with its levels, ordered by ordinal. */
class Building(
    val id: String,
    val name: String,
    val levels: List<Level>,
    val defaultLevel: Level,
    val center: LatLng,
    val boundingBox: Pair<LatLng, LatLng>,
    val boundsPolygon: List<LatLng>
) {
    override fun toString() = "Building($id)"
}

/** A node of the venue's navigation graph. */
data class NavNode(val id: String, val level: Level, val latLng: LatLng) {
    override fun toString() = id
}

/** One cubic Bezier piece of a curved nav edge: start, two control points and end. */
data class BezierDefinition(val start: LatLng, val `in`: LatLng, val out: LatLng, val end: LatLng)

/** A queue type of the venue (e.g. security lanes) and its subtypes. */
data class QueueType(val id: String, val queueSubtypes: List<QueueSubtype>)

/** The user's position on a level; its radius is the horizontal accuracy in meters. */
class CurrentLocation(latLng: LatLng, level: Level, accuracy: Int) :
    LLLocation(latLng, level, accuracy, llCurrentLocationName())

enum class LinkType { PRIMARY, GRAB, MENU, SHOP }

enum class LevelChangeDirection { Up, Down, Same }

/** One opening window of one day. */
data class OperatingHoursClause(
    val startHour: Int,
    val endHour: Int,
    val startMinute: Int,
    val endMinute: Int,
    val startTime: String,
    val endTime: String,
    val day: String,
    val hours: String
)

/** A row of the search lists: a typed suggestion or a POI. */
interface SearchResult

data class SearchSuggestion(val searchSuggestion: String) : SearchResult

/** A font of the UI theme. */
data class LLUIFont(val typeface: Typeface, val size: Float)

/** The UI theme's colours and fonts, read from the theme files. */
data class LLUITheme(
    val globalPrimary: Int,
    val globalPrimaryText: Int,
    val globalPrimaryButton: Int,
    val globalPrimaryButtonHover: Int,
    val globalPrimaryButtonText: Int,
    val globalSecondary: Int,
    val globalSecondaryText: Int,
    val globalSecondaryButton: Int,
    val globalSecondaryButtonHover: Int,
    val globalSecondaryButtonText: Int,
    val globalBackground: Int,
    val globalOverlay: Int,
    val mapNavBackground: Int,
    val mapNavText: Int,
    val mapNavSearchResults: Int,
    val mapNavSearchResultsText: Int,
    val widgetBackground: Int,
    val widgetText: Int,
    val widgetIcons: Int,
    val myLocationPrimaryButton: Int,
    val myLocationPrimaryButtonHover: Int,
    val statusWaitTimeBackground: Int,
    val statusWaitTimeText: Int,
    val statusOnTimeAndOpenBackground: Int,
    val statusOnTimeAndOpenText: Int,
    val statusClosedDepartedArrivedOccupiedBackground: Int,
    val statusClosedDepartedArrivedOccupiedText: Int,
    val h1Regular: LLUIFont,
    val h1Medium: LLUIFont,
    val h2Light: LLUIFont,
    val h2Regular: LLUIFont,
    val h2Medium: LLUIFont,
    val h2Bold: LLUIFont,
    val h3Regular: LLUIFont,
    val h3Medium: LLUIFont,
    val h3Bold: LLUIFont,
    val h4Regular: LLUIFont,
    val h4Medium: LLUIFont,
    val h5Regular: LLUIFont,
    val h5Medium: LLUIFont,
    val h6Regular: LLUIFont,
    val h6Medium: LLUIFont
)

/** The kind of one step of a route. */
enum class NavSegmentType {
    Starting, Walk, Train, Stairs, Elevator, Escalator, Ramp, Bus, SecurityCheckpoint, Ending;

    companion object {
        private fun icon(name: String) =
            getResourceIdentifier(llConfig().requireApplicationContext(), name, "drawable")

        fun getResourceId(navSegmentType: NavSegmentType) = icon("ll_nav_segment_" + navSegmentType.name.lowercase())
        fun getUpResourceId(navSegmentType: NavSegmentType) = icon("ll_nav_segment_" + navSegmentType.name.lowercase() + "_up")
        fun getDownResourceId(navSegmentType: NavSegmentType) = icon("ll_nav_segment_" + navSegmentType.name.lowercase() + "_down")
    }
}

/** One step of a route as the directions list shows it. */
data class NavSegment(
    val instruction: String,
    val destination: String,
    val navSegmentType: NavSegmentType,
    val isTemporarilyClosed: Boolean,
    val segmentClosedText: String,
    val estimatedTimeText: String,
    val levelDifference: Int,
    val estimatedTime: Double,
    val stopsCount: Int,
    val wayPointIndex: Int?
)

/** A node's state while Dijkstra's algorithm runs. */
class DijkstraNode(
    val navNode: NavNode,
    var known: Boolean,
    var transitTime: Double,
    var previousDijkstraNode: DijkstraNode?
)

/** The nodes of one shortest-path search and its queue, fastest first. */
class DijkstraData(val dijkstraNodes: Map<NavNode, DijkstraNode>) {
    val priorityQueue = PriorityQueue<DijkstraNode>(compareBy { it.transitTime })
}

val EMPTY_NAV_PATH = NavPath(listOf())

/** A point of interest of the venue. */
class POI(
    val id: String,
    name: String,
    val description: String?,
    val mapLabel: String?,
    val category: String,
    val icon: String?,
    latLng: LatLng,
    level: Level,
    val nearbyLandmark: String?,
    val isAfterSecurity: Boolean,
    val isSecurityCheckpoint: Boolean,
    var isTemporarilyClosed: Boolean,
    var timeIsReal: Boolean,
    var queueTime: Int?,
    var queueTimeExpiresAt: Date?,
    zoomRadius: Int,
    val tags: List<String>,
    val displayTags: List<String>,
    val programmaticSearchTags: List<String>,
    val images: List<String>,
    val phone: String?,
    val links: List<Link>?,
    val meetingRoomCapacity: String?,
    val weeklyOperatingHours: WeeklyOperatingHours?,
    val amenities: List<String>,
    val queueSubtypeForQueueType: Map.Entry<QueueType, QueueSubtype>?,
    private val navigable: Boolean,
    var isDynamic: Boolean,
    val additionalAttributes: JsonObject?,
    val queueProperties: JsonObject?
) : LLLocation(latLng, level, zoomRadius, name) {

    /** The other security lanes of this checkpoint's primary queue. */
    var otherSecurityLanes: List<POI> = listOf()

    fun isNavigable() = navigable

    fun hasOtherSecurityLanes() = otherSecurityLanes.isNotEmpty()

    fun hasHours() = weeklyOperatingHours != null

    fun website(): String? = links?.firstOrNull { it.type == LinkType.PRIMARY }?.url

    fun timeIsRealAndNotExpired() = timeIsReal && queueTimeExpiresAt?.after(Date()) == true

    fun locationWithOptionalNearbyLandmarkLevelNameOrBuildingName(): String =
        locationLabel(nearbyLandmark, level.name, level.building.name, null)

    fun locationWithOptionalNearbyLandmarkSecurity(venueCategory: String?): String =
        locationLabel(nearbyLandmark, level.name, level.building.name,
            if (isSecurityCheckpoint) llConfig().requireApplicationContext().getString(R.string.ll_navigation_security_checkpoint) else null)

    override fun equals(other: Any?) = other is POI && other.id == id

    override fun hashCode() = id.hashCode()

    override fun toString() = "POI($id,$name)"
}
