package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.attractions.model.Hours
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Room converter that stores hours lists as JSON text. Null maps to null both ways, and an empty
 * list is stored as "[]".
 */
class HoursListConverter {

    fun toJsonString(list: List<Hours>?): String? =
        if (list != null) Gson().toJson(list, HoursListTypeA().type) else null

    fun fromJsonString(json: String?): List<Hours>? =
        if (json != null) Gson().fromJson<List<Hours>>(json, HoursListTypeB().type) else null

    private class HoursListTypeA : TypeToken<List<Hours>?>()
    private class HoursListTypeB : TypeToken<List<Hours>?>()
}
