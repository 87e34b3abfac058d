/*
 * The collections describe venue data: weekday codes, theme keys, map source and layer names, and
 * the style properties that selection rules may set. The functions are stateless except those that
 * read the Context, the configuration or the clock. The JSON helpers come in Gson and org.json
 * forms, with converters between the two that go through text.
 */
package com.dorvomex.sdk.llprivate

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import org.json.JSONObject
import java.text.Normalizer
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.pow

// Small helpers of the SDK: JSON, geometry, time, keyboard and the constants of the venue data.

/** The week as the venue data writes opening hours, Sunday first. */
val WEEKDAY_2_LETTER_ABBREVIATIONS = listOf("su", "mo", "tu", "we", "th", "fr", "sa")

/**
 * Maps a code from WEEKDAY_2_LETTER_ABBREVIATIONS to its display label, e.g. "th" to "Thu".
 */
val WEEKDAY_2_LETTER_ABBREVIATION_TO_3_LETTER = mapOf(
    "su" to "Sun", "mo" to "Mon", "tu" to "Tue", "we" to "Wed", "th" to "Thu", "fr" to "Fri", "sa" to "Sat")

/** The map theme's properties that the SDK reads. */
val THEME_ATTRIBUTES = setOf("fillColor", "strokeColor", "textColor", "textHaloColor", "opacity", "lineColor", "lineWidth")

/**
 * Only SecurityLane queues are handled; queueTypeTypeSecurityLane looks up the same id.
 */
val SUPPORTED_QUEUE_TYPES = setOf("SecurityLane")

/** The sources of the venue's map; layers of other sources are dropped from the style. */
val SOURCES_LL = setOf("llBackgroundSource", "llOrdinalSource", "llNavSource", "llAnimatedNavSource", "llBuildingLabelsSource", "composite")

/**
 * Style sources with these ids are skipped.
 */
val SOURCE_IDS_TO_IGNORE = setOf("background")

/**
 * These recognise layers named in an older scheme. For example "level-2" matches the ordinal
 * pattern and "venue_outline" matches the background pattern.
 */
val SOURCE_LEGACY_LAYER_NAV_REGEX = Regex("^nav.*")
val SOURCE_LEGACY_LAYER_ORDINAL_REGEX = Regex("^ordinal.*|^level.*")
val SOURCE_LEGACY_LAYER_BACKGROUND_REGEX = Regex("^background.*|^venue.*")

/** The map layers that draw POIs as polygons. */
val POLYGON_LAYER_IDS = setOf("poi-polygons", "poi-polygons-outline")

/** A query of a POI ID in brackets, e.g. "[1043]", selects that POI even when it is hidden. */
val HIDDEN_POI_ID_QUERY_REGEX = Regex("^\\[(\\w+)]$")

/** Security lane subtypes that have their own picture. */
val SECURITY_ID_TO_RESOURCE_IMAGE_ID_MAP: Map<String, Int> = mapOf()

/** The style properties that the selection rules may change, by their style name. */
val propertyNamesToPropertyValues: Map<String, (Expression) -> PropertyValue<Expression>> = mapOf(
    "fill-color" to PropertyFactory::fillColor,
    "fill-opacity" to PropertyFactory::fillOpacity,
    "fill-outline-color" to PropertyFactory::fillOutlineColor,
    "fill-extrusion-color" to PropertyFactory::fillExtrusionColor,
    "fill-extrusion-opacity" to PropertyFactory::fillExtrusionOpacity,
    "line-color" to PropertyFactory::lineColor,
    "line-opacity" to PropertyFactory::lineOpacity,
    "line-width" to PropertyFactory::lineWidth,
    "circle-color" to PropertyFactory::circleColor,
    "circle-opacity" to PropertyFactory::circleOpacity,
    "icon-opacity" to PropertyFactory::iconOpacity,
    "text-color" to PropertyFactory::textColor,
    "text-opacity" to PropertyFactory::textOpacity,
    "background-color" to PropertyFactory::backgroundColor,
)

