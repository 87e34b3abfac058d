package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorvomex.sdk.llprotected.LLBeaconRegionEntry
import com.dorvomex.sdk.llpublic.LLLatLng
import com.dorvomex.sdk.llpublic.LLLevel
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.dorvomex.sdk.llpublic.LLVenueList
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.expressions.Expression
import java.util.Locale

// Top-level functions that convert DorvoMex venue data to and from JSON,
// and that build map features and themes.

// LLVenueFiles

fun venueFilesObjToJSON(venueFiles: LLVenueFiles): String {
    val stringBuilder = StringBuilder()
    stringBuilder.append("{")
    stringBuilder.append("\"").append("nav").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.nav).append("\"").append(",")
    stringBuilder.append("\"").append("geoJson").append("\"").append(":")
    stringBuilder.append("\"").append(venueFiles.geoJson).append("\"").append(",")
    stringBuilder.append("\"").append("pois").append("\"").append(":")
    // A null pois path is written as the placeholder string MISSING_POIS_FILE, so the "pois" key
    // is always present in the output.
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
    // Locale.ROOT keeps the result the same whatever the device language. Under a Turkish locale,
    // for example, "I" would otherwise lower to a dotless i.
    return venueID.lowercase(Locale.ROOT)
}

fun venueListJSONtoObj(json: String): LLVenueList {
    val venueListMap = LLVenueList()

    // This throws if the text is not valid JSON or if its root is not an object.
    val rootJsonElement = JsonParser.parseString(json)
    val rootJsonObject = rootJsonElement.asJsonObject
    val venueIDs = rootJsonObject.keySet()
    venueIDs.forEach { venueID ->
        val venueListEntryJsonElement = rootJsonObject.get(venueID)
        val venueListEntryJsonObject = venueListEntryJsonElement.asJsonObject
        // JsonObject.get returns null for a missing key. A missing airportCode, assetVersion,
        // locale or name therefore throws instead of skipping the venue.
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

        // Absent flags default to false.
        val hasDynamicPOIs = extractBooleanPropertyIfExists(venueListEntryJsonObject, "hasDynamicPOIs", false)
        val hasDynamicSecurityWaitTimePOIs = extractBooleanPropertyIfExists(venueListEntryJsonObject, "hasDynamicSecurityWaitTimePOIs", false)

        val locale = venueListEntryJsonObject.get("locale").asString
        val name = venueListEntryJsonObject.get("name").asString

        // Positioning supported
        val positioningSupported = extractJsonPropertyAsStringListIfExists(venueListEntryJsonObject, "positioningSupported")

        val files = extractLLVenueFilesFromVenueListEntryJsonObject(venueListEntryJsonObject)

        // Entries without a files object are dropped with a warning, so the returned list can hold
        // fewer venues than the JSON.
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

fun venueListObjToJSON(venueList: LLVenueList): String {
    val stringBuilder = StringBuilder()

    stringBuilder.append("{")
    val venueIDs = venueList.keys.toList()
    venueIDs.forEachIndexed { venueIndex, venueID ->
        val venueListEntry = venueList.getValue(venueID)
        // The object key comes from the entry's id, not from the map key it is stored under.
        stringBuilder.append("\"").append(venueListEntry.id).append("\"").append(":")
        stringBuilder.append("{")
        stringBuilder.append("\"").append("airportCode").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.airportCode).append("\"").append(",")
        stringBuilder.append("\"").append("assetVersion").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.assetVersion).append("\"").append(",")
        // Beacon regions are left out when null or empty. Their trailing comma is written only
        // when the block is, so the JSON stays well formed either way.
        if (!venueListEntry.beaconRegions.isNullOrEmpty()) {
            stringBuilder.append("\"").append("beaconRegions").append("\"").append(":")
            stringBuilder.append("[")
            venueListEntry.beaconRegions?.forEachIndexed { index, beaconRegionEntry ->
                stringBuilder.append("{")
                stringBuilder.append("\"").append("uuid").append("\"").append(":")
                stringBuilder.append("\"").append(beaconRegionEntry.uuid).append("\"")
                stringBuilder.append("}")

                // A comma goes between elements but not after the last one. For example, three
                // regions give {..},{..},{..}.
                if (index != venueListEntry.beaconRegions.size - 1) {
                    stringBuilder.append(",")
                }
            }
            stringBuilder.append("]")
            stringBuilder.append(",")
        }
        stringBuilder.append("\"").append("hasDynamicPOIs").append("\"").append(":")
        // The booleans are written inside quotes, as the strings "true" or "false", not as JSON
        // booleans.
        stringBuilder.append("\"").append(venueListEntry.hasDynamicPOIs).append("\"").append(",")
        stringBuilder.append("\"").append("hasDynamicSecurityWaitTimePOIs").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.hasDynamicSecurityWaitTimePOIs).append("\"").append(",")
        stringBuilder.append("\"").append("id").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.id).append("\"").append(",")
        stringBuilder.append("\"").append("locale").append("\"").append(":")
        stringBuilder.append("\"").append(venueListEntry.locale).append("\"").append(",")
        // Positioning methods are handled like beacon regions: the key is omitted entirely when
        // the list is null or empty.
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
        // Venues are comma-separated in the same way, with no comma after the final venue.
        if (venueIndex != venueIDs.lastIndex) {
            stringBuilder.append(",")
        }
    }
    stringBuilder.append("}")

    val json = stringBuilder.toString()
    return json
}

