/*
 * Lets Room store a set of strings as one JSON text column and read it back, using Gson with a
 * type token so the set's element type is kept; null maps to null in both directions.
 */
package com.velverel.playbytr.offers.db.typeconverters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringSetConverter
{
    @TypeConverter
    fun fromJson(string: String?): Set<String>?
    {
        if (string == null) { return null }
        return Gson().fromJson<Set<String>>(string, StringSetDeserializeToken().type)
    }

    @TypeConverter
    fun toJson(strings: Set<String>?): String?
    {
        if (strings == null) { return null }
        return Gson().toJson(strings, StringSetSerializeToken().type)
    }

    private class StringSetSerializeToken : TypeToken<Set<String>>()

    private class StringSetDeserializeToken : TypeToken<Set<String>>()
}
