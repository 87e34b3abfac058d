/*
 * Converts string lists to and from JSON with Gson; encoding maps null to null, but decoding a
 * null string yields an empty ArrayList, so a stored null list reads back empty.
 */
package com.velverel.playbytr.attractions.db

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {

    fun toJsonString(list: List<String>?): String? =
        if (list != null) Gson().toJson(list, StringListToJsonType().type) else null

    fun fromJsonString(json: String?): List<String> =
        if (json != null) Gson().fromJson<List<String>>(json, StringListFromJsonType().type) else ArrayList()

    private class StringListToJsonType : TypeToken<List<String>?>()
    private class StringListFromJsonType : TypeToken<List<String>?>()
}
