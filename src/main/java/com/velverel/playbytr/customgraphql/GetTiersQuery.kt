/*
 * Defines a GraphQL query with no variables that fetches every rewards tier together with its top
 * benefits and mobile images. Apollo reads id, document and name to build the request, then parses
 * the JSON reply through the adapter into Data. The nested data classes mirror the selection set
 * in the query text, so a field added to one must also be added to the other and to the response
 * adapter. Every field and list element is nullable, so callers must handle null at each level.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetTiersQuery_ResponseAdapter

@Suppress("NAME_SHADOWING", "DEPRECATION")
class GetTiersQuery() : Query<GetTiersQuery.Data> {
    override fun id(): String = OPERATION_ID

    override fun document(): String = OPERATION_DOCUMENT

    /**
     * The root is the "Query" object type, read under the response field name "data".
     */
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    override fun name(): String = OPERATION_NAME

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // This query has no variables to write.
    }

    /**
     * obj() wraps the generated Data adapter so that it reads a JSON object.
     */
    override fun adapter(): Adapter<Data> = GetTiersQuery_ResponseAdapter.Data.obj()

    /**
     * With no variables, all instances are interchangeable, so equality and hashCode depend only
     * on the class and any two instances compare equal.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetTiersQuery::class

    override fun hashCode(): Int = GetTiersQuery::class.hashCode()

    /**
     * Both the list and each tier in it may be null.
     */
    data class Data(
        val rewardsTiers: List<RewardsTier?>?
    ) : Query.Data

    /**
     * Rewards tier records
     */
    data class RewardsTier(
        val rewardsTierName: String?,
        val tierMaximumCreditsV2: Int?,
        val tierMinimumCreditsV2: Int?,
        val guestProfileTierCode: String?,
        val rewardsTierColor: String?,
        val rewardsTierFontColor: String?,
        val rewardsTopBenefitsTable: List<RewardsTopBenefitsTable?>?,
        val rewardsTierMobileImageV2: List<RewardsTierMobileImageV2?>?,
        val isEarnable: Boolean?,
        val isPublic: Boolean?,
        val byInvitation: Boolean?,
        val airshipTag: String?
    )

    data class RewardsTopBenefitsTable(
        val autoIncrementedId: String?,
        val entry: String?
    )

    data class RewardsTierMobileImageV2(
        val transformUrl: String?,
        val altText: String?
    )

    companion object {
        const val OPERATION_ID: String = "1a731a0a24b8971366fcbeefb5dc32784823fe653c92b33870f6123e13baab6f"

        /**
         * The field names here must match, one for one, the properties the response adapter fills.
         */
        val OPERATION_DOCUMENT: String
            get() = "query getTiers { rewardsTiers { rewardsTierName tierMaximumCreditsV2 tierMinimumCreditsV2 guestProfileTierCode rewardsTierColor rewardsTierFontColor rewardsTopBenefitsTable { autoIncrementedId entry } rewardsTierMobileImageV2 { transformUrl altText } isEarnable isPublic byInvitation airshipTag } }"

        const val OPERATION_NAME: String = "getTiers"
    }
}
