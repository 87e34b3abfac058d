package com.dorvomex.sdk.llprivate

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import cm.a_2
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.mapbox.geojson.FeatureCollection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import wj.n_2

internal fun mergeFeatureCollectionsForOrdinal(llState: LLState, ordinal: Int): FeatureCollection {
    // Several levels can share one ordinal. All of them are themed and merged into a single
    // collection.
    val featureCollectionsForOrdinal = llState.mapboxFeatureCollectionForLevel.filter { ordinal == it.key.ordinal }.map { it.value }

    return mergeThemedGeoJSONFeatureCollections(featureCollectionsForOrdinal.map { applyMapTheme(llState, it) })
}

fun mergeThemedGeoJSONFeatureCollections(themedGeoJSONFeatureCollections: List<FeatureCollection>): FeatureCollection {
    // A collection with no feature list counts as empty. Feature order follows the input order.
    val featuresOnly = themedGeoJSONFeatureCollections.flatMap { fc ->
        fc.features() ?: listOf()
    }

    return FeatureCollection.fromFeatures(featuresOnly)
}

internal fun navEdgeHashId(navEdge: NavEdge) = navEdgeHashId(navEdge.originNavNode, navEdge.destinationNavNode)

/**
 * Joins waypoints with "->", e.g. "A->B->C". The separator is skipped while the text built so far
 * is blank.
 */
fun navEdgesToString(navPath: NavPath): String = navPath.wayPoints.fold("") { acc, it ->
    acc + (if (acc.isNotBlank()) "->" else "") + it.toString()
}

internal fun navPathToNavNodeList(navPath: NavPath): List<NavNode> {
    val navEdges = navPath.navEdges
    if (navEdges.isEmpty()) return listOf()

    // Throws unless the edges pass the contiguity check from the first origin to the last
    // destination.
    if (!navEdges.isPathFromOriginToDestination(navEdges.first().originNavNode, navEdges.last().destinationNavNode))
        throw IllegalArgumentException("Expected contiguous path but got |${navEdges}|")

    // Yields one more node than there are edges, e.g. edges A->B and B->C give [A, B, C].
    return navEdges.fold(listOf<NavNode>(navEdges.first().originNavNode)) { acc, navEdge ->
        acc + navEdge.destinationNavNode
    }
}

internal fun navigationFeaturesForOrdinal(featureCollectionForNavigation: FeatureCollection, ordinal: Int): FeatureCollection {
    // Throws if the collection has no feature list.
    val featuresOnly = featureCollectionForNavigation.features()!!.filter {
        // A feature matches only when ordinalId is present and held as an Int. Any other result of
        // the cast is null and never equals the ordinal.
        it.hasProperty("ordinalId") && ordinal == (it.getNumberProperty("ordinalId") as? Int)
    }
    return FeatureCollection.fromFeatures(featuresOnly)
}

// Returns null if the given string is blank.
fun nullIfBlank(s: String) = runCatching { requireNotNull(s.takeIf { it.isNotBlank() }) }.getOrNull()


@Throws(ParseException::class)
internal fun parseAssetVersion(assetVersion: String): Calendar {
    // Turn something like 2020-11-24T20:50:38 into 2020-11-24T20:50:38-0000
    val assetVersionRFC822DateStr = "$assetVersion-0000"
    val cal = Calendar.getInstance()
    cal.timeZone = TimeZone.getTimeZone("UTC")
    // Locale.US keeps the pattern's digits and separators from depending on the device locale. The
    // Calendar is switched to UTC first, so its fields read back as the UTC time that was parsed.
    val assetVersionDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(assetVersionRFC822DateStr)
    // SimpleDateFormat.parse(String) throws ParseException on bad input, so this null branch only
    // adds a second route to the same exception.
    if (assetVersionDate != null) {
        cal.time = assetVersionDate
    } else {
        throw ParseException("Could not parse $assetVersion", 0)
    }
    return cal
}

