/*
 * Converts one image object of the GetHowToRedeemQuery response between JSON and a RewardsImageV2
 * value with two nullable strings, in the same way FeaturedImageV2Adapter does for another query's
 * type. HowToRedeemAdapter reaches it through obj().nullable().list().nullable(), so null elements
 * never reach fromJson.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery

/** Reads and writes [GetHowToRedeemQuery.RewardsImageV2] objects of a GraphQL response. */
object RewardsImageV2Adapter : Adapter<GetHowToRedeemQuery.RewardsImageV2> {
    private val FIELD_NAMES = listOf("transformUrl", "altText")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHowToRedeemQuery.RewardsImageV2 {
        var transformUrl: String? = null
        var altText: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Missing keys reach the constructor as null, so {} yields an image with both fields null,
        // and toJson then writes both keys with JSON null values.
        return GetHowToRedeemQuery.RewardsImageV2(
            transformUrl = transformUrl,
            altText = altText,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHowToRedeemQuery.RewardsImageV2,
    ) {
        writer.name("transformUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
        writer.name("altText")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
    }
}
