/*
 * Reads a GraphQL errors value from the streaming reader f_2 into a list of l_2 entries.
 * parseErrors accepts either null or an array and hands each element to parseError. parseError
 * picks out message, locations, path and extensions, and gathers any other keys into
 * customAttributes. The location and path helpers follow the same pattern of peeking for NULL
 * before reading.
 */
package app.graphql.parser

import l3.l_2
import p3.f_2

internal fun f_2.parseErrors(): List<l_2> {
    // A null errors value produces an empty list, never null.
    return if (peek() == f_2.a_2.NULL) {
        F0()
        emptyList()
    } else {
        val errors = mutableListOf<l_2>()
        l()
        while (hasNext()) {
            errors.add(parseError(this))
        }
        j()
        errors
    }
}

private fun parseError(reader: f_2): l_2 {
    // message falls back to an empty string when the key is absent or reads as null, while the
    // other fields stay null when absent.
    var message = ""
    var locations: List<l_2.a_2>? = null
    var path: List<Any>? = null
    var customAttributes: MutableMap<String, Any?>? = null
    var extensions: Map<String, Any?>? = null
    reader.i()
    while (reader.hasNext()) {
        when (val fieldName = reader.nextName()) {
            "message" -> {
                message = reader.nextString() ?: ""
            }
            "locations" -> {
                locations = parseLocations(reader)
            }
            "path" -> {
                path = parsePath(reader)
            }
            "extensions" -> {
                // A safe cast turns extensions that are not a map into null.
                extensions = p3.a_2.d(reader) as? Map<String, Any?>
            }
            else -> {
                // The map is created lazily, so it stays null unless an unknown key appears, e.g.
                // {"message":"x","code":5} gives {code=5}.
                if (customAttributes == null) {
                    customAttributes = mutableMapOf()
                }
                customAttributes[fieldName] = p3.a_2.d(reader)
            }
        }
    }
    reader.n()
    return l_2(
        message,
        locations,
        path,
        extensions,
        customAttributes
    )
}

private fun parseLocations(reader: f_2): List<l_2.a_2>? {
    return if (reader.peek() == f_2.a_2.NULL) {
        reader.F0()
    } else {
        val locations = mutableListOf<l_2.a_2>()
        reader.l()
        while (reader.hasNext()) {
            locations += parseLocation(reader)
        }
        reader.j()
        locations
    }
}

private fun parseLocation(reader: f_2): l_2.a_2 {
    // A missing line or column stays -1, and unknown keys are skipped.
    var line = -1
    var column = -1

    reader.i()
    while (reader.hasNext()) {
        when (reader.nextName()) {
            "line" -> line = reader.nextInt()
            "column" -> column = reader.nextInt()
            else -> reader.skipValue()
        }
    }
    reader.n()

    return l_2.a_2(
        line,
        column
    )
}

private fun parsePath(reader: f_2): List<Any>? {
    return if (reader.peek() == f_2.a_2.NULL) {
        reader.F0()
    } else {
        val path = mutableListOf<Any>()
        reader.l()
        while (reader.hasNext()) {
            when (reader.peek()) {
                // Numeric segments are stored as Int and all others as String, so ["hero", 0,
                // "name"] keeps 0 as an Int; a segment that reads as null throws.
                f_2.a_2.NUMBER, f_2.a_2.LONG -> path.add(reader.nextInt())
                else -> path.add(reader.nextString()!!)
            }
        }
        reader.j()
        path
    }
}
