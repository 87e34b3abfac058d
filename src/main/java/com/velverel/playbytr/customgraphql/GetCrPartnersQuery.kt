package com.velverel.playbytr.customgraphql

import com.velverel.playbytr.customgraphql.adapter.GetCrPartnersQuery_ResponseAdapter
import l3.a_2
import l3.d
import l3.i_2
import l3.t_2
import l3.w_2
import p3.g_2

class GetCrPartnersQuery() : w_2<GetCrPartnersQuery.Data> {
    /**
     * Every level is nullable, so a missing crPartner list or field arrives as null.
     */
    data class Data(
        val crPartner: List<CrPartner>?
    ) : t_2.a_2

    data class CrPartner(
        val name: String?,
        val description: String?,
        val actionTitle: String?,
        val actionUrl: String?,
        val image: String?,
        val rank: String?
    )

    override fun b(): String = "fa476b74130d2b4f6bec2ef34a7526ef0a741b59a6747d0e5b44da623da64ad2"

    override fun a(): a_2<Data> = GetCrPartnersQuery_ResponseAdapter.Data.d()

    override fun name(): String = "GetCrPartners"

    override fun d(
        writer: g_2,
        customScalarAdapters: i_2,
        withDefaultValues: Boolean
    ) {
        // this operation does not have any variables
    }

    override fun c(): String = QUERY_DOCUMENT

    /**
     * With no fields or variables, all instances are equal and share one hash; the class check
     * excludes subclasses.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == GetCrPartnersQuery::class

    override fun hashCode(): Int = GetCrPartnersQuery::class.hashCode()

    companion object {
        // The selected fields mirror the CrPartner properties one to one.
        val QUERY_DOCUMENT: String
            get() = "query GetCrPartners { crPartner { name description actionTitle actionUrl image rank } }"
    }
}
