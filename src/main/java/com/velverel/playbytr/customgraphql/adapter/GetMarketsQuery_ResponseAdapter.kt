/*
 * Reads and writes the data object of a GraphQL response carrying markets, a nullable list of
 * Market objects, as JSON. fromJson fills a local that starts as null and builds
 * GetMarketsQuery.Data once the key loop ends, and toJson writes the same key with the same
 * adapter chain.
 */
package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.MarketAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetMarketsQuery
import com.velverel.playbytr.customgraphql.GetMarketsQuery.Market

object GetMarketsQuery_ResponseAdapter {
    object Data : Adapter<GetMarketsQuery.Data> {
        private val responseKeys: List<String> = listOf("markets")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetMarketsQuery.Data {
            var markets: List<Market>? = null
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    // The list itself may be null; its Market entries may not.
                    0 -> markets = MarketAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // If the markets key was absent the result holds null, the same as for an explicit
            // JSON null; an empty array gives an empty list.
            return GetMarketsQuery.Data(markets)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetMarketsQuery.Data) {
            writer.name("markets")
            MarketAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.markets)
        }
    }
}
