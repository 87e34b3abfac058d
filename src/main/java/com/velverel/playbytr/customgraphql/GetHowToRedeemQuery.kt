package com.velverel.playbytr.customgraphql

import com.velverel.playbytr.customgraphql.adapter.GetHowToRedeemQuery_ResponseAdapter
import l3.a_2
import l3.b_2
import l3.i_2
import l3.t_2
import l3.w_2
import p3.g_2

/**
 * The query has no variables, so every instance is interchangeable; equals and hashCode below rely
 * on that.
 */
class GetHowToRedeemQuery() : w_2<GetHowToRedeemQuery.Data> {

    /**
     * Both the list and each entry in it may be null, so readers must handle both.
     */
    data class Data(val howToRedeem: List<HowToRedeem?>?) : t_2.a_2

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

    override fun a(): a_2<Data> {
        return b_2.d(GetHowToRedeemQuery_ResponseAdapter.Data)
    }

    override fun b(): String {
        return OPERATION_ID
    }

    override fun c(): String {
        return QUERY_DOCUMENT
    }

    // The query has no variables to write.
    override fun d(writer: g_2, customScalarAdapters: i_2, flag: Boolean) {
    }

    /**
     * This literal must stay equal to OPERATION_NAME and to the operation name inside
     * QUERY_DOCUMENT.
     */
    override fun name(): String {
        return "getHowToRedeem"
    }

    override fun equals(o: Any?): Boolean {
        return o is GetHowToRedeemQuery
    }

    /**
     * Uses the class hash, so all instances, which are all equal, share one hash code.
     */
    override fun hashCode(): Int {
        return GetHowToRedeemQuery::class.hashCode()
    }
}
