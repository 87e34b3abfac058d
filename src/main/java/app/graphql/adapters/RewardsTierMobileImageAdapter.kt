/*
 * Converts one mobile image entry of a rewards tier between JSON and
 * GetTiersQuery.RewardsTierMobileImageV2, which holds a transformUrl and an altText string.
 * fromJson expects the reader to be inside the object already, which RewardsTierAdapter arranges
 * through obj(). toJson likewise writes only the two name and value pairs, without opening or
 * closing an object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetTiersQuery

/**
 * Adapter for [com.velverel.playbytr.customgraphql.GetTiersQuery.RewardsTierMobileImageV2]
 */
object RewardsTierMobileImageAdapter: Adapter<GetTiersQuery.RewardsTierMobileImageV2> {
    /**
     * Indices 0 and 1 here are the values the when in fromJson matches, so this order must stay in
     * step with it.
     */
    private val FIELD_NAMES = listOf("transformUrl", "altText")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTiersQuery.RewardsTierMobileImageV2 {
        var _transformUrl: String? = null
        var _altText: String? = null

        // A key missing from the JSON leaves its variable null; any selectName result other than 0
        // or 1 ends the loop.
        loop@ while (true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> _transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return GetTiersQuery.RewardsTierMobileImageV2(
            transformUrl = _transformUrl,
            altText = _altText
        )
    }

    /**
     * Both keys are always written, in this order, with JSON null for a null value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTiersQuery.RewardsTierMobileImageV2) {
        writer.name("transformUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
        writer.name("altText")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
    }
}
