/*
 * Serializes GetPropertiesQuery.Data, whose one field is properties, a nullable list of Property
 * objects, to and from the JSON data object of a GraphQL response. PropertyAdapter wrapped in
 * obj() handles each Property object, and list() and nullable() add the array and the null case.
 */
package com.velverel.playbytr.customgraphql.adapter

import app.graphql.adapters.PropertyAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.velverel.playbytr.customgraphql.GetPropertiesQuery
import com.velverel.playbytr.customgraphql.GetPropertiesQuery.Property

object GetPropertiesQuery_ResponseAdapter {
    object Data : Adapter<GetPropertiesQuery.Data> {
        private val responseKeys: List<String> = listOf("properties")
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.Data {
            var properties: List<Property>? = null
            loop@ while(true) {
                when (reader.selectName(responseKeys)) {
                    // The list itself may be null; its Property entries may not.
                    0 -> properties = PropertyAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                    else -> break@loop
                }
            }
            return GetPropertiesQuery.Data(properties)
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPropertiesQuery.Data) {
            // No beginObject is called here, so the writer must already be inside the enclosing
            // object; the key is written even when properties is null, which then emits a JSON
            // null.
            writer.name("properties")
            PropertyAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.properties)
        }
    }
}
