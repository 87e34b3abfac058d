/*
 * Gson deserializer that turns a date-time string into a LocalDateTime, accepting minute or second
 * precision and giving null for anything else.
 */
package com.velverel.playbytr.opentable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

internal class OpenTableDateTypeAdapter :
    JsonDeserializer<LocalDateTime?> {
    private val minuteFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm")
    private val secondFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocalDateTime? {
        val text = json?.asString ?: return null
        // The minute pattern is tried first; text with a seconds field fails it, because parse
        // must consume the whole string, and then falls through to the seconds pattern.
        return runCatching { LocalDateTime.from(minuteFormatter.parse(text)) }
            .getOrElse {
                runCatching { LocalDateTime.from(secondFormatter.parse(text)) }
                    .getOrNull()
            }
    }
}
