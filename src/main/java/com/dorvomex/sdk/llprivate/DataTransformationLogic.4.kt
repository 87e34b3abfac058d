package com.dorvomex.sdk.llprivate

import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dorvomex.sdk.R
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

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

    // Equal start and end times are read as open all day. This check runs before the empty-end
    // check, so matching times never fall through to the start-only text.
    val constructedTimeWindowPortion: String =
        if (startHour == endHour && startMinute == endMinute) {
            llConfig().requireApplicationContext().getString(R.string.ll_open_24_hours)
        } else {
            // When the end time formats to an empty string, only the start time is shown instead
            // of a from/to range.
            if ("" != endTimeLocalTimeFormat) {
                llConfig().requireApplicationContext().getString(R.string.ll_from_start_time_to_end_time, startTimeLocalTimeFormat, endTimeLocalTimeFormat)
            } else {
                startTimeLocalTimeFormat
            }
        }

    val dayName = deriveDayNameFromAbbreviation(rawDay, locale)
    return OperatingHoursClause(startHour, endHour, startMinute, endMinute, startTimeLocalTimeFormat, endTimeLocalTimeFormat, dayName, constructedTimeWindowPortion)
}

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
    // Only a matched queue type whose id is "SecurityLane" marks the POI as security. An unknown
    // type or subtype yields null, so the POI is not marked.
    val isSecurity = null != queueTypeAndQueueSubtype && "SecurityLane" == queueTypeAndQueueSubtype.key.id
    // poiId, position, name, category and zoomRadius are required. Gson returns null for a missing
    // key, so reading one that is absent throws. isAfterSecurity defaults to false and isNavigable
    // defaults to true.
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
fun extractPOIImages(poiJsonObject: JsonObject): List<String> {
    return extractJsonPropertyAsStringListIfExists(poiJsonObject, "images")
}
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
        // POIs that represent sections are parsed but left out of the result. Output order follows
        // the entry set of poiJsonObjects.
        if (!poiRepresentsASection(poi)) {
            poiJsonArray.add(poi)
        }
    }
    return poiJsonArray
}
fun extractProgrammaticSearchTagsIfExist(poiJsonObject: JsonObject): List<String> {
    // Keywords flagged isUserSearchable=false are the programmatic tags. extractTagsIfExist takes
    // the true ones.
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", false)
}
fun extractQueueProperties(poiJsonObject: JsonObject) : JsonObject? {
    // A "queue" value that is present but not an object makes asJsonObject throw instead of
    // returning null.
    val queuePropertiesJsonObject =
        if (poiJsonObject.has("queue")) {
            poiJsonObject["queue"].asJsonObject
        } else {
            null
        }
    return queuePropertiesJsonObject
}

fun extractQueueSubtypeForSecurityPOIs(
    queuePropertiesJsonObject: JsonObject?,
    queueTypes: List<QueueType>
): Map.Entry<QueueType, QueueSubtype>? {
    // Returns null when the POI has no queue object. A queue with a subtype must also carry
    // "queueType", or reading it throws.
    return if (null != queuePropertiesJsonObject) {
        if (queuePropertiesJsonObject.has("queueSubtype")) {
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
    return if (category.isBlank()) {
        null
    } else {
        category.removeSuffix(splitDotNotation(category).last()).removeSuffix(".")
    }
}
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

            // Every keyword entry must hold both keyForInclusionTest and "name", or the read
            // throws. Entries whose flag differs from requiredValue are skipped. A missing
            // "keywords" array gives an empty list.
            if(requiredValue == keywordObject[keyForInclusionTest].asBoolean) {
                val tag = keywordObject["name"].asString
                tags.add(tag)
            }
        }
    }
    return tags
}
fun extractTagsIfExist(poiJsonObject: JsonObject) : List<String> {
    return extractTagTypeIfExist(poiJsonObject, "isUserSearchable", true)
}
fun extractUniqueStringsFromStringMatches(matches: List<StringMatch<String>>, cutoff: Int): List<String> {
    // The cutoff is inclusive: a score equal to it is kept.
    val extractedList = matches.filter { match ->
        match.score() >= cutoff
    }.map { match ->
        match.value()
    }
    return toUniqueList(extractedList) // Remove duplicates if any
}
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
fun extractWeeklyOperatingHours(poiJsonObject: JsonObject, locale: Locale): WeeklyOperatingHours? {
        val rawHours = poiJsonObject["operationHours"]?.asString
        return if (rawHours != null) {
                deriveWeeklyOperatingHours(rawHours, locale)
        } else {
                null
        }
}

