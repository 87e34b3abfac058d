/*
 * Converts the GraphQL data object with the single field howToRedeem to and from JSON, using one
 * adapter chain in both methods so written output reads back the same. The field is a nullable
 * list whose HowToRedeem entries can also be null.
 */
package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.HowToRedeemAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery
import com.velverel.playbytr.customgraphql.GetHowToRedeemQuery.HowToRedeem

object GetHowToRedeemQuery_ResponseAdapter {
    object Data : Adapter<GetHowToRedeemQuery.Data> {
        private val responseKeys: List<String> = listOf("howToRedeem")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHowToRedeemQuery.Data {
            var howToRedeem: List<HowToRedeem?>? = null
            // Only the key at index 0 of responseKeys is handled; the loop exits as soon as
            // selectName returns any other value.
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    // For example, "howToRedeem": [null] gives a one-item list holding null, while
                    // "howToRedeem": null gives null.
                    0 -> howToRedeem = HowToRedeemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetHowToRedeemQuery.Data(howToRedeem)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHowToRedeemQuery.Data) {
            writer.name("howToRedeem")
            HowToRedeemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.howToRedeem)
        }
    }
}
