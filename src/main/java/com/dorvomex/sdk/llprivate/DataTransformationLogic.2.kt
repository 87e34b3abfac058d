package com.dorvomex.sdk.llprivate

import android.content.Context
import android.util.Log
import android.util.TypedValue
import com.google.gson.JsonObject
import com.dorvomex.sdk.R
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun createFeaturesForPortalSegments(navEdges: List<NavEdge>): List<Feature> {
    val badgeFeatures = mutableListOf<Feature>()
    for (navEdge in navEdges) {
        if (navEdge.navEdgeType != NavEdgeType.Ground &&
                        navEdge.navEdgeType != NavEdgeType.SecurityCheckpoint) {
            // The lowercased enum name is appended, so a constant named Stairs would yield
            // "wayfinding.stairs".
            val badgeProperty = "wayfinding." + navEdge.navEdgeType.name.lowercase(Locale.getDefault())
            // The route's own start and end get no badge. Only interior nodes where a non-ground,
            // non-checkpoint edge begins or ends are badged. An empty list never reaches first()
            // or last().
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
    // GeoJSON points take longitude first, the reverse of LatLng's field order.
    return Point.fromLngLat(latLng.longitude, latLng.latitude)
}

fun defaultQueueTypeAndQueueSubtype(queueTypes: List<QueueType>): Map.Entry<QueueType, QueueSubtype> {
    // Fails fast if the venue has no SecurityLane queue type. A missing general subtype fails on
    // the !! below.
    val queueType = queueTypeTypeSecurityLane(queueTypes)
            ?: throw IllegalArgumentException(
                    "Could not find Queue Type type |SecurityLane| in $queueTypes")
    return constructQueueTypeAndQueueSubtype(
            queueType, queueTypeTypeSecurityLaneGeneral(queueTypes)!!)
}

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

fun deriveHourOfDayFromTime(rawTime: String?, locale: Locale): Int {
    // A null time also yields -1, the same as last flight.
    var hourOfDay = -1
    if (null != rawTime && !equalsLastFlight(rawTime)) {
        // Parsing in Locale.US keeps digit handling independent of the device locale. Text that
        // does not fit H:mm throws ParseException.
        val rawFormat = SimpleDateFormat("H:mm", Locale.US)
        val time = rawFormat.parse(rawTime)
        // Parser and Calendar both use the default time zone, so "16:05" reads back as hour 16 and
        // minute 5.
        val calender = Calendar.getInstance(locale)
        calender.setTime(time!!)
        hourOfDay = calender.get(Calendar.HOUR_OF_DAY)
    }
    // we handle LastFlight by having hourOfDay be -1
    return hourOfDay
}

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

fun deriveDayNameFromAbbreviation(twoLetterDayAbbreviation: String, locale: Locale): String {
    // The mapped value must parse as a US weekday abbreviation. It is then reformatted as the full
    // day name in the requested locale. An unknown two-letter key makes getValue throw.
    val simpleDateFormat = SimpleDateFormat("EE", Locale.US)
    val date = simpleDateFormat.parse(
                    WEEKDAY_2_LETTER_ABBREVIATION_TO_3_LETTER.getValue(twoLetterDayAbbreviation))
    return SimpleDateFormat("EEEE", locale).format(date!!)
}

fun deriveTime(rawTime: String?, locale: Locale): String {
    var time = ""
    if (null != rawTime) {
        val parsedTime =
                if (equalsLastFlight(rawTime)) {
                    llConfig().requireApplicationContext().getString(R.string.ll_last_flight)
                } else {
                    val rawFormat = SimpleDateFormat("H:mm", Locale.US)
                    val date = rawFormat.parse(rawTime)
                    // For example, "16:00" in a US locale formats as "4:00 PM".
                    DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(date!!)
                }
        time = parsedTime ?: ""
    }
    return time
}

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
                    // The unselected base value comes from the layer's current paint or layout
                    // property, not from the metadata.
                    val paintPropertyJsonElement = getPaintOrLayoutProperty(layerJsonObject, property)
                    val selected = propertyMetaData.get("selected")

                    val rule = MapboxLayerPropertySelectionRule(
                                    property,
                                    parseMapBoxExpression(paintPropertyJsonElement),
                                    parseMapBoxExpression(selected),
                                    parseMapBoxExpression(normal))

                    rule.isValid(true)

                    // Rules are grouped per layer id. Layers without metadata.selection never
                    // appear in the map.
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

fun deriveMapBoxThemeRules(themeJsonObject: JsonObject): Map<Boolean, Map<String, Map<String, Any>>> {
    val rules = mutableMapOf<Boolean, Map<String, Map<String, Any>>>()
    val darkModeRules = mutableMapOf<String, Map<String, Any>>()
    val lightModeRules = mutableMapOf<String, Map<String, Any>>()
    for (sectionAndRulesEntry in themeJsonObject.entrySet()) {
        // Each section gets fresh maps, so rules from one section never leak into another. A
        // section appears only if at least one rule was accepted.
        val darkModeRuleSet = mutableMapOf<String, Any>()
        val lightModeRuleSet = mutableMapOf<String, Any>()
        if (sectionAndRulesEntry.value.isJsonObject) {
            for (ruleEntry in sectionAndRulesEntry.value.asJsonObject.entrySet()) {
                val ruleName = ruleEntry.key
                var isDark = false
                var ruleNameAfterProcessing: String
                // A dark-variant name is mapped to its regular name and stored only in the dark
                // rules. Names outside THEME_ATTRIBUTES are dropped silently.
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
                        ruleSet.put(ruleSetName, map)
                    } else {
                        Log.w(
                                        "dorvomex",
                                        "Expected map theme rule |${sectionAndRulesEntry.key}.${ruleEntry.key}| to have JsonPrimitive value but got |${ruleEntry.value}|")
                    }
                }
            }
        }
    }
    // The result is keyed true for dark mode and false for light mode.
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

fun determineVenueRadius(venueID: String, venueDataJsonObject: JsonObject): Int {
    return venueDataJsonObject.getAsJsonObject(venueID).get("venueRadius").asInt
}

fun extractAirportCode(venueID: String, venueDataJsonObject: JsonObject): String {
    return venueDataJsonObject.getAsJsonObject(venueID).get("airportCode").asString
}

/**
 * toInt truncates, so 10dp at density 2.625 gives 26.25 and then 26.
 */
fun dpToPx(c: Context, dipValue: Float): Int {
    return TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, dipValue, c.resources.displayMetrics)
            .toInt()
}

