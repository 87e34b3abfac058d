/*
 * Converts the HowToRedeem object of the GetHowToRedeemQuery response between JSON and its Kotlin
 * value. Four string fields and the Int rank use Apollo's nullable scalar adapters, while each
 * element of the image list goes to RewardsImageV2Adapter through a wrapped chain. fromJson fills
 * local variables as keys appear and builds the value once the object ends. toJson writes the same
 * six keys back.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery

/** Reads and writes [GetHowToRedeemQuery.HowToRedeem] objects of a GraphQL response. */
object HowToRedeemAdapter : Adapter<GetHowToRedeemQuery.HowToRedeem> {
    /**
     * Indices 0 to 5 in the when branches follow this order, so inserting a name in the middle
     * shifts every later branch.
     */
    private val FIELD_NAMES = listOf(
        "name", "rewardsDescription", "rewardsActionTitle", "rewardsActionUrl", "rewardsImageV2", "rewardsRankV2",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHowToRedeemQuery.HowToRedeem {
        var name: String? = null
        var rewardsDescription: String? = null
        var rewardsActionTitle: String? = null
        var rewardsActionUrl: String? = null
        var rewardsImageV2: List<GetHowToRedeemQuery.RewardsImageV2?>? = null
        var rewardsRankV2: Int? = null

        // selectName skips a key that is not in FIELD_NAMES instead of ending the loop, so extra
        // fields sent by the server do not stop parsing.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> rewardsDescription = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> rewardsActionTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> rewardsActionUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Keep this chain identical to the one in b. It has one more nullable() layer than
                // HowToEarnAdapter's chain, and the declared element type here is nullable.
                4 -> rewardsImageV2 = RewardsImageV2Adapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                5 -> rewardsRankV2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Fields missing from the JSON reach the constructor as null. A rewardsImageV2 array may
        // hold null entries: [null, {...}] gives a two-element list whose first item is null.
        return GetHowToRedeemQuery.HowToRedeem(
            name = name,
            rewardsDescription = rewardsDescription,
            rewardsActionTitle = rewardsActionTitle,
            rewardsActionUrl = rewardsActionUrl,
            rewardsImageV2 = rewardsImageV2,
            rewardsRankV2 = rewardsRankV2,
        )
    }

    /**
     * Writes fields in FIELD_NAMES order. rewardsRankV2 is an Int, so it goes through NullableIntAdapter as
     * in the reader.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHowToRedeemQuery.HowToRedeem,
    ) {
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("rewardsDescription")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsDescription)
        writer.name("rewardsActionTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsActionTitle)
        writer.name("rewardsActionUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsActionUrl)
        // The inner nullable() writes null entries in the list as JSON null, and a null list is
        // written as a single JSON null.
        writer.name("rewardsImageV2")
        RewardsImageV2Adapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.rewardsImageV2)
        writer.name("rewardsRankV2")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rewardsRankV2)
    }
}