fun parseLLUIThemeFontJsonObject(fontJsonObject: JsonObject): LLUIFont {
    val fontWeight = fontJsonObject["fontWeight"].asString

    val typeface = when (fontWeight) {
        "normal" -> Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        "bold" -> Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        else -> {
            // The weight-taking Typeface.create overload exists only from API 28. Below that,
            // numeric weights fall back to normal. A non-numeric weight other than "normal" or
            // "bold" throws NumberFormatException here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(Typeface.DEFAULT, Integer.parseInt(fontWeight), false)
            } else {
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }

    val fontSize = fontJsonObject["fontSize"].asString

    // A trailing "sp" unit is dropped, so "16sp" and "16" both give 16.0f. Any other suffix makes
    // toFloat throw NumberFormatException.
    val fontSizeAdjusted = (if (fontSize.endsWith("sp")) {
        fontSize.subSequence(0, fontSize.length - 2)
    } else {
        fontSize
    }).toString()

    return LLUIFont(typeface, fontSizeAdjusted.toFloat())
}

fun parseLLUIThemeJson(jsonString: String, jsonDarkString: String?): LLUITheme {
    // The light theme must contain both "colors" and "fonts". A null dark string means every value
    // comes from the light theme.
    val jsonObjectTheme = n_2.c(jsonString).asJsonObject

    val colorsJsonObject = jsonObjectTheme.getAsJsonObject("colors")
    val fontsJsonObject = jsonObjectTheme.getAsJsonObject("fonts")

    val jsonObjectThemeDark = jsonDarkString?.let { n_2.c(it).asJsonObject }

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

fun parseLLUIThemeFontForKey(
        fontsJsonObject: JsonObject,
        fontsDarkJsonObject: JsonObject?,
        key: String
): LLUIFont {

    // The light object must define every key. A missing key returns null and fails here. A dark
    // entry replaces the light one whenever it is present.
    var fontObject = fontsJsonObject[key].asJsonObject

    fontsDarkJsonObject?.get(key)?.asJsonObject?.also {
        fontObject = it
    }

    return parseLLUIThemeFontJsonObject(fontObject)

}

fun parseLLUIThemeColorForKey(
        colorsJsonObject: JsonObject,
        colorsDarkJsonObject: JsonObject?,
        key: String
): Int {

    // The dark value wins when present. The light value is required either way. Color.parseColor
    // throws IllegalArgumentException on strings it cannot read.
    var colorAsHexadecimal = colorsJsonObject[key].asString

    colorsDarkJsonObject?.get(key)?.asString?.also {
        colorAsHexadecimal = it
    }

    return Color.parseColor(colorAsHexadecimal)

}

fun parseMapBoxExpression(jsonElement: JsonElement): a_2 =
        when {
            // Arrays and objects are handed over as their JSON text. Primitives become literal
            // values.
            jsonElement.isJsonArray -> a_2.s(jsonElement.asJsonArray.toString())
            jsonElement.isJsonObject -> a_2.s(jsonElement.asJsonObject.toString())
            jsonElement.isJsonPrimitive -> {
                with(jsonElement.asJsonPrimitive) {
                    val literalValue: Any = when {
                        isString -> asString
                        // Booleans reach the throw below. JSON null reaches the outer else and
                        // throws too.
                        isNumber -> asNumber
                        else -> throw IllegalArgumentException("Unhandled JsonPrimitive |${this}| while parsing to Mapbox Expression")
                    }
                    a_2.n(literalValue)
                }
            }
            else -> throw IllegalArgumentException("Unhandled JsonElement |${jsonElement}| while parsing to Mapbox Expression")
        }

fun prependHTTPSIfMissingFromURL(url: String): String = if (url.startsWith("https://") || url.startsWith("http://")) url else "https://${url}"

/**
 * Keeps the stored order and any duplicates. An id with no match in availableQueueSubtypes makes
 * first throw NoSuchElementException.
 */
internal fun queueSubtypesJSONToObj(json: String, availableQueueSubtypes: List<QueueSubtype>): List<QueueSubtype> {
    val queueSubtypesJSON = n_2.c(json).asJsonArray
    return queueSubtypesJSON.map { it.asString }.map { queueSubtypeId ->
        availableQueueSubtypes.first { it.id == queueSubtypeId }
    }
}

/**
 * Produces the JSON string array that queueSubtypesJSONToObj reads back. An empty list gives "[]",
 * and ids a and b give ["a","b"].
 */
internal fun queueSubtypesObjToJSON(selectedQueueSubtypes: List<QueueSubtype>): String {
    val buffer = StringBuilder()
    buffer.append("[")
    for ((i, selectedQueueSubtype) in selectedQueueSubtypes.withIndex()) {
        buffer.append("\"")
        buffer.append(selectedQueueSubtype.id)
        buffer.append("\"")
        // The comma goes only between elements, so no trailing comma is written.
        if (i != selectedQueueSubtypes.lastIndex) buffer.append(",")
    }
    buffer.append("]")
    return buffer.toString()
}
