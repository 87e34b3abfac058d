/*
 * Parses a top-level GraphQL response object into an e_2, reading data, errors and extensions and
 * skipping any other key. Data is decoded through n_2 using the field set computed for the
 * operation. A random UUID is used when none is supplied.
 */
package app.graphql.parser

import java.util.UUID
import l3.e_2
import l3.i_2
import l3.l_2
import l3.n_2
import l3.t_2
import p3.f_2

object ResponseParser {

    fun <D : t_2.a_2> parse(
        jsonReader: f_2,
        operation: t_2<D>,
        responseUuid: UUID?,
        customScalarAdapters: i_2,
        ignoreErrorClaims: Set<String>?
    ): e_2<D> {
        var data: t_2.a_2? = null
        var errors: List<l_2>? = null
        var extensions: Map<String, Any>? = null
        jsonReader.i()
        while (jsonReader.hasNext()) {
            when (jsonReader.nextName()) {
                "data" -> {
                    val fieldSet = n_2.a(operation, customScalarAdapters)
                    // errors holds only what has been parsed so far, so it is null here when
                    // "errors" follows "data" in the JSON.
                    data = n_2.b(operation, jsonReader, customScalarAdapters, fieldSet, ignoreErrorClaims, errors)
                }
                "errors" -> {
                    errors = jsonReader.parseErrors()
                }
                "extensions" -> {
                    // Extensions that are not a map become null.
                    extensions = p3.a_2.d(jsonReader) as? Map<String, Any>
                }
                else -> {
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.n()
        return e_2.a_2(operation, responseUuid ?: UUID.randomUUID())
            .d(errors)
            .c(data as D?)
            .f(extensions)
            .b()
    }

}
