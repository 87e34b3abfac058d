/*
 * Converts one entry of a property's propertyImages array between JSON and
 * GetPropertiesQuery.PropertyImage. The read loop and write order match
 * PropertyFeaturedImageAdapter key for key but build a different model type.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetPropertiesQuery

object PropertyImageAdapter : Adapter<GetPropertiesQuery.PropertyImage> {
  private val RESPONSE_NAMES = listOf(
    "transformUrl",
    "altText"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.PropertyImage {
    // A key missing from the object leaves its string null, and a repeated key keeps its last
    // value, since each branch simply reassigns.
    var _transformUrl: kotlin.String? = null
    var _altText: kotlin.String? = null
    while (true) {
      // Any index other than 0 or 1 ends the loop through else, and the object is then built from
      // whatever was read.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPropertiesQuery.PropertyImage(
      transformUrl = _transformUrl,
      altText = _altText
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.PropertyImage,
  ) {
    // Keys go out as transformUrl then altText, the same order as RESPONSE_NAMES in fromJson.
    writer.name("transformUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
    writer.name("altText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
  }
}