fun filterOutSectionFeatures(featureCollection: FeatureCollection): FeatureCollection {
    // If the collection has no feature list, the original collection is returned unchanged.
    return featureCollection.features()?.filter {
        featureIterated -> !featureRepresentsASection(featureIterated)
    }?.let { FeatureCollection.fromFeatures(it) } ?: featureCollection
}

/**
 * Returns the index of the last edge in the unbroken run of SecurityCheckpoint edges that starts
 * at firstIndex. For example, with edge types [Walk, Security, Security, Walk] and firstIndex 1,
 * index 3 is the first non-checkpoint edge, so the result is 2.
 */
fun findIndexOfLastEdgeOfSecurityCheckpoint(navEdges: List<NavEdge>, firstIndex: Int): Int {
    for (iterator in firstIndex + 1 until navEdges.size) {
        val iteratorIsSecurityCheckpointEdge = NavEdgeType.SecurityCheckpoint == navEdges[iterator].navEdgeType
        if (!iteratorIsSecurityCheckpointEdge) {
            return iterator - 1
        }
    }
    // Reached only when every edge after firstIndex is a checkpoint, or when nothing follows it.
    // maxOf keeps the result from dropping below firstIndex, which matters for an empty list or a
    // firstIndex at or past the last edge.
    return maxOf(firstIndex, navEdges.size - 1)
}
fun findLevelById(
    buildings: List<Building>,
    levelID: String
): Level {
    // Throws instead of returning null, so callers may rely on a level being returned.
    return lookupLevelById(buildings, levelID) ?: throw IllegalArgumentException("No level matching |$levelID| found among buildings |${buildings}|")
}
fun findPOIByPOIID(pois: List<POI>, poiID: String) : POI {
    return pois.firstOrNull { poiID == it.id } ?: throw IllegalArgumentException("Could not find POI poiID=|" + poiID + "|")
}
@Throws(JSONException::class)
fun forceFontGlyphsToNotoSans(layerJSONObject: JSONObject): JSONObject {
    // Layers without a layout or a text-font array are returned untouched. Otherwise the whole
    // font stack becomes a single font: Regular if it appears anywhere in the array, Bold in every
    // other case.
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
                    // Removing the old array before putting the new one makes the one-entry array
                    // the only value left.
                    layout.remove("text-font")
                    layout.put("text-font", textFontArrayNew)
            }
    }
    return layerJSONObject
}
fun formatHiddenSearchFeatureForPOIWithBrackets(poiID: String): String {
    return "[" + poiID + "]"
}

fun formatHiddenSearchFeatureForPOIWithJSON(poiID: String): String {
    val hiddenSearchJSONObject = JsonObject()
    hiddenSearchJSONObject.add("poiId", JsonPrimitive(poiID))
    return hiddenSearchJSONObject.toString()
}

/**
 * Produces {"simPosition":{"lat":<latitude>,"lng":<longitude>,"levelID":"<levelID>"}}.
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
fun getAllLevelsForOrdinal(llState: LLState, ordinal: Int): List<Level> {
    val levelsForOrdinal = mutableListOf<Level>()
    // Requires a loaded venue, or this throws. Several buildings can share an ordinal, so the
    // result may hold more than one level.
    llState.venue!!.buildings.forEach { buildingIterated ->
        buildingIterated.levels.forEach { levelIterated ->
            if (ordinal == levelIterated.ordinal) {
                levelsForOrdinal.add(levelIterated)
            }
        }
    }
    return levelsForOrdinal
}
