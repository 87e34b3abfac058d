/*
 * Converts the GraphQL data object holding rewardsTiers to and from GetTiersQuery.Data. The JSON
 * key rewardsTiers maps to a list that may be null and whose RewardsTier entries may each be null,
 * and both methods share the same adapter chain for it.
 */
package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.RewardsTierAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetTiersQuery
import com.velverel.playbytr.customgraphql.GetTiersQuery.RewardsTier

object GetTiersQuery_ResponseAdapter {
    object Data : Adapter<GetTiersQuery.Data> {
        private val responseKeys: List<String> = listOf("rewardsTiers")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTiersQuery.Data {
            // Stays null unless the key is read, so a response without rewardsTiers yields
            // Data(null).
            var rewardsTiers: List<RewardsTier?>? = null
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    0 -> rewardsTiers = RewardsTierAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetTiersQuery.Data(rewardsTiers)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetTiersQuery.Data) {
            // A null entry in the list is written as JSON null in its slot, keeping the list's
            // length and order.
            writer.name("rewardsTiers")
            RewardsTierAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.rewardsTiers)
        }
    }
}
