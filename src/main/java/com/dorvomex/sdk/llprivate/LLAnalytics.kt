/*
 * Each create function starts from event(), which writes the type, a UTC timestamp, the install id
 * and, when known, the venue and the user's position. It then adds fields of its own and returns
 * the JSON as text for logAnalyticsEvent. Optional values are left out of the object rather than
 * written as null. The install id is a random UUID that InstallIDGeneratorImpl stores and renews
 * when the account changes. OnAnalyticsEventDispatcher reads the server type and account from the
 * configuration on every event.
 */
package com.dorvomex.sdk.llprivate

import android.os.Build
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsEventQueue
import com.dorvomex.sdk.llprivate.analyticsevents.AnalyticsServerType
import com.dorvomex.sdk.llpublic.OnAnalyticsEventListener
import com.mapbox.mapboxsdk.camera.CameraPosition
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

// The SDK's analytics events: each one a JSON object that logAnalyticsEvent hands to the event
// listener, which queues it for the analytics server unless the server type is NONE.

const val locusMapsAndroidSDKVersionName = "3.0.0"
const val locusMapsAndroidSDKVersionCode = 300

/**
 * The getter reads the stored id on every access, so it reflects a renewal made after startup.
 */
val installID: String
    @JvmName("installIDOfThisInstall") get() = getInstallID()

fun getLocusMapsAndroidSDKVersionName() = locusMapsAndroidSDKVersionName

fun getAndroidVersionCode() = Build.VERSION.SDK_INT

fun getHostAppClassAppName(): String = llConfig().requireApplicationContext().packageName

/**
 * PackageInfo.versionName can be null, and that case becomes an empty string.
 */
fun getHostAppVersionName(): String {
    val context = llConfig().requireApplicationContext()
    return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}

/** The install's id for this account, made once by the InstallIDGenerator. */
fun getInstallID(): String =
    LLSharedPreferences().let { if (it.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_install_id)) it.loadStringSharedPreference(R.string.ll_shared_preferences_key_install_id) else "" }

internal class InstallIDGeneratorImpl : InstallIDGenerator {
    /**
     * A new UUID is stored when the stored account differs from accountID or no install id exists
     * yet. Calling again with the same account keeps the id.
     */
    override suspend fun maybeGenerateNewInstallID(accountID: String) {
        val llSharedPreferences = LLSharedPreferences()
        val sameAccount = llSharedPreferences.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_account_id) &&
            llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_account_id) == accountID
        if (!sameAccount || !llSharedPreferences.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_install_id)) {
            // The account is saved together with the new id, so the next call with this account
            // finds both and keeps the id.
            llSharedPreferences.saveStringSharedPreference(R.string.ll_shared_preferences_key_account_id, accountID)
            llSharedPreferences.saveStringSharedPreference(R.string.ll_shared_preferences_key_install_id, UUID.randomUUID().toString())
        }
    }
}

/**
 * A new SimpleDateFormat is built on each call because that class is not thread-safe. The pattern
 * gives ISO 8601 in UTC with milliseconds and a literal Z.
 */
