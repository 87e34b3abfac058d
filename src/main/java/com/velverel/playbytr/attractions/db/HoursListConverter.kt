/*
 * Serializes a list of hours to a JSON string and parses it back with Gson, returning null for
 * null input; the private TypeToken subclasses keep the List<Hours> element type for parsing.
 */
package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.attractions.model.Hours
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class HoursListConverter {

    fun toJsonString(list: List<Hours>?): String? =
        if (list != null) Gson().toJson(list, HoursListToJsonType().type) else null

    fun fromJsonString(json: String?): List<Hours>? =
        if (json != null) Gson().fromJson<List<Hours>>(json, HoursListFromJsonType().type) else null

    private class HoursListToJsonType : TypeToken<List<Hours>?>()
    private class HoursListFromJsonType : TypeToken<List<Hours>?>()
}
