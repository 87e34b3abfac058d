package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.Building
import com.dorvomex.sdk.llprivate.Level
import com.dorvomex.sdk.llprivate.POI
import com.dorvomex.sdk.llprivate.Venue
import com.dorvomex.sdk.llprotected.LLBeaconRegionEntry
import com.mapbox.mapboxsdk.geometry.LatLng

// The SDK's public types: what the host app is handed and what it hands in.

/** The venues of the account, by venue ID, as the venue list file lists them. */
class LLVenueList : LinkedHashMap<String, LLVenueListEntry>()

/** One venue of the venue list: its current asset version and the files of that version. */
data class LLVenueListEntry(
    val airportCode: String,
    val assetVersion: String,
    val beaconRegions: List<LLBeaconRegionEntry>?,
    val hasDynamicPOIs: Boolean,
    val hasDynamicSecurityWaitTimePOIs: Boolean,
    val id: String,
    val locale: String,
    val name: String,
    val positioningSupported: List<String>,
    val files: LLVenueFiles
)

data class LLLatLng(val latitude: Double, val longitude: Double) {
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)
}

class LLLevel internal constructor(level: Level) {
    val id = level.id
    val name = level.name
    val details = level.details
    val ordinal = level.ordinal
}

class LLBuilding internal constructor(building: Building) {
    val id = building.id
    val name = building.name
    val levels = building.levels.map { LLLevel(it) }
}

/** A point of interest as the host app sees it. */
class LLPOI internal constructor(poi: POI) {
    val id = poi.id
    val name = poi.name
    val category = poi.category
    val description = poi.description
    val phone = poi.phone
    val level = LLLevel(poi.level)
    val position = LLLatLng(poi.latLng)
    val tags = poi.displayTags

    /** The POI's tags that the map does not display, such as the host app's own keys. */
    val hiddenTags = (poi.tags + poi.programmaticSearchTags).filter { it !in poi.displayTags }.distinct()
}

/** A venue as the host app sees it. */
class LLVenue internal constructor(venue: Venue) {
    val id = venue.id
    val name = venue.name
    val category = venue.category
    val assetVersion = venue.assetVersion
    val files = venue.venueFiles
    val buildings = venue.buildings.map { LLBuilding(it) }
}

enum class LLNavAccessibilityType { Direct, Accessible }

/** An end of a route to show: a POI, the current location or a position on a level. */
sealed class LLNavigationPoint

class LLNavigationPointForPOI(val poiID: String) : LLNavigationPoint()

class LLNavigationPointForCurrentLocation : LLNavigationPoint()

class LLNavigationPointForPosition(val latitude: Double, val longitude: Double, val levelID: String, val name: String) : LLNavigationPoint()

interface LLOnGetVenueListCallback {
    fun successCallback(venueList: LLVenueList)
    fun failureCallback(throwable: Throwable)
}

interface LLOnGetVenueDetailsCallback {
    fun successCallback(venue: LLVenue)
    fun failureCallback(throwable: Throwable)
}

interface LLOnGetLatestAssetVersionListener {
    fun successCallback(assetVersion: String)
    fun failureCallback(throwable: Throwable)
}

interface LLIsVenueAvailableOnDeviceCallback {
    fun successCallback(isAvailable: Boolean)
    fun failureCallback(throwable: Throwable)
}

interface LLOnUnpackCallback {
    fun onUnpack(didInstall: Boolean, throwable: Throwable?)
}

interface LLOnProgressListener {
    fun onProgressUpdate(fractionComplete: Double, progressDescription: String)
}

interface LLOnWarningListener {
    fun onWarning(exception: Throwable)
}

interface LLOnFailureListener {
    fun onFailure(exception: Throwable)
}

interface LLOnPOIURLClickedListener {
    fun onPOIURLClicked(url: String)
}

interface LLOnPOIPhoneClickedListener {
    fun onPOIPhoneClicked(number: String)
}

interface LLOnClickAtLatLngListener {
    fun onClickAtLatLng(latLng: LLLatLng)
}

interface LLOnPositionChangedListener {
    fun onPositionChanged(latLng: LLLatLng?, level: LLLevel?)
}

interface LLOnMarkerClickListener {
    fun onMarkerClick(markerID: String)
}

interface OnAnalyticsEventListener {
    suspend fun onAnalyticsEvent(eventJSON: String)
}

/** Lets the host app add its own button to a POI's sheet. */
interface LLPOIExtraButtonHandler {
    fun doShowExtraButtonForPOI(llVenue: LLVenue, llPOI: LLPOI): Boolean
    fun getExtraButtonLabelForPOI(llVenue: LLVenue, llPOI: LLPOI): String
    fun getExtraButtonIconForPOI(llVenue: LLVenue, llPOI: LLPOI): android.graphics.drawable.Drawable
    fun onExtraButtonClickedListener(llVenue: LLVenue, llPOI: LLPOI)
}