fun generateAnalyticsEventsTimestamp(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

/**
 * The event goes to whichever listener llPrivateDI holds, not straight to
 * OnAnalyticsEventDispatcher.
 */
internal suspend fun logAnalyticsEvent(jsonString: String) = llPrivateDI().onAnalyticsEventListener.onAnalyticsEvent(jsonString)

/** Queues each event for the configured analytics server; NONE sends nothing. */
internal class OnAnalyticsEventDispatcher : OnAnalyticsEventListener {
    override suspend fun onAnalyticsEvent(eventJSON: String) {
        val serverType = llConfig().analyticsServerType
        if (serverType != AnalyticsServerType.NONE) {
            AnalyticsEventQueue(llConfig().requireApplicationContext()).queueAnalyticsEvent(serverType, llConfig().requireAccountID(), eventJSON)
        }
    }
}

/**
 * Shared head of every event. venueID and currentLocation are added only when non-null.
 */
private fun event(type: String, installID: String, venueID: String?, currentLocation: LLLocation?) = JSONObject().apply {
    put("type", type)
    put("timestamp", generateAnalyticsEventsTimestamp())
    put("installID", installID)
    venueID?.let { put("venueID", it) }
    currentLocation?.let { put("userPosition", positionJSON(it)) }
}

/**
 * The level's id is written under floorID, next to the coordinates and the location's name.
 */
private fun positionJSON(location: LLLocation) = JSONObject().apply {
    put("lat", location.latLng.latitude)
    put("lng", location.latLng.longitude)
    put("floorID", location.level.id)
    put("name", location.name)
}

/**
 * The keys come from getCurrentAppAndUserProperties as string resource ids and are resolved to
 * text in the app's context. This event uses the stored install id and has no venue or position.
 */
fun createAnalyticsEventJSONStringAppAndUserProperties(): String {
    val properties = JSONObject()
    getCurrentAppAndUserProperties(llConfig().requireAccountID()).forEach { (key, value) ->
        properties.put(llConfig().requireApplicationContext().getString(key), value)
    }
    val llSharedPreferences = LLSharedPreferences()
    if (llSharedPreferences.sharedPreferenceForKeyExists(R.string.ll_shared_preferences_key_analyticsUserProperties)) {
        // The stored text is parsed by the JSONObject constructor, which throws JSONException if
        // the text is not a JSON object.
        properties.put("userProperties", JSONObject(llSharedPreferences.loadStringSharedPreference(R.string.ll_shared_preferences_key_analyticsUserProperties)))
    }
    return event("appAndUserProperties", getInstallID(), null, null).put("properties", properties).toString()
}

/**
 * Origin and destination are written as position objects like userPosition. An empty checkpoint
 * list is still written as an empty array.
 */
fun createAnalyticsEventJSONStringDirections(
    installID: String, venueID: String, currentLocation: LLLocation?, origin: LLLocation?, destination: LLLocation?,
    isAccessible: Boolean, securityCheckpointPOIIDs: List<String>, referrer: String?, isShowDirectionsAPICall: Boolean,
    originPOIID: String?, destinationPOIID: String?
): String = event("directions", installID, venueID, currentLocation).apply {
    origin?.let { put("origin", positionJSON(it)) }
    destination?.let { put("destination", positionJSON(it)) }
    put("accessible", isAccessible)
    put("securityCheckpointPOIIDs", JSONArray(securityCheckpointPOIIDs))
    referrer?.let { put("referrer", it) }
    put("isAPICall", isShowDirectionsAPICall)
    originPOIID?.let { put("originPOIID", it) }
    destinationPOIID?.let { put("destinationPOIID", it) }
}.toString()

/**
 * actionTypes is always written as an array, even when it is empty.
 */
fun createAnalyticsEventJSONStringEntityView(
    installID: String, venueID: String, poiID: String, currentLocation: LLLocation?, isUserInitiated: Boolean, referrer: String?, actionTypes: List<String>
): String = event("entityView", installID, venueID, currentLocation).apply {
    put("poiID", poiID)
    put("userInitiated", isUserInitiated)
    referrer?.let { put("referrer", it) }
    put("actionTypes", JSONArray(actionTypes))
}.toString()

fun createAnalyticsEventJSONStringExternalAction(
    installID: String, venueID: String, poiID: String?, currentLocation: LLLocation?,
    referrer: String? = null, actionType: String, actionValue: String? = null
): String = event("externalAction", installID, venueID, currentLocation).apply {
    poiID?.let { put("poiID", it) }
    referrer?.let { put("referrer", it) }
    put("actionType", actionType)
    actionValue?.let { put("actionValue", it) }
}.toString()

/**
 * floorID appears only when a level is given. The camera target is written as centerLat and
 * centerLng.
 */
fun createAnalyticsEventJSONStringMapImpression(
    installID: String, venueID: String, level: Level?, cameraPosition: CameraPosition, ordinal: Int, radius: Int,
    zoom: Double, visibleEntityIDs: List<String>, currentLocation: LLLocation?
): String = event("mapImpression", installID, venueID, currentLocation).apply {
    level?.let { put("floorID", it.id) }
    put("centerLat", cameraPosition.target.latitude)
    put("centerLng", cameraPosition.target.longitude)
    put("ordinal", ordinal)
    put("radius", radius)
    put("zoom", zoom)
    put("visibleEntityIDs", JSONArray(visibleEntityIDs))
}.toString()

/**
 * The duration argument is written under the key searchTimestamp.
 */
fun createAnalyticsEventJSONStringSearch(
    installID: String, venueID: String, currentLocation: LLLocation?, isUserInitiated: Boolean, searchType: String?,
    searchSource: String?, query: String, poiIDs: List<String>, duration: String
): String = event("search", installID, venueID, currentLocation).apply {
    put("userInitiated", isUserInitiated)
    searchType?.let { put("searchType", it) }
    searchSource?.let { put("searchSource", it) }
    put("query", query)
    put("poiIDs", JSONArray(poiIDs))
    put("searchTimestamp", duration)
}.toString()

/**
 * newUserPosition goes through event() as userPosition, so this event always carries a position.
 */
fun createAnalyticsEventJSONStringUserPosition(installID: String, venueID: String, newUserPosition: LLLocation, userPositionSource: String): String =
    event("userPosition", installID, venueID, newUserPosition).put("source", userPositionSource).toString()

/**
 * This event has no userPosition, because event() receives null for the location.
 */
fun createAnalyticsEventJSONStringVenueLoad(installID: String, venueID: String, assetVersion: String, isDownload: Boolean): String =
    event("venueLoad", installID, venueID, null).put("assetVersion", assetVersion).put("download", isDownload).toString()
