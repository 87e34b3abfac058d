/*
 * Maps a hotel entry of the properties query between JSON and GetPropertiesQuery.Hotel. fromJson
 * collects twelve fields, all of them nullable, into locals while selectName yields known keys,
 * then builds the Hotel. toJson emits the same twelve keys in RESPONSE_NAMES order. The
 * ekeyNfcPassImage field delegates each element to EkeyNfcPassImageAdapter, and PropertyAdapter
 * calls this adapter for every element of its hotels array.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.GetPropertiesQuery

object HotelAdapter : Adapter<GetPropertiesQuery.Hotel> {
  /**
   * Each name's position in this list is the number its when branch in fromJson matches, so
   * entries must stay aligned with those branches; toJson writes its keys by literal name and does
   * not read this list.
   */
  private val RESPONSE_NAMES = listOf(
    "checkIn",
    "checkOut",
    "digitalCheckInIsActiveV2",
    "digitalCheckInWindowStart",
    "digitalCheckInWindowEnd",
    "digitalCheckoutIsActiveV2",
    "digitalCheckoutWindowStart",
    "isBookableV2",
    "digitalBleKeyIsActive",
    "digitalNfcKeyIsActive",
    "ekeyNfcPassImage",
    "ekeyParkingPassMessage"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.Hotel {
    // Every local starts as null, so a key absent from the response leaves its field null rather
    // than failing; if a key appears twice, the later value overwrites the earlier one.
    var _checkIn: kotlin.String? = null
    var _checkOut: kotlin.String? = null
    var _digitalCheckInIsActiveV2: kotlin.Boolean? = null
    var _digitalCheckInWindowStart: kotlin.Int? = null
    var _digitalCheckInWindowEnd: kotlin.Int? = null
    var _digitalCheckoutIsActiveV2: kotlin.Boolean? = null
    var _digitalCheckoutWindowStart: kotlin.Int? = null
    var _isBookableV2: kotlin.Boolean? = null
    var _digitalBleKeyIsActive: kotlin.Boolean? = null
    var _digitalNfcKeyIsActive: kotlin.Boolean? = null
    var _ekeyNfcPassImage: kotlin.collections.List<GetPropertiesQuery.EkeyNfcPassImage?>? = null
    var _ekeyParkingPassMessage: kotlin.String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _checkIn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _checkOut = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _digitalCheckInIsActiveV2 = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        3 -> _digitalCheckInWindowStart = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        4 -> _digitalCheckInWindowEnd = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> _digitalCheckoutIsActiveV2 = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        6 -> _digitalCheckoutWindowStart = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        7 -> _isBookableV2 = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        8 -> _digitalBleKeyIsActive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        9 -> _digitalNfcKeyIsActive = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        // The chain reads from the inside out: obj() wraps each element in a JSON object, the
        // first nullable() lets an element be null, list() reads the array, and the outer
        // nullable() lets the whole field be null.
        10 -> _ekeyNfcPassImage = EkeyNfcPassImageAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        11 -> _ekeyParkingPassMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The null elements admitted by the inner nullable() are dropped by filterNotNull below, so
    // [{...}, null, {...}] becomes a two-element list, while a null field stays null instead of
    // becoming empty.
    return GetPropertiesQuery.Hotel(
      checkIn = _checkIn,
      checkOut = _checkOut,
      digitalCheckInIsActiveV2 = _digitalCheckInIsActiveV2,
      digitalCheckInWindowStart = _digitalCheckInWindowStart,
      digitalCheckInWindowEnd = _digitalCheckInWindowEnd,
      digitalCheckoutIsActiveV2 = _digitalCheckoutIsActiveV2,
      digitalCheckoutWindowStart = _digitalCheckoutWindowStart,
      isBookableV2 = _isBookableV2,
      digitalBleKeyIsActive = _digitalBleKeyIsActive,
      digitalNfcKeyIsActive = _digitalNfcKeyIsActive,
      ekeyNfcPassImage = _ekeyNfcPassImage?.filterNotNull(),
      ekeyParkingPassMessage = _ekeyParkingPassMessage
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.Hotel,
  ) {
    // Keys are written in the same order as RESPONSE_NAMES, and null fields are still written, as
    // JSON null, so each call writes all twelve keys.
    writer.name("checkIn")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.checkIn)
    writer.name("checkOut")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.checkOut)
    writer.name("digitalCheckInIsActiveV2")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalCheckInIsActiveV2)
    writer.name("digitalCheckInWindowStart")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.digitalCheckInWindowStart)
    writer.name("digitalCheckInWindowEnd")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.digitalCheckInWindowEnd)
    writer.name("digitalCheckoutIsActiveV2")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalCheckoutIsActiveV2)
    writer.name("digitalCheckoutWindowStart")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.digitalCheckoutWindowStart)
    writer.name("isBookableV2")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBookableV2)
    writer.name("digitalBleKeyIsActive")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalBleKeyIsActive)
    writer.name("digitalNfcKeyIsActive")
    NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalNfcKeyIsActive)
    writer.name("ekeyNfcPassImage")
    // This uses the same chain that fromJson reads with, so a null list goes out as JSON null and
    // each image goes out as an object through EkeyNfcPassImageAdapter.toJson.
    EkeyNfcPassImageAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.ekeyNfcPassImage)
    writer.name("ekeyParkingPassMessage")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.ekeyParkingPassMessage)
  }
}
