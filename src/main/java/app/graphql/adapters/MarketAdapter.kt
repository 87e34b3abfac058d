/*
 * Converts one market entry of the GetMarketsQuery response between JSON and a Market value: a
 * required string id, an optional name and six optional Double coordinates. fromJson collects
 * whatever keys arrive, then rejects the object if id never appeared. toJson writes all eight keys
 * in FIELD_NAMES order. The caller's wrapper supplies the object braces in both directions.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.checkFieldNotMissing

import com.velverel.playbytr.customgraphql.GetMarketsQuery

/** Reads and writes [GetMarketsQuery.Market] objects of a GraphQL response; "id" is required. */
object MarketAdapter : Adapter<GetMarketsQuery.Market> {
    /**
     * Index 0 must stay "id", since the when branch for 0 is the only one using the non-null
     * StringAdapter and id is the only field checked after the loop.
     */
    private val FIELD_NAMES = listOf(
        "id",
        "name",
        "longitudeV2",
        "latitudeV2",
        "maxLatitudeV2",
        "maxLongitudeV2",
        "minLatitudeV2",
        "minLongitudeV2",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMarketsQuery.Market {
        // Held as String? so the loop can start with no value; the check after the loop turns it
        // into the non-null id the constructor needs.
        var id: String? = null
        var name: String? = null
        var longitudeV2: Double? = null
        var latitudeV2: Double? = null
        var maxLatitudeV2: Double? = null
        var maxLongitudeV2: Double? = null
        var minLatitudeV2: Double? = null
        var minLongitudeV2: Double? = null

        // A payload without id still completes this loop. The missing key is only detected
        // afterwards, when checkFieldNotMissing throws for the null id.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // Only id uses StringAdapter. All coordinates use NullableDoubleAdapter as Double?.
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // NullableDoubleAdapter reads JSON numbers, so an integer such as 12 arrives as
                // 12.0, and a JSON null leaves the coordinate null.
                2 -> longitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                3 -> latitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                4 -> maxLatitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                5 -> maxLongitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> minLatitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                7 -> minLongitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // checkFieldNotMissing(id, "id") runs only when no id was read. Every other field may stay null.
        return GetMarketsQuery.Market(
            id = id.also { checkFieldNotMissing(it, "id") }!!,
            name = name,
            longitudeV2 = longitudeV2,
            latitudeV2 = latitudeV2,
            maxLatitudeV2 = maxLatitudeV2,
            maxLongitudeV2 = maxLongitudeV2,
            minLatitudeV2 = minLatitudeV2,
            minLongitudeV2 = minLongitudeV2,
        )
    }

    /**
     * Writes id first through StringAdapter, which takes a non-null String, then the seven
     * nullable fields. A null coordinate still gets its key, followed by a JSON null.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetMarketsQuery.Market,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("longitudeV2")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.longitudeV2)
        writer.name("latitudeV2")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.latitudeV2)
        writer.name("maxLatitudeV2")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLatitudeV2)
        writer.name("maxLongitudeV2")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLongitudeV2)
        writer.name("minLatitudeV2")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minLatitudeV2)
        writer.name("minLongitudeV2")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minLongitudeV2)
    }
}
