/*
 * Serializes a list of facts to a JSON string and parses it back with Gson, returning null for
 * null input; the private TypeToken subclasses carry the full List<Facts> type into parsing.
 */
package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.attractions.model.Facts
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FactsListConverter {

    fun toJsonString(list: List<Facts>?): String? =
        if (list != null) Gson().toJson(list, FactsListToJsonType().type) else null

    fun fromJsonString(json: String?): List<Facts>? =
        if (json != null) Gson().fromJson<List<Facts>>(json, FactsListFromJsonType().type) else null

    private class FactsListToJsonType : TypeToken<List<Facts>?>()
    private class FactsListFromJsonType : TypeToken<List<Facts>?>()
}