fun determineDefaultOrdinal(venueID: String, venueDataJsonObject: JsonObject): Int {
    // Walks from the venue's defaultStructureId to that structure's defaultLevelId to that level's
    // ordinal. Any missing key ends in a NullPointerException.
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

fun determineHasDynamicPOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    // A venue without the flag is treated as having no dynamic POIs.
    return extractBooleanPropertyIfExists(venueJsonObject, "hasDynamicPOIs", false)
}

fun determineHasDynamicSecurityWaitTimePOIs(venueID: String, venueDataJsonObject: JsonObject): Boolean {
    val venueJsonObject = venueDataJsonObject.getAsJsonObject(venueID)
    return extractBooleanPropertyIfExists(
                    venueJsonObject, "hasDynamicSecurityWaitTimePOIs", false)
}

/**
 * The first level with a matching id wins. Absence is an error, not null.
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

fun deriveWeeklyOperatingHours(rawHours: String, locale: Locale): WeeklyOperatingHours {
    // There is one container per entry of WEEKDAY_2_LETTER_ABBREVIATIONS, in the same order,
    // because containers are later looked up by indexOf.
    val weekdayContainers = mutableListOf<MutableList<Any>>()
    for (abbreviation in WEEKDAY_2_LETTER_ABBREVIATIONS) {
        weekdayContainers.add(mutableListOf<Any>())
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
        // matchEntire must match the whole trimmed block. An empty block, such as the one after a
        // trailing semicolon, fails to match and is only logged, not thrown.
        val weeklyMatchResult = regex.matchEntire(weeklyHourBlock.lowercase(locale).trim())
        if (null != weeklyMatchResult) {
            val capture = weeklyMatchResult.groupValues
            val firstDay = capture[1]
            // groupValues holds "" for optional groups that did not match. nullIfBlank turns those
            // into null, so "we 16:00-" gives from = 16:00 and to = null.
            val secondDay = nullIfBlank(capture[2])
            val firstFromHour = nullIfBlank(capture[3])
            // Group 4 is the whole end-time alternative, so it holds either a time or the literal
            // "lastflight". Group 5 is never read.
            val firstToHour = nullIfBlank(capture[4])
            // "Mo-We 8:30-16:00" gives firstDay "mo", secondDay "we" and one clause per day the
            // range covers. Days not mentioned keep an empty container.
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

fun determineQueueTypes(venueID: String, venueDataJsonObject: JsonObject): List<QueueType> {
    val supportedQueueTypes = mutableListOf<QueueType>()
    val queueTypesJsonArray =
            venueDataJsonObject.getAsJsonObject(venueID).get("queueTypes")
    // A venue without queueTypes yields an empty list, and unsupported type ids are skipped.
    // Supported types must carry subtypes with id, displayText and default, or parsing throws.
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

fun deriveSecurityLanesForSecurityPOIs(
    pois: List<POI>, poisByID: Map<String, POI>, queueTypes: List<QueueType>
) {
    val poiTOSecurityWasPOIs = extractCheckpoints(pois, poisByID, queueTypes)
    // Mutates the POIs in place. A checkpoint gets otherSecurityLanes only when it has a
    // primaryQueueId, that id resolves to a POI, and that POI has a lane group. Otherwise the
    // field is left unchanged.
    pois.forEach { poi ->
        if (poi.isSecurityCheckpoint) {
            val queueProperties = poi.queueProperties
            if (queueProperties != null && queueProperties.has("primaryQueueId")) {
                val primaryQueueId = queueProperties.get("primaryQueueId")!!.asString
                val primaryQueuePOI = lookupPOIById(poisByID, primaryQueueId)
                if (primaryQueuePOI != null) {
                    val securityLanePOIs = poiTOSecurityWasPOIs[primaryQueuePOI]
                    // Copy the shared lane list so removing this checkpoint below leaves the list
                    // intact for the other checkpoints under the same primary queue.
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
