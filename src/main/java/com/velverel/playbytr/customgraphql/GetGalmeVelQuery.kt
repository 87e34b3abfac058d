package com.velverel.playbytr.customgraphql

import com.velverel.playbytr.customgraphql.adapter.GetGalmeVelQuery_ResponseAdapter
import l3.a_2
import l3.b_2
import l3.i_2
import l3.t_2
import l3.w_2
import p3.g_2

/**
 * The query has no variables, so equality is by type alone, and hashCode uses the class hash to
 * agree with equals.
 */
class GetGalmeVelQuery() : w_2<GetGalmeVelQuery.Data> {
    /**
     * The list and each card in it may be null; within a card only id is non-null.
     */
    data class Data(val galmeVel: List<MobileCard?>?) : t_2.a_2

    data class MobileCard(
        val id: String,
        val featuredImageV2: List<FeaturedImageV2?>?,
        val featuredRankV2: Int?,
        val mobileCardCategory: String?,
        val rewardsActionTitle: String?,
        val rewardsActionUrl: String?,
        val productId: String?,
        val propertyCode: String?
    )

    data class FeaturedImageV2(
        val transformUrl: String?,
        val altText: String?
    )

    companion object {
        const val OPERATION_ID: String = "cb6ec14595d70231e426c787a88e9ae235d27d496d0007ba683b6b932945284a"
        /**
         * This getter returns the same text on every call. OPERATION_NAME must match the operation
         * name inside it, since name() returns OPERATION_NAME.
         */
        val QUERY_DOCUMENT: String
            get() = "query GetGalmeVel { galmeVel { id featuredImageV2 { transformUrl altText } featuredRankV2 mobileCardCategory rewardsActionTitle rewardsActionUrl productId propertyCode } }"
        const val OPERATION_NAME: String = "GetGalmeVel"
    }

    override fun a(): a_2<Data> {
        return b_2.d(GetGalmeVelQuery_ResponseAdapter.Data)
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

    override fun name(): String {
        return OPERATION_NAME
    }

    override fun equals(o: Any?): Boolean {
        return o is GetGalmeVelQuery
    }

    override fun hashCode(): Int {
        return GetGalmeVelQuery::class.hashCode()
    }
}
