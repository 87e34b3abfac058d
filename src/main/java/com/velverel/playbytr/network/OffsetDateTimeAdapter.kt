/*
 * Gson adapter that reads and writes OffsetDateTime as ISO offset date-time text. Both directions
 * use the ISO_OFFSET_DATE_TIME format, so a written value reads back with the same offset.
 */
package com.velverel.playbytr.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class OffsetDateTimeAdapter : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {

    companion object {
        private val formatter: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }

    /**
     * The JSON element's string goes to OffsetDateTime.parse, whose default format is
     * ISO_OFFSET_DATE_TIME; text without an offset fails to parse.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): OffsetDateTime = OffsetDateTime.parse(json?.asString)

    /**
     * Output keeps the original offset, for example +02:00, and does not convert to UTC.
     */
    override fun serialize(
        src: OffsetDateTime?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement = JsonPrimitive(formatter.format(src))
}
