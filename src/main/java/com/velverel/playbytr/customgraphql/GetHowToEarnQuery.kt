package com.velverel.playbytr.customgraphql

import com.velverel.playbytr.customgraphql.adapter.GetHowToEarnQuery_ResponseAdapter
import l3.a_2
import l3.d
import l3.i_2
import l3.t_2
import l3.w_2
import p3.g_2

class GetHowToEarnQuery() : w_2<GetHowToEarnQuery.Data> {
    data class Data(
        val howToEarn: List<HowToEarn>?
    ) : t_2.a_2

    /**
     * rewardsRankV2 is the only numeric field; credits and autoIncrementedId come back as strings.
     */
    data class HowToEarn(
        val rewardsCategoryTitle: String?,
        val rewardsRankV2: Int?,
        val rewardsCategoryTable: List<RewardsCategoryTable>?
    )

    data class RewardsCategoryTable(
        val name: String?,
        val tierCredits: String?,
        val rewardCredits: String?,
        val imageUrl: String?,
        val rewardsMessage: String?,
        val autoIncrementedId: String?
    )

    override fun b(): String = "8eabe81956bc81da03d7da2c40f0393330236b2612a3ca130f396ee4d4dddb73"

    override fun a(): a_2<Data> = GetHowToEarnQuery_ResponseAdapter.Data.d()

    /**
     * This lowercase name matches the operation name inside QUERY_DOCUMENT.
     */
    override fun name(): String = "getHowToEarn"

    override fun d(
        writer: g_2,
        customScalarAdapters: i_2,
        withDefaultValues: Boolean
    ) {
        // this operation does not have any variables
    }

    override fun c(): String = QUERY_DOCUMENT

    /**
     * With no fields, every instance is equal and hashes alike.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetHowToEarnQuery::class

    override fun hashCode(): Int = GetHowToEarnQuery::class.hashCode()

    companion object {
        // The nested selection mirrors HowToEarn and RewardsCategoryTable field for field.
        val QUERY_DOCUMENT: String
            get() = "query getHowToEarn { howToEarn { rewardsCategoryTitle rewardsRankV2 rewardsCategoryTable { name tierCredits rewardCredits imageUrl rewardsMessage autoIncrementedId } } }"
    }
}
