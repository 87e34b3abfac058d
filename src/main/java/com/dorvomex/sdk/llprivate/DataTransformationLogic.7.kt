package com.dorvomex.sdk.llprivate

import android.content.Context
import android.util.Log
import android.util.TypedValue
import cm.a_2
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import wj.n_2

fun recentSearchesJSONToObj(
    json: String,
    poisByID: Map<String, POI>) : List<SearchResult> {
    val result : MutableList<SearchResult> = arrayListOf()

    val jsonElement = n_2.c(json)
    val jsonArray = jsonElement.asJsonArray

    // Each entry needs string "type" and "value" fields. A missing one fails on asString, and one
    // bad entry fails the whole list.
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

fun recentSearchesObjToJSON(recentSearches: List<SearchResult>): String {
    val sb = StringBuilder()
    sb.append("[")
    // Writes the format read by recentSearchesJSONToObj. A POI becomes its id, e.g.
    // [{"type":"SearchResultPOI","value":"123"}], and an empty list gives "[]".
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

fun removeSourceLayer(layerJSONObject: JSONObject): JSONObject {
    val sourceLayer = layerJSONObject.optString("source-layer")
    // optString gives "" for a missing key, so only a non-empty source-layer is removed. An empty
    // one stays.
    if (sourceLayer.length > 0) {
        layerJSONObject.remove("source-layer")
    }

    return layerJSONObject
}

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

@Throws(JSONException::class)
fun setMapboxBackgroundLayerBackgroundColorToBaseMapVenueFillColor(layerJSONObject: JSONObject,
                                                                   darkMode: Boolean,
                                                                   mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>): JSONObject {
    // Only the layer whose id is exactly "background" is changed. getString throws JSONException
    // if "id" is missing.
    if ("background" != layerJSONObject.getString("id")) {
        return layerJSONObject
    }

    // getValue throws NoSuchElementException if the theme rules lack this darkMode entry,
    // "basemap.venue" or "fillColor".
    val basemapVenueFillColor =
        mapBoxThemeRules.getValue(darkMode).getValue("basemap.venue").getValue("fillColor")

    // This works on a Gson copy and returns a new JSONObject, so callers must use the returned
    // value rather than the layer they passed in.
    val layerGsonJsonObject = layerJSONObject.convertJSONObjectToGsonJsonObject()

    setPaintProperty(layerGsonJsonObject, "background-color", a_2.b_2(basemapVenueFillColor))

    return layerGsonJsonObject.convertGsonJsonObjectToJSONObject()
}

fun setPaintProperty(layerJsonObject: JsonObject, property:String, expression: a_2) {
    val paint : JsonObject
    // A layer without a "paint" object gets a new one, so the property is always set. Any existing
    // value for the property is dropped first.
    if (layerJsonObject.has("paint")) {
        paint = layerJsonObject.get("paint").asJsonObject
        paint.remove(property)
    }
    else {
        paint = JsonObject()
        layerJsonObject.add("paint", paint)
    }

    paint.add(property, n_2.c(expression.toString()))
}

@Suppress("SameParameterValue")
fun spToPx(sp: Float, context: Context): Int {
    // toInt truncates rather than rounds, e.g. 14.7 px becomes 14.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
}

fun spriteSheetFileBaseNameInCacheDir(accountID: String,
                                      venueID: String,
                                      venueVersion: String): String {
    val basePathInCache =
        spriteSheetFilesPathInCacheDir(accountID, venueID, venueVersion)
    // "spritesheet" is appended with no separator added here.
    return "${basePathInCache}spritesheet"
}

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

@Throws(JSONException::class)
fun substituteSourceLayer(layersJSONObject: JSONObject,
                          layerID: String) =
    layersJSONObject.optString("source-layer").let { sourceLayer ->
        when {
            // A non-empty source-layer wins over the ignore list. A layer with neither is
            // rejected.
            sourceLayer.isNotEmpty() ->
                substituteLegacySourceLayer(sourceLayer, layerID)
            SOURCE_IDS_TO_IGNORE.contains(layerID) ->
                "composite"
            else ->
                throw JSONException("Expected each layer to contain a |source-layer| but none for |id| in |${layersJSONObject}|")
        }
    }

@Throws(JSONException::class)
fun transformStyleGlyphs(styleJSONObject: JSONObject) {
    styleJSONObject.put("glyphs", glyphsFilesBaseNameInAssetsDir())
}

@Throws(JSONException::class)
fun transformStyleJSON(accountID: String,
                       venueID: String,
                       venueVersion: String,
                       rawStyleJSON: String,
                       darkMode: Boolean,
                       mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>): String {
    // Glyphs and sprite are set first, then layers are rewritten, and the "sources" section is
    // removed last.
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
        // Layers whose source is "composite" are dropped from the output, except the background
        // layer, which is kept and recoloured below.
        val layerToAdd = when {
            // As soon as a layer has a source of composite and is not background layer, filter it out
            "composite" == layerWithSourcesSource
                    && "background" != layerId -> {
                Log.i("dorvomex", "Filtered out a layer with |source| == |composite|")
                null
            }
            else -> {
                // Order matters: the source is validated before anything else touches the layer,
                // and the background colour is applied last. A source outside SOURCES_LL throws
                // IllegalArgumentException and aborts the whole style transform.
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

@Throws(JSONException::class)
fun transformStyleSprite(accountID: String,
                         venueID: String,
                         venueVersion: String,
                         styleJSONObject: JSONObject) {
    styleJSONObject.put("sprite", spriteSheetFileBaseNameInCacheDir(accountID,
                                                                    venueID,
                                                                    venueVersion))
}

suspend fun updateDynamicPOIs(accountID : String,
                              venueID : String,
                              poisByID: Map<String, POI>,
                              pois: List<POI>,
                              postUpdateFunction: suspend (List<POI>) -> Unit) {
    Log.d("dorvomex", "Updating dynamic POIs for accountID |${accountID}| and venueID |${venueID}|")
    // getValue throws if a downloaded entry's POI id is not in poisByID.
    val updatePOIsFunction : suspend (Map<String, LLDynamicPOIListEntry>) -> Unit = { dynamicPOIsByPOIID ->
        dynamicPOIsByPOIID.forEach { dynamicPOIsByPOIIDEntry ->
            determineQueueStatusOpenOrClosedAndMaybeQueueTime(poisByID.getValue(dynamicPOIsByPOIIDEntry.key), dynamicPOIsByPOIIDEntry.value)
        }
        Log.d("dorvomex", "Updating dynamic POIs succeeded")
        postUpdateFunction(pois)
    }
    // Failure only warns. postUpdateFunction still gets the POI list, just as on success, so the
    // caller's flow continues either way.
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
 * Rejects null and the literal strings "null" and "MISSING_POIS_FILE". Any other string, including
 * "", passes.
 */
fun validPOISFileNameForData3Point0Format(poisFile: String?) =
    poisFile != null && "null" != poisFile && "MISSING_POIS_FILE" != poisFile

@Throws(JSONException::class)
fun validateSourceName(layerJSONObject: JSONObject) {
    val source = layerJSONObject.getString("source")
    val layerId = layerJSONObject.getString("id")
    // The background layer passes whatever its source is.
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
