/*
 * Describes the getHowToRedeem Apollo query, which takes no variables. The companion holds its
 * text, identifier and name, and the overrides return them to the Apollo runtime. adapter()
 * delegates parsing of the JSON reply to GetHowToRedeemQuery_ResponseAdapter, which produces Data
 * holding a list of HowToRedeem entries and their images.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetHowToRedeemQuery_ResponseAdapter

class GetHowToRedeemQuery() : Query<GetHowToRedeemQuery.Data> {

    /**
     * The list and each of its entries are both nullable, so readers handle null at two levels.
     */
    data class Data(val howToRedeem: List<HowToRedeem?>?) : Query.Data

    /**
     * No field here is non-nullable, so an entry has no guaranteed key, unlike the items of the
     * other queries; rewardsRankV2 is its only numeric field.
     */
    data class HowToRedeem(
        val name: String?,
        val rewardsDescription: String?,
        val rewardsActionTitle: String?,
        val rewardsActionUrl: String?,
        val rewardsImageV2: List<RewardsImageV2?>?,
        val rewardsRankV2: Int?
    )

    data class RewardsImageV2(
        val transformUrl: String?,
        val altText: String?
    )

    companion object {
        const val OPERATION_ID: String = "306f3a5a21b68de3963fbbd106168506b94b3e616daab0ab75fb2b14c72bba96"
        val QUERY_DOCUMENT: String
            get() = "query getHowToRedeem { howToRedeem { name rewardsDescription rewardsActionTitle rewardsActionUrl rewardsImageV2 { transformUrl altText } rewardsRankV2 } }"
        const val OPERATION_NAME: String = "getHowToRedeem"
    }

    override fun adapter(): Adapter<Data> {
        return GetHowToRedeemQuery_ResponseAdapter.Data.obj()
    }

    override fun id(): String {
        return OPERATION_ID
    }

    override fun document(): String {
        return QUERY_DOCUMENT
    }

    // The query has no variables to write.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    /**
     * Returns a literal with the same text as OPERATION_NAME and as the operation name inside
     * QUERY_DOCUMENT, lowercase first letter included; editing one of the three leaves the others
     * unchanged.
     */
    override fun name(): String {
        return "getHowToRedeem"
    }

    /**
     * All instances compare equal because the query carries no variables; hashCode matches this by
     * using the class hash.
     */
    override fun equals(o: Any?): Boolean {
        return o is GetHowToRedeemQuery
    }

    override fun hashCode(): Int {
        return GetHowToRedeemQuery::class.hashCode()
    }
}
