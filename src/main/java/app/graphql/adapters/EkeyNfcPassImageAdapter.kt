package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetPropertiesQuery
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

object EkeyNfcPassImageAdapter : Adapter<GetPropertiesQuery.EkeyNfcPassImage> {
  /**
   * Each name's position in this list is its branch number in fromJson, so reorder both together.
   */
  private val RESPONSE_NAMES = listOf(
    "altText",
    "url",
    "transformUrl"
  )

  /**
   * Every field is nullable, so an empty object yields an image with all three fields null.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.EkeyNfcPassImage {
    var _altText: kotlin.String? = null
    var _url: kotlin.String? = null
    var _transformUrl: kotlin.String? = null
    // Absent keys stay null, and a repeated key keeps its last value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _altText = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _url = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _transformUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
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
    // Only names and values are written here, with no object braces; null fields are still
    // written.
    writer.name("altText")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
    writer.name("url")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("transformUrl")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.transformUrl)
  }
}
