/*
 * Converts one image object of the properties query response between JSON and
 * GetPropertiesQuery.EkeyNfcPassImage, which holds three nullable strings. fromJson fills local
 * variables key by key and builds the object once the loop exits; toJson writes the same three
 * keys back in a fixed order. HotelAdapter reaches it through an obj() wrapper, which opens and
 * closes the JSON object around these calls.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter

import com.velverel.playbytr.customgraphql.GetPropertiesQuery

object EkeyNfcPassImageAdapter : Adapter<GetPropertiesQuery.EkeyNfcPassImage> {
  private val RESPONSE_NAMES = listOf(
    "altText",
    "url",
    "transformUrl"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.EkeyNfcPassImage {
    var _altText: kotlin.String? = null
    var _url: kotlin.String? = null
    var _transformUrl: kotlin.String? = null
    while (true) {
      // A key's index in RESPONSE_NAMES selects the branch, so reordering that list without
      // renumbering the branches would assign values to the wrong fields.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _transformUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetPropertiesQuery.EkeyNfcPassImage(
      altText = _altText,
      url = _url,
      transformUrl = _transformUrl
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.EkeyNfcPassImage,
  ) {
    writer.name("altText")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
    writer.name("url")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("transformUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
  }
}
