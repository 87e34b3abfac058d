/*
 * Turns a list of TierEntity into a JSON string and back with Gson, passing null through unchanged
 * in both directions.
 */
package com.velverel.playbytr.config.db.typeconverters

import com.velverel.playbytr.config.db.models.TierEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class TierEntityListConverter {

    fun serialize(value: List<TierEntity>?): String? {
        if (value != null) {
            val gson = Gson()
            return gson.toJson(value, TierEntityListWriteType().type)
        }
        return null
    }

    fun deserialize(value: String?): List<TierEntity>? {
        return if (value != null) {
            Gson().fromJson(value, TierEntityListReadType().type)
        } else null
    }

    /**
     * Subclassing TypeToken keeps the List<TierEntity> type at runtime, so Gson reads elements as
     * TierEntity rather than generic maps.
     */
    class TierEntityListWriteType internal constructor() : TypeToken<List<TierEntity>>() {}
    class TierEntityListReadType internal constructor() : TypeToken<List<TierEntity>>() {}
}
