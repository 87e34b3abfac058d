/*
 * Describes the GetMarkets Apollo query, which takes no variables and returns each market's id,
 * name and coordinate values. The document text comes from the companion's query(), and the
 * identifier and name come from constants. adapter() hands JSON parsing to
 * GetMarketsQuery_ResponseAdapter to build Data.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetMarketsQuery_ResponseAdapter

class GetMarketsQuery() : Query<GetMarketsQuery.Data> {

    /**
     * Unlike in the other queries, the entries are non-nullable; only the list itself may be null.
     */
    data class Data(val markets: List<Market>?) : Query.Data

    /**
     * The coordinates are nullable Doubles, so any of the six may be missing independently, while
     * id is always present.
     */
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
        /**
         * Each call returns the same literal, and document() forwards to this function.
         */
        fun query(): String {
            return "query GetMarkets { markets { id name longitudeV2 latitudeV2 maxLatitudeV2 maxLongitudeV2 minLatitudeV2 minLongitudeV2 } }"
        }

        const val OPERATION_ID = "e5086c258352595ce99e0399991e15143204b7d3cd0df1e1e8fa4862dd2ad4c4"
        const val OPERATION_NAME = "GetMarkets"
    }

    override fun adapter(): Adapter<Data> = GetMarketsQuery_ResponseAdapter.Data.obj()

    override fun id(): String = OPERATION_ID

    override fun document(): String = query()

    // The query has no variables to write.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {}

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    override fun name(): String = OPERATION_NAME

    /**
     * Every instance equals every other, which fits a query with no variables; the class hash
     * keeps hashCode consistent with that.
     */
    override fun equals(o: Any?): Boolean = o is GetMarketsQuery

    override fun hashCode(): Int = GetMarketsQuery::class.hashCode()
}
