/*
 * Converts one featured-image object between JSON and GetPropertiesQuery.PropertyFeaturedImage,
 * which holds two nullable strings; PropertyAdapter reaches it through an obj() wrapper for each
 * element of its propertyFeaturedImage list.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetPropertiesQuery

object PropertyFeaturedImageAdapter : Adapter<GetPropertiesQuery.PropertyFeaturedImage> {
  private val RESPONSE_NAMES = listOf(
    "transformUrl",
    "altText"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.PropertyFeaturedImage {
    var _transformUrl: kotlin.String? = null
    var _altText: kotlin.String? = null
    while (true) {
      // Index 0 is transformUrl and 1 is altText, the reverse of EkeyNfcPassImageAdapter's order,
      // so these branch numbers follow only this file's RESPONSE_NAMES.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPropertiesQuery.PropertyFeaturedImage(
      transformUrl = _transformUrl,
      altText = _altText
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.PropertyFeaturedImage,
  ) {
    // Both keys are written on every call, and a null value is written as JSON null.
    writer.name("transformUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
    writer.name("altText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
  }
}
