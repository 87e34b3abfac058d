/*
 * Converts one thumbnail-image object between JSON and GetPropertiesQuery.PropertyThumbnailImage.
 * PropertyAdapter wraps it with obj(), nullable() and list(), so in that path this adapter is only
 * handed an element that is a non-null object.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetPropertiesQuery

object PropertyThumbnailImageAdapter : Adapter<GetPropertiesQuery.PropertyThumbnailImage> {
  private val RESPONSE_NAMES = listOf(
    "transformUrl",
    "altText"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.PropertyThumbnailImage {
    var _transformUrl: kotlin.String? = null
    var _altText: kotlin.String? = null
    while (true) {
      // The loop ends on an index outside 0 and 1, and the model is built from whatever was read,
      // so an empty object gives both fields null.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPropertiesQuery.PropertyThumbnailImage(
      transformUrl = _transformUrl,
      altText = _altText
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.PropertyThumbnailImage,
  ) {
    // Writes both keys unconditionally, in RESPONSE_NAMES order.
    writer.name("transformUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
    writer.name("altText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
  }
}
