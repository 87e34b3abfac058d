/*
 * Gson adapter for ZonedDateTime. Reading is handed to parseZonedDateTime, and writing uses a
 * fixed millisecond pattern.
 */
package com.velverel.playbytr.network

import app.util3.parseZonedDateTime
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeAdapter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    companion object {
        /**
         * The Z letter writes the offset without a colon, for example +0200. The zone ID is not
         * written.
         */
        val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    }


    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ZonedDateTime {

        // A null element, or a null result from parseZonedDateTime, ends in JsonParseException.
        return json?.asString?.run {
            parseZonedDateTime(this)
        } ?: throw JsonParseException("Could not parse ${json?.asString} into ZonedDateTime")
    }

    override fun serialize(
        src: ZonedDateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // The value is formatted with the companion pattern above.
        return JsonPrimitive(formatter.format(src))
    }
}