/**
 * Returns null when the key is missing or holds JSON null. A present object or array value makes
 * asString throw.
 */
fun extractStringPropertyIfExists(jsonObject: JsonObject, key: String): String? =
    jsonObject.get(key)?.takeIf { !it.isJsonNull }?.asString

/**
 * The default is used only when the key is missing or holds JSON null.
 */
fun extractBooleanPropertyIfExists(jsonObject: JsonObject, key: String, default: Boolean): Boolean =
    jsonObject.get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: default

/**
 * A missing or non-array value gives an empty list. Each element must be a primitive, or asString
 * throws.
 */
fun extractJsonPropertyAsStringListIfExists(jsonObject: JsonObject, key: String): List<String> =
    jsonObject.get(key)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: listOf()

/** A [latitude, longitude] pair. */
fun extractLatLngFromJsonArray(jsonArray: JsonArray) = LatLng(jsonArray[0].asDouble, jsonArray[1].asDouble)

/**
 * Both converters go through the full JSON text, so each call serialises and reparses the whole
 * object.
 */
fun JSONObject.convertJSONObjectToGsonJsonObject(): JsonObject = JsonParser.parseString(toString()).asJsonObject

fun JsonObject.convertGsonJsonObjectToJSONObject() = JSONObject(toString())

/**
 * "a.b.c" gives ["a", "b", "c"], and a string without a dot gives a one-element list.
 */
fun splitDotNotation(s: String) = s.split(".")

fun String.isURLValid() = startsWith("http://") || startsWith("https://")

/**
 * NFD splits accented letters into a base letter plus combining marks (category Mn), which are
 * then removed, so "café" becomes "cafe".
 */
fun String.removeDiacriticalMarks() = Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

/**
 * distinct keeps the first occurrence and the original order: [3, 1, 3, 2] gives [3, 1, 2].
 */
fun <T> toUniqueList(list: List<T>) = list.distinct()

@JvmName("toUniqueListOfReceiver")
fun <T> List<T>.toUniqueList() = distinct()

fun lngMin() = -180.0

/**
 * exp2(3.0) is 8.0.
 */
fun exp2(x: Double) = 2.0.pow(x)

/**
 * Seconds are turned into milliseconds, so 90 seconds adds 90000 ms.
 */
fun plusSeconds(date: Date, seconds: Long) = Date(date.time + seconds * 1000)

/**
 * Calendar counts Sunday as 1, so the result is 0 for Sunday through 6 for Saturday, which matches
 * the indexes of WEEKDAY_2_LETTER_ABBREVIATIONS. Thursday (5) gives 4, which is "th".
 */
fun todaysDayOfWeekZeroBased() = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1

/**
 * The range is half-open: start is included and endExclusive is not, so (5, 2, 5) is false.
 */
fun iIsInRangeIE(i: Int, start: Long, endExclusive: Int) = i >= start && i < endExclusive

/**
 * Mapbox's LatLng.distanceTo returns meters.
 */
fun distanceInMeters(a: LatLng, b: LatLng) = a.distanceTo(b)

/**
 * A distance exactly equal to the threshold still counts as nearly equal.
 */
fun latLngNearlyEqual(a: LatLng, b: LatLng, thresholdInMeters: Double) = distanceInMeters(a, b) <= thresholdInMeters

/**
 * Two nulls are equal and one null is not. Otherwise both coordinates must agree within 1e-9
 * degrees and the levels must be equal.
 */
fun areLatLngLevelEqual(a: LatLngLevel?, b: LatLngLevel?): Boolean =
    if (a == null || b == null) a === b
    else abs(a.latLng.latitude - b.latLng.latitude) < 1e-9 && abs(a.latLng.longitude - b.latLng.longitude) < 1e-9 && a.level == b.level

/**
 * Only name and radius are compared, not the coordinates.
 */
fun areLLLocationEqual(a: LLLocation, b: LLLocation) = a.name == b.name && a.radius == b.radius

/**
 * An empty list is false. Otherwise the ends must match and each edge must start where the
 * previous one ended: A→B, B→C is a path from A to C.
 */
