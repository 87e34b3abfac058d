package com.velverel.playbytr.customgraphql

import com.velverel.playbytr.customgraphql.adapter.GetMarketsQuery_ResponseAdapter
import l3.a_2
import l3.b_2
import l3.i_2
import l3.t_2
import l3.w_2
import p3.g_2

/**
 * The query has no variables, so any two instances are equal, as equals and hashCode below state.
 */
class GetMarketsQuery() : w_2<GetMarketsQuery.Data> {

    /**
     * The list itself may be null, but its entries may not, and each Market always carries an id.
     */
    data class Data(val markets: List<Market>?) : t_2.a_2

    data class Market(
        val id: String,
        val name: String?,
        val longitudeV2: Double?,
        val latitudeV2: Double?,
        val maxLatitudeV2: Double?,
        val maxLongitudeV2: Double?,
        val minLatitudeV2: Double?,
        val minLongitudeV2: Double?
    )

    companion object {
        fun query(): String {
            return "query GetMarkets { markets { id name longitudeV2 latitudeV2 maxLatitudeV2 maxLongitudeV2 minLatitudeV2 minLongitudeV2 } }"
        }

        const val OPERATION_ID = "e5086c258352595ce99e0399991e15143204b7d3cd0df1e1e8fa4862dd2ad4c4"
        const val OPERATION_NAME = "GetMarkets"
    }

    override fun a(): a_2<Data> = b_2.d(GetMarketsQuery_ResponseAdapter.Data)

    override fun b(): String = OPERATION_ID

    /**
     * query() returns the same literal on every call, and OPERATION_NAME must match the name
     * inside it.
     */
    override fun c(): String = query()

    // The query has no variables to write.
    override fun d(writer: g_2, customScalarAdapters: i_2, flag: Boolean) {}

    override fun name(): String = OPERATION_NAME

    override fun equals(o: Any?): Boolean = o is GetMarketsQuery

    override fun hashCode(): Int = GetMarketsQuery::class.hashCode()
}
