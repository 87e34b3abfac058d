/*
 * Converts the GraphQL data object holding galmeVel, a nullable list of MobileCard objects whose
 * entries may themselves be null, to and from JSON. Both methods build the same adapter chain,
 * innermost first: obj() for each card, nullable() for each entry, list() for the array and
 * nullable() for the whole field.
 */
package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.MobileCardAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetGalmeVelQuery
import com.velverel.playbytr.customgraphql.GetGalmeVelQuery.MobileCard

object GetGalmeVelQuery_ResponseAdapter {
    object Data : Adapter<GetGalmeVelQuery.Data> {
        private val responseKeys: List<String> = listOf("galmeVel")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetGalmeVelQuery.Data {
            var galmeVel: List<MobileCard?>? = null
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    // Each entry may be JSON null, so an input of [{...}, null] gives a two-item
                    // list whose second item is null, and a JSON null in place of the array gives
                    // null.
                    0 -> galmeVel = MobileCardAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            // galmeVel is null when the response lacked the key.
            return GetGalmeVelQuery.Data(galmeVel)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetGalmeVelQuery.Data) {
            writer.name("galmeVel")
            // The obj().nullable().list().nullable() chain matches the one in fromJson, so written JSON reads
            // back the same way.
            MobileCardAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.galmeVel)
        }
    }
}
