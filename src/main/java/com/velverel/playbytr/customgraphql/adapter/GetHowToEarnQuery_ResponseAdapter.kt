/*
 * Maps the data object of a GraphQL response whose single field is howToEarn between JSON and
 * GetHowToEarnQuery.Data, reading and writing the same nullable list of HowToEarn objects in both
 * directions.
 */
package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.HowToEarnAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetHowToEarnQuery
import com.velverel.playbytr.customgraphql.GetHowToEarnQuery.HowToEarn

object GetHowToEarnQuery_ResponseAdapter {
    object Data : Adapter<GetHowToEarnQuery.Data> {
        private val responseKeys: List<String> = listOf("howToEarn")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHowToEarnQuery.Data {
            var howToEarn: List<HowToEarn>? = null
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    // The field may be null but its entries may not; with no howToEarn key the
                    // variable stays null, so a missing key and an explicit null both give
                    // Data(null).
                    0 -> howToEarn = HowToEarnAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetHowToEarnQuery.Data(howToEarn)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHowToEarnQuery.Data) {
            // The key is written even when howToEarn is null, so a field that was missing on read
            // comes back as an explicit null.
            writer.name("howToEarn")
            HowToEarnAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.howToEarn)
        }
    }
}