fun List<NavEdge>.isPathFromOriginToDestination(origin: NavNode, destination: NavNode): Boolean =
    isNotEmpty() && first().originNavNode == origin && last().destinationNavNode == destination &&
        zipWithNext().all { (previous, next) -> previous.destinationNavNode == next.originNavNode }

fun NavPath.navEdgesToString() = navEdges.joinToString(", ")

/**
 * Returns null when the list has no SecurityLane entry.
 */
fun List<QueueType>.queueTypeTypeSecurityLane() = firstOrNull { it.id == "SecurityLane" }

/**
 * sortedBy is stable, so levels with the same ordinal keep their input order.
 */
fun List<Level>.orderLevels() = sortedBy { it.ordinal }

/** The venue's "structureOrder" decides the order of the buildings; without it they keep theirs. */
fun List<Building>.orderBuildings(venueJsonObject: JsonObject): List<Building> {
    // Without a structureOrder array, the list is returned unchanged.
    val order = venueJsonObject.get("structureOrder")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: return this
    // Buildings missing from the order get Int.MAX_VALUE and sort after the listed ones, keeping
    // their own order. With order ["b", "a"], buildings a, b, c become b, a, c.
    return sortedBy { building -> order.indexOf(building.id).let { if (it < 0) Int.MAX_VALUE else it } }
}

/**
 * Entries within a clause are joined by ", " and clauses by "; ", giving a shape like "mo 9-17, tu
 * 9-17; sa 10-14".
 */
fun weeklyOperatingHoursToString(weeklyOperatingHours: WeeklyOperatingHours) =
    weeklyOperatingHours.clauses.joinToString("; ") { day -> day.joinToString(", ") { "${it.day} ${it.hours}" } }

/**
 * Only POI results have a location; any other result throws IllegalArgumentException.
 */
fun SearchResult.toLLLocation(): LLLocation = when (this) {
    is SearchResultPOI -> poi
    else -> throw IllegalArgumentException("No location for |$this|")
}

/** A POI image's address; a bare name is read from the map's servers. */
fun getImageURL(image: String) = if (image.contains("://")) image else llBaseURL() + image

/**
 * Resources.getIdentifier returns 0 when no resource has that name and type.
 */
fun getResourceIdentifier(context: Context, name: String, type: String) = context.resources.getIdentifier(name, type, context.packageName)

/**
 * The configuration is copied, so the context's own locale stays as it was.
 */
fun getLocalizedResources(context: Context, locale: Locale): Resources {
    val configuration = Configuration(context.resources.configuration)
    configuration.setLocale(locale)
    return context.createConfigurationContext(configuration).resources
}

/**
 * Takes the first locale of the configuration's list.
 */
fun locale(context: Context): Locale = context.resources.configuration.locales[0]

@JvmName("localeOfReceiver")
fun Context.locale() = locale(this)

/**
 * For example, 300 px at density 3.0 gives 100 dp.
 */
fun pxToDip(context: Context, px: Double) = px / context.resources.displayMetrics.density

/**
 * toInt truncates toward zero, so 2.9 px becomes 2.
 */
fun Context.dipToPx(dip: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics).toInt()

/**
 * The width is capped at the view's current width and the height is left free, giving the natural
 * height at that width. A view not yet laid out has width 0.
 */
fun measuredHeight(view: View): Int {
    view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED)
    return view.measuredHeight
}

/** The height of the app's window content. */
fun calculateApplicationViewHeight(view: View) = view.rootView.height

/** Animations repeat forever unless the configuration prevents it. */
fun maybeRepeatAnimationInfinitely() = if (llConfig().preventInfinitelyRepeatingAnimations) 0 else ValueAnimator.INFINITE

/** The SDK's dialogs draw their own background over the map. */
fun initDialogProperties(dialog: Dialog?) {
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

/**
 * Hides whatever soft keyboard is attached to the view's window.
 */
fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun EditText.hideKeyboard() = hideKeyboard(this)

fun EditText.showKeyboardAndRequestFocus() {
    // Focus comes first so the soft input is shown for this field.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
