/*
 * Converts one featured image object of the GetGalmeVelQuery response between JSON and a
 * FeaturedImageV2 value holding two nullable strings. MobileCardAdapter reaches it through an
 * obj().nullable().list().nullable() chain, which supplies the object braces and handles null
 * elements and null lists.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetGalmeVelQuery

/** Reads and writes [GetGalmeVelQuery.FeaturedImageV2] objects of a GraphQL response. */
object FeaturedImageV2Adapter : Adapter<GetGalmeVelQuery.FeaturedImageV2> {
    private val FIELD_NAMES = listOf("transformUrl", "altText")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetGalmeVelQuery.FeaturedImageV2 {
        var transformUrl: String? = null
        var altText: String? = null

        // For example, {"altText":"a","transformUrl":"t"} makes selectName return 1, then 0, then
        // the end-of-object result that hits else, so the order of keys in the input does not
        // matter.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetGalmeVelQuery.FeaturedImageV2(
            transformUrl = transformUrl,
            altText = altText,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetGalmeVelQuery.FeaturedImageV2,
    ) {
        writer.name("transformUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
        writer.name("altText")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
    }
}
