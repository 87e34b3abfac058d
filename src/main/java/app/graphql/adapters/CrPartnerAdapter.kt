/*
 * Converts one partner entry of the GetCrPartnersQuery response between JSON and a CrPartner
 * value, with all six fields read and written as nullable strings. fromJson walks the keys of an
 * object whose opening brace the caller has already consumed, as an obj() wrapper does. toJson
 * writes only the name/value pairs and leaves the braces to that wrapper. FIELD_NAMES links each
 * key to the index used in the when branches, so the two must change together.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetCrPartnersQuery

/** Reads and writes [GetCrPartnersQuery.CrPartner] objects of a GraphQL response. */
object CrPartnerAdapter : Adapter<GetCrPartnersQuery.CrPartner> {
    /**
     * Position matters: selectName returns the index of the matched key, so moving an entry here
     * without renumbering the when branches sends values to the wrong field.
     */
    private val FIELD_NAMES = listOf("name", "description", "actionTitle", "actionUrl", "image", "rank")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCrPartnersQuery.CrPartner {
        var name: String? = null
        var description: String? = null
        var actionTitle: String? = null
        var actionUrl: String? = null
        var image: String? = null
        var rank: String? = null

        // Keys may arrive in any order. A repeated key overwrites the earlier value, and a key
        // absent from the JSON leaves its variable null. The loop ends through the else branch
        // once selectName reports no further key.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> actionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> actionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> image = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> rank = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCrPartnersQuery.CrPartner(
            name = name,
            description = description,
            actionTitle = actionTitle,
            actionUrl = actionUrl,
            image = image,
            rank = rank,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCrPartnersQuery.CrPartner) {
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("actionTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.actionTitle)
        writer.name("actionUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.actionUrl)
        writer.name("image")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.image)
        writer.name("rank")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rank)
    }
}
