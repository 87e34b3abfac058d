/*
 * Defines an Apollo query with no variables that fetches the galmeVel list of cards. document()
 * and id() supply the request text and its identifier, and adapter() hands the JSON reply to
 * GetGalmeVelQuery_ResponseAdapter, which builds the nested Data, MobileCard and FeaturedImageV2
 * objects.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetGalmeVelQuery_ResponseAdapter

class GetGalmeVelQuery() : Query<GetGalmeVelQuery.Data> {
    /**
     * Both the list and each entry in it may be null, so callers must null-check at two levels
     * before reading a card.
     */
    data class Data(val galmeVel: List<MobileCard?>?) : Query.Data

    /**
     * Only id is non-nullable; every other field, including the image list, may be absent.
     */
    data class MobileCard(
        val id: String,
        val featuredImageV2: List<FeaturedImageV2?>?,
        val featuredRankV2: Int?,
        val mobileCardCategory: String?,
        val rewardsActionTitle: String?,
        val rewardsActionUrl: String?,
        val productId: String?,
        val propertyCode: String?
    )

    data class FeaturedImageV2(
        val transformUrl: String?,
        val altText: String?
    )

    companion object {
        const val OPERATION_ID: String = "cb6ec14595d70231e426c787a88e9ae235d27d496d0007ba683b6b932945284a"
        /**
         * This is a getter, so each read returns the same literal; its field names line up with
         * the MobileCard and FeaturedImageV2 properties.
         */
        val QUERY_DOCUMENT: String
            get() = "query GetGalmeVel { galmeVel { id featuredImageV2 { transformUrl altText } featuredRankV2 mobileCardCategory rewardsActionTitle rewardsActionUrl productId propertyCode } }"
        const val OPERATION_NAME: String = "GetGalmeVel"
    }

    override fun adapter(): Adapter<Data> {
        return GetGalmeVelQuery_ResponseAdapter.Data.obj()
    }

    override fun id(): String {
        return OPERATION_ID
    }

    override fun document(): String {
        return QUERY_DOCUMENT
    }

    // The query has no variables to write.
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    override fun name(): String {
        return OPERATION_NAME
    }

    /**
     * With no variables, any two instances describe the same request, so all compare equal;
     * hashCode uses the class hash to stay consistent with that.
     */
    override fun equals(o: Any?): Boolean {
        return o is GetGalmeVelQuery
    }

    override fun hashCode(): Int {
        return GetGalmeVelQuery::class.hashCode()
    }
}
