/*
 * Reads and writes the data part of a GraphQL response whose only field is crPartner, a nullable
 * list of CrPartner objects. fromJson walks the keys of an object the reader is already inside,
 * and toJson writes one name/value pair into an object the writer already has open, so the caller
 * opens and closes the braces.
 */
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
import com.velverel.playbytr.customgraphql.GetCrPartnersQuery.CrPartner

object GetCrPartnersQuery_ResponseAdapter {
    object Data : Adapter<GetCrPartnersQuery.Data> {
        private val responseKeys: List<String> = listOf("crPartner")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCrPartnersQuery.Data {
            var crPartner: List<CrPartner>? = null
            // Loops until selectName gives anything other than 0; if crPartner appears twice, the
            // later value overwrites the earlier one.
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    // The list itself may be null; its CrPartner entries may not.
                    0 -> crPartner = CrPartnerAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetCrPartnersQuery.Data(crPartner)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCrPartnersQuery.Data) {
            writer.name("crPartner")
            CrPartnerAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.crPartner)
        }
    }
}
