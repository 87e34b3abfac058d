package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.CrPartnerAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetCrPartnersQuery

object GetCrPartnersQuery_ResponseAdapter {
    object Data : Adapter<GetCrPartnersQuery.Data> {
        private val responseKeys: List<String> = listOf("crPartner")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCrPartnersQuery.Data {
            var crPartner: List<CrPartner?>? = null
            loop@ while(true) {
                // Any index other than 0 ends the loop; only "crPartner" is mapped.
                when (reader.selectName(responseKeys)) {
                    // nullable() sits inside list(), so single elements may be null while the list
                    // adapter itself is not nullable.
                    0 -> crPartner = CrPartnerAdapter.obj().nullable().list().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCrPartnersQuery.Data(crPartner)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCrPartnersQuery.Data) {
            // Writes just the name and value; the caller must have opened the enclosing object.
            writer.name("crPartner")
            CrPartnerAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.crPartner)
        }
    }
}
