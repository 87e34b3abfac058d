/*
 * Defines one GraphQL query with no variables that fetches a list of properties, each with
 * address, location bounds, image lists and per-hotel check-in and key settings. The Apollo
 * runtime sends the text from document() under the name and id given here. It then reads the JSON
 * reply through the adapter from adapter() into the nested data classes below. None of the classes
 * hold mutable state, and every instance of the query counts as equal to every other.
 */
package com.velverel.playbytr.customgraphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.adapter.GetPropertiesQuery_ResponseAdapter

class GetPropertiesQuery : Query<GetPropertiesQuery.Data> {

    /**
     * Root of the parsed reply; its one field matches the single top-level selection in the query
     * text.
     */
    data class Data(
        val properties: List<Property>?
    ) : Query.Data

    /**
     * Only id is non-null, so any other field of a parsed property may be null; names and order
     * follow the selection set in document().
     */
    data class Property(
        val id: String,
        val name: String?,
        val description: String?,
        val phoneNumber: String?,
        val pageUrl: String?,
        val addressLine1: String?,
        val addressLine2: String?,
        val city: String?,
        val state: String?,
        val zip: String?,
        val propertyFeaturedImage: List<PropertyFeaturedImage>?,
        val propertyImages: List<PropertyImage>?,
        val propertyThumbnailImage: List<PropertyThumbnailImage>?,
        val marketCode: String?,
        val marketRankV2: Int?,
        val timeZone: String?,
        val latitudeV2: Double?,
        val longitudeV2: Double?,
        val minLatitudeV2: Double?,
        val minLongitudeV2: Double?,
        val maxLatitudeV2: Double?,
        val maxLongitudeV2: Double?,
        val hotels: List<Hotel>?
    )

    /**
     * These three image classes carry the same two fields but stay separate types, one for each
     * image list in Property.
     */
    data class PropertyImage(
        val transformUrl: String?,
        val altText: String?
    )

    data class PropertyFeaturedImage(
        val transformUrl: String?,
        val altText: String?
    )

    data class PropertyThumbnailImage(
        val transformUrl: String?,
        val altText: String?
    )

    /**
     * Digital check-in selects both a window start and end, while digital checkout selects only a
     * start.
     */
    data class Hotel(
        val checkIn: String?,
        val checkOut: String?,
        val digitalCheckInIsActiveV2: Boolean?,
        val digitalCheckInWindowStart: Int?,
        val digitalCheckInWindowEnd: Int?,
        val digitalCheckoutIsActiveV2: Boolean?,
        val digitalCheckoutWindowStart: Int?,
        val isBookableV2: Boolean?,
        val digitalBleKeyIsActive: Boolean?,
        val digitalNfcKeyIsActive: Boolean?,
        val ekeyNfcPassImage: List<EkeyNfcPassImage>?,
        val ekeyParkingPassMessage: String?
    )

    data class EkeyNfcPassImage(
        val altText: String?,
        val url: String?,
        val transformUrl: String?
    )

    companion object {
        // Kept in the companion so the text can be read without an instance; the instance
        // document() override delegates here.
        fun document(): String {
            // A field added to a data class must also be added here and to the response adapter,
            // or it is never requested.
            return "query GetProperties { properties { id name description phoneNumber pageUrl addressLine1 addressLine2 city state zip propertyFeaturedImage { transformUrl altText } propertyImages { transformUrl altText } propertyThumbnailImage { transformUrl altText } marketCode marketRankV2 timeZone latitudeV2 longitudeV2 minLatitudeV2 minLongitudeV2 maxLatitudeV2 maxLongitudeV2 hotels { checkIn checkOut digitalCheckInIsActiveV2 digitalCheckInWindowStart digitalCheckInWindowEnd digitalCheckoutIsActiveV2 digitalCheckoutWindowStart isBookableV2 digitalBleKeyIsActive digitalNfcKeyIsActive ekeyNfcPassImage { altText url transformUrl } ekeyParkingPassMessage } } }"
        }
    }

    /**
     * Declares the operation's root field as data, typed as the Query object.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type = ObjectType.Builder("Query").build()).build()

    override fun name(): String = "GetProperties"

    /**
     * Constant identifier, returned unchanged for every instance.
     */
    override fun id(): String =
        "df7f61fcbd9a30f9a77d8cf09d93645f6db755e22542fb54e84e03b0ff3035a2"

    override fun document(): String = Companion.document()

    /**
     * hashCode uses only the class, and equals checks only the runtime class, so any two instances
     * count as the same request.
     */
    override fun hashCode(): Int = this::class.hashCode()

    override fun equals(other: Any?): Boolean {
        return other != null && other.javaClass == GetPropertiesQuery::class.java
    }

    /**
     * Left empty because the query takes no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * obj() wraps the Data adapter so it reads the reply as a JSON object.
     */
    override fun adapter(): Adapter<Data> = GetPropertiesQuery_ResponseAdapter.Data.obj()
}
