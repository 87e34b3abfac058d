/*
 * Turns a disclosure entity, or a list of them, into JSON text and back with Gson so Room can keep
 * it in one column. Both directions pass null straight through without calling Gson, and each call
 * builds a new Gson instance. The target type for reading comes from the matching type-token
 * class.
 */
package com.velverel.playbytr.ekey.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.velverel.playbytr.ekey.data.db.converters.EKeyDisclosureEntityListTypeToken
import com.velverel.playbytr.ekey.data.db.converters.EKeyDisclosureEntityTypeToken
import com.velverel.playbytr.ekey.data.models.EKeyDisclosureEntity

/** EKeyDisclosureDB's converters: a disclosure, or a list of them, as JSON text in one column. */
class EKeyDisclosureEntityTypeConverter {
    /**
     * Null text gives a null entity without parsing; text that is not valid JSON makes Gson throw
     * instead of returning null.
     */
    @TypeConverter
    fun fromJson(json: String?): EKeyDisclosureEntity? = json?.let { Gson().fromJson(it, EKeyDisclosureEntityTypeToken().type) }

    @TypeConverter
    fun toJson(entity: EKeyDisclosureEntity?): String? = entity?.let { Gson().toJson(it) }
}

class EKeyDisclosureEntityListTypeConverter {
    /**
     * The text "[]" reads back as an empty list, not as null.
     */
    @TypeConverter
    fun fromJson(json: String?): List<EKeyDisclosureEntity>? = json?.let { Gson().fromJson(it, EKeyDisclosureEntityListTypeToken().type) }

    @TypeConverter
    fun toJson(entities: List<EKeyDisclosureEntity>?): String? = entities?.let { Gson().toJson(it) }
}
