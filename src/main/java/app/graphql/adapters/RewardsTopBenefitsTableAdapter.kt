/*
 * Converts one row of a tier's top benefits table between JSON and
 * GetTiersQuery.RewardsTopBenefitsTable, which holds an autoIncrementedId and an entry, both read
 * and written as strings. RewardsTierAdapter calls it through obj(), so fromJson and toJson handle
 * only the fields inside an object that the wrapper opens and closes.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetTiersQuery

/**
 * Adapter for [com.velverel.playbytr.customgraphql.GetTiersQuery.RewardsTopBenefitsTable]
 */
object RewardsTopBenefitsTableAdapter: Adapter<GetTiersQuery.RewardsTopBenefitsTable> {
    /**
     * The list positions 0 and 1 are what the when in fromJson matches on, so this order must stay
     * in step with those branches.
     */
    private val FIELD_NAMES = listOf("autoIncrementedId", "entry")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTiersQuery.RewardsTopBenefitsTable {
        var _autoIncrementedId: String? = null
        var _entry: String? = null

        // A key that never appears leaves its value null, and a repeated key keeps its last value;
        // any result other than 0 or 1 ends the loop.
        loop@ while (true) {
            when(reader.selectName(FIELD_NAMES)) {
                0 -> _autoIncrementedId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _entry = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        return GetTiersQuery.RewardsTopBenefitsTable(
            autoIncrementedId = _autoIncrementedId,
            entry = _entry
        )
    }

    /**
     * Both keys are always written, in this order, with JSON null standing for a null value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTiersQuery.RewardsTopBenefitsTable) {
        writer.name("autoIncrementedId")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.autoIncrementedId)
        writer.name("entry")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.entry)
    }
}
