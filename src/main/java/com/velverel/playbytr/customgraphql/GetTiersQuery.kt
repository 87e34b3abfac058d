package com.velverel.playbytr.customgraphql

import com.velverel.playbytr.customgraphql.adapter.GetTiersQuery_ResponseAdapter
import l3.a_2
import l3.d
import l3.i_2
import l3.t_2
import l3.w_2
import p3.g_2

@Suppress("NAME_SHADOWING", "DEPRECATION")
class GetTiersQuery() : w_2<GetTiersQuery.Data> {
    override fun b(): String = OPERATION_ID

    override fun c(): String = OPERATION_DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun d(writer: g_2, customScalarAdapters: i_2, includeDefaults: Boolean) {
        // This query has no variables to write.
    }

    override fun a(): a_2<Data> = GetTiersQuery_ResponseAdapter.Data.d()

    /**
     * Equality is by exact class only, because the query has no variables or fields. Any two
     * instances are equal, and a subclass instance never is.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetTiersQuery::class

    /**
     * A per-class constant keeps hashCode consistent with the class-only equals.
     */
    override fun hashCode(): Int = GetTiersQuery::class.hashCode()

    /**
     * The list, each of its entries and every tier field may be null, so readers must handle all
     * three cases.
     */
    data class Data(
        val rewardsTiers: List<RewardsTier?>?
    ) : t_2.a_2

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
         * This selection set names the same fields as RewardsTier and its nested types, so change
         * both together.
         */
        val OPERATION_DOCUMENT: String
            get() = "query getTiers { rewardsTiers { rewardsTierName tierMaximumCreditsV2 tierMinimumCreditsV2 guestProfileTierCode rewardsTierColor rewardsTierFontColor rewardsTopBenefitsTable { autoIncrementedId entry } rewardsTierMobileImageV2 { transformUrl altText } isEarnable isPublic byInvitation airshipTag } }"

        const val OPERATION_NAME: String = "getTiers"
    }
}
