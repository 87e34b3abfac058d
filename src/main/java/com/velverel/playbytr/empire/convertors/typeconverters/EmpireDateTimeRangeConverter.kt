/*
 * Serializes a list of EmpireDateTimeRange to a JSON string with a new Gson, using the nested
 * token's captured List type. A null list yields null, not JSON.
 */
package com.velverel.playbytr.empire.convertors.typeconverters

import com.velverel.playbytr.empire.model.EmpireDateTimeRange
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EmpireDateTimeRangeConverter {
    fun dateTimeRangesToJson(list: List<EmpireDateTimeRange>?): String? {
        if (list != null) {
            return Gson().toJson(list, DateTimeRangeConverterTypeToken().type)
        }

        return null
    }

    class DateTimeRangeConverterTypeToken : TypeToken<List<EmpireDateTimeRange>>() { }
}
