/*
 * Apollo query that fetches howToEarn entries and decodes them through
 * GetHowToEarnQuery_ResponseAdapter. Each entry has a category title, a rank and a nested table of
 * reward rows. It takes no variables, so the request is just the fixed document text. Every field
 * at every level is nullable.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetHowToEarnQuery_ResponseAdapter

class GetHowToEarnQuery() : Query<GetHowToEarnQuery.Data> {
    data class Data(
        val howToEarn: List<HowToEarn>?
    ) : Query.Data

    data class HowToEarn(
        val rewardsCategoryTitle: String?,
        val rewardsRankV2: Int?,
        val rewardsCategoryTable: List<RewardsCategoryTable>?
    )

    /**
     * Credit amounts are typed String, so any arithmetic on them needs parsing first.
     */
    data class RewardsCategoryTable(
        val name: String?,
        val tierCredits: String?,
        val rewardCredits: String?,
        val imageUrl: String?,
        val rewardsMessage: String?,
        val autoIncrementedId: String?
    )

    /**
     * Fixed identifier that is not derived from QUERY_DOCUMENT, so changing the query text does
     * not update it.
     */
    override fun id(): String = "8eabe81956bc81da03d7da2c40f0393330236b2612a3ca130f396ee4d4dddb73"

    override fun adapter(): Adapter<Data> = GetHowToEarnQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    /**
     * Lower-case name that matches the operation name in QUERY_DOCUMENT.
     */
    override fun name(): String = "getHowToEarn"

    override fun serializeVariables(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {
        // this operation does not have any variables
    }

    override fun document(): String = QUERY_DOCUMENT

    /**
     * All instances compare equal because the query carries no variables.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetHowToEarnQuery::class

    override fun hashCode(): Int = GetHowToEarnQuery::class.hashCode()

    companion object {
        // Getter that returns the same literal each time; its field list mirrors Data, HowToEarn
        // and RewardsCategoryTable.
        val QUERY_DOCUMENT: String
            get() = "query getHowToEarn { howToEarn { rewardsCategoryTitle rewardsRankV2 rewardsCategoryTable { name tierCredits rewardCredits imageUrl rewardsMessage autoIncrementedId } } }"
    }
}
