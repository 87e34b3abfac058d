/*
 * Apollo query that fetches the crPartner list with no variables, sending fixed query text and
 * decoding the reply into Data through GetCrPartnersQuery_ResponseAdapter. The list and every
 * partner field are nullable, so callers must handle missing values. Any instance can stand in for
 * any other.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetCrPartnersQuery_ResponseAdapter

class GetCrPartnersQuery() : Query<GetCrPartnersQuery.Data> {
    data class Data(
        val crPartner: List<CrPartner>?
    ) : Query.Data

    data class CrPartner(
        val name: String?,
        val description: String?,
        val actionTitle: String?,
        val actionUrl: String?,
        val image: String?,
        val rank: String?
    )

    /**
     * Constant identifier that is not derived from QUERY_DOCUMENT, so editing the query text
     * leaves it unchanged.
     */
    override fun id(): String = "fa476b74130d2b4f6bec2ef34a7526ef0a741b59a6747d0e5b44da623da64ad2"

    override fun adapter(): Adapter<Data> = GetCrPartnersQuery_ResponseAdapter.Data.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    /**
     * Must match the operation name written in QUERY_DOCUMENT.
     */
    override fun name(): String = "GetCrPartners"

    override fun serializeVariables(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters
    ) {
        // this operation does not have any variables
    }

    override fun document(): String = QUERY_DOCUMENT

    /**
     * With no variables, any two instances are equal, and hashCode below uses the class so it
     * agrees with this.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetCrPartnersQuery::class

    override fun hashCode(): Int = GetCrPartnersQuery::class.hashCode()

    companion object {
        val QUERY_DOCUMENT: String
            get() = "query GetCrPartners { crPartner { name description actionTitle actionUrl image rank } }"
    }
}