fun warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueID: String) {
    Log.w("dorvomex", "Skipping venueID |$venueID| because its assets need to be regenerated to 'Data 3.0' format")
}

fun workAroundMapboxErrorForBlankLiteralExpressions(expression: Expression): Expression {
    var result = expression
    // Both branches yield "", so the value is unchanged. Only the shape changes: the expression is
    // no longer a bare literal.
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
    val point = createPointGeometryFromLatLng(latLng)
    val properties = JsonObject()
    properties.addProperty("badge", badgeProperty)
    properties.addProperty("ordinalId", ordinal)
    return Feature.fromGeometry(point, properties)
}

fun navEdgeHashId(originNavNode: NavNode, destinationNavNode: NavNode): String {
    // The key is the Pair's text form, "(origin, destination)", so it depends on NavNode.toString.
    // The order matters: (a, b) and (b, a) give different keys.
    return Pair(originNavNode, destinationNavNode).toString()
}

fun applyMapTheme(llState: LLState, rawFeatureCollection: FeatureCollection): FeatureCollection {
    // This throws if theme rules are not loaded, or if there are none for the current darkMode
    // setting.
    val themeRulesForMode = llState.mapBoxThemeRules!!.getValue(llConfig().darkMode)
    val updatedFeatures = rawFeatureCollection.features()!!.map { feature ->
        val category = feature.getStringProperty("category")
        // Features with no category, or whose category has no rules, are kept unchanged.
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
            // A rectangle that falls outside the sprite bitmap makes createBitmap throw.
            val bitmap = Bitmap.createBitmap(spriteBitmapDrawable.bitmap, x, y, width, height)
            return@associate Pair<String, Bitmap>(categoryName, bitmap)
        } catch (cause: Throwable) {
            throw IllegalArgumentException("Could not extract bitmap because |$cause| for entry |$entry| from sprite sheet |$spriteSheetJsonString|")
        }
    }
    return categoryBitmaps
}

fun floatAlphaToIntAlpha(fl: Float): Int {
    // The result is truncated, not rounded. For example, 0.5 gives 127 and 1.0 gives 255. Inputs
    // outside 0..1 give values outside 0..255.
    return (fl * 255).toInt()
}

internal fun levelToLLLevel(level: Level?): LLLevel? {
    // A null level maps to null.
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
