/*
 * Converts the HowToEarn object of the GetHowToEarnQuery response: a nullable title string, a
 * nullable Int rank and a nullable list of category rows whose elements are handed to
 * RewardsCategoryTableAdapter. The same adapter chain is built in fromJson and toJson, so a value
 * written here reads back in the same shape.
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

import com.velverel.playbytr.customgraphql.GetHowToEarnQuery

/** Reads and writes [GetHowToEarnQuery.HowToEarn] objects of a GraphQL response. */
object HowToEarnAdapter : Adapter<GetHowToEarnQuery.HowToEarn> {
    private val FIELD_NAMES = listOf("rewardsCategoryTitle", "rewardsRankV2", "rewardsCategoryTable")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHowToEarnQuery.HowToEarn {
        var rewardsCategoryTitle: String? = null
        var rewardsRankV2: Int? = null
        var rewardsCategoryTable: List<GetHowToEarnQuery.RewardsCategoryTable>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> rewardsCategoryTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // This Int field uses NullableIntAdapter, not the string call NullableStringAdapter. The writer must use
                // the same call.
                1 -> rewardsRankV2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                // obj() adds the braces around each row, list() handles the JSON array, and the
                // outer nullable() lets the whole field be null. With no nullable() directly after
                // obj(), the elements are typed non-null, unlike the image list in
                // HowToRedeemAdapter.
                2 -> rewardsCategoryTable = RewardsCategoryTableAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetHowToEarnQuery.HowToEarn(
            rewardsCategoryTitle = rewardsCategoryTitle,
            rewardsRankV2 = rewardsRankV2,
            rewardsCategoryTable = rewardsCategoryTable,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHowToEarnQuery.HowToEarn,
    ) {
        // Every key is written even when its value is null, so the output always carries all three
        // names, with null emitted as a JSON null.
        writer.name("rewardsCategoryTitle")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsCategoryTitle)
        writer.name("rewardsRankV2")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.rewardsRankV2)
        writer.name("rewardsCategoryTable")
        RewardsCategoryTableAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.rewardsCategoryTable)
    }
}
