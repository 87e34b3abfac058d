/*
 * Converts one row of the rewards category table in the GetHowToEarnQuery response between JSON
 * and a RewardsCategoryTable value. All six fields, including the credits and autoIncrementedId,
 * are nullable strings handled by NullableStringAdapter, so no value is parsed as a number here.
 * HowToEarnAdapter calls it once per array element through obj().list().nullable(), which supplies
 * the braces and the array.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetHowToEarnQuery

/** Reads and writes [GetHowToEarnQuery.RewardsCategoryTable] objects of a GraphQL response. */
object RewardsCategoryTableAdapter : Adapter<GetHowToEarnQuery.RewardsCategoryTable> {
    /**
     * The order links each name to a when branch index; for example, "imageUrl" is index 3 and
     * lands in imageUrl.
     */
    private val FIELD_NAMES = listOf(
        "name", "tierCredits", "rewardCredits", "imageUrl", "rewardsMessage", "autoIncrementedId",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHowToEarnQuery.RewardsCategoryTable {
        var name: String? = null
        // tierCredits and rewardCredits are kept as strings, not numbers, and pass through
        // NullableStringAdapter in both directions.
        var tierCredits: String? = null
        var rewardCredits: String? = null
        var imageUrl: String? = null
        var rewardsMessage: String? = null
        var autoIncrementedId: String? = null

        // selectName skips unknown keys, a duplicate key overwrites the earlier value, and a
        // missing key leaves its variable null, so any subset of the six fields yields a row.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> tierCredits = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> rewardCredits = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> rewardsMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> autoIncrementedId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No field is required here, so an empty object {} produces a row with all six properties
        // null.
        return GetHowToEarnQuery.RewardsCategoryTable(
            name = name,
            tierCredits = tierCredits,
            rewardCredits = rewardCredits,
            imageUrl = imageUrl,
            rewardsMessage = rewardsMessage,
            autoIncrementedId = autoIncrementedId,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHowToEarnQuery.RewardsCategoryTable,
    ) {
        // Writes all six keys in FIELD_NAMES order, with null values written as JSON null, so the
        // reader above gets back the same row.
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("tierCredits")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.tierCredits)
        writer.name("rewardCredits")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardCredits)
        writer.name("imageUrl")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("rewardsMessage")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rewardsMessage)
        writer.name("autoIncrementedId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.autoIncrementedId)
    }
}
