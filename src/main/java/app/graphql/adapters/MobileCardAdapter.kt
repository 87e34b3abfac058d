/*
 * Converts one mobile card of the GetGalmeVelQuery response between JSON and a MobileCard value.
 * The id is required and read with StringAdapter, the rank is a nullable Int and five fields are
 * nullable strings. The image list is handed to FeaturedImageV2Adapter, the only nested adapter
 * used here. fromJson gathers keys into locals and builds the card after the object ends, failing
 * if id was absent. toJson writes the eight keys back in list order.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.checkFieldNotMissing
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.GetGalmeVelQuery

/** Reads and writes [GetGalmeVelQuery.MobileCard] objects of a GraphQL response; "id" is required. */
object MobileCardAdapter : Adapter<GetGalmeVelQuery.MobileCard> {
    /**
     * The when branches use positions 0 to 7 of this list, so the names here and the branch
     * numbers must be kept aligned.
     */
    private val FIELD_NAMES = listOf(
        "id", "featuredImageV2", "featuredRankV2", "mobileCardCategory", "rewardsActionTitle", "rewardsActionUrl", "productId", "propertyCode",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetGalmeVelQuery.MobileCard {
        var id: String? = null
        // List<FeaturedImageV2?>? allows both a null list and null entries inside it, matching the
        // two nullable() calls in the chain used to read and write it.
        var featuredImageV2: List<GetGalmeVelQuery.FeaturedImageV2?>? = null
        var featuredRankV2: Int? = null
        var mobileCardCategory: String? = null
        var rewardsActionTitle: String? = null
        var rewardsActionUrl: String? = null
        var productId: String? = null
        var propertyCode: String? = null

        // Each pass handles one key. For {"id":"c1","featuredRankV2":3}, selectName returns 0 and
        // then 2, featuredRankV2 becomes 3, the other six fields stay null, and the next call ends
        // the loop.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                // Reading goes from the outside in: the outer nullable() accepts a null field,
                // list() walks the array, the inner nullable() accepts a null element and obj()
                // consumes each element's braces.
                1 -> featuredImageV2 = FeaturedImageV2Adapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                // An Int field, read with NullableIntAdapter. The writer uses the same call.
                2 -> featuredRankV2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> mobileCardCategory = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> rewardsActionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> rewardsActionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> propertyCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // checkFieldNotMissing(id, "id") runs only when id is still null after the loop. Other fields are
        // passed through as read, possibly null.
        return GetGalmeVelQuery.MobileCard(
            id = id.also { checkFieldNotMissing(it, "id") }!!,
            featuredImageV2 = featuredImageV2,
            featuredRankV2 = featuredRankV2,
            mobileCardCategory = mobileCardCategory,
            rewardsActionTitle = rewardsActionTitle,
            rewardsActionUrl = rewardsActionUrl,
            productId = productId,
            propertyCode = propertyCode,
        )
    }

    /**
     * Writes all eight fields in FIELD_NAMES order, starting with id through StringAdapter as in a.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetGalmeVelQuery.MobileCard,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("featuredImageV2")
        FeaturedImageV2Adapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.featuredImageV2)
        writer.name("featuredRankV2")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.featuredRankV2)
        writer.name("mobileCardCategory")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.mobileCardCategory)
        writer.name("rewardsActionTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsActionTitle)
        writer.name("rewardsActionUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsActionUrl)
        writer.name("productId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
        writer.name("propertyCode")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.propertyCode)
    }
}
