/*
 * Serializes one EmpireTag, not a list, to JSON with a new Gson using the nested token's type; a
 * null tag returns null instead of JSON.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireTag
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EmpireTagConverter {
    fun tagToJson(tag: EmpireTag?): String? {
        if (tag != null) {
            return Gson().toJson(tag, TagConverterTypeToken().type)
        }

        return null
    }

    class TagConverterTypeToken : TypeToken<EmpireTag>() { }
}
