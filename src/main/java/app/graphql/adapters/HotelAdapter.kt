package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetPropertiesQuery
import l3.Adapter
import l3.Adapters
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * Decodes one hotel entry. No key is required, so an empty object gives a Hotel with every field
 * null.
 */
object HotelAdapter : Adapter<GetPropertiesQuery.Hotel> {
  /**
   * Each name's index is the matching branch number in fromJson. Append a new field here, then add
   * its local and its branch, or later keys would land in the wrong variables.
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
    // Keys are read in any order until selectName returns a value with no branch below. A repeated
    // key overwrites the earlier value.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _checkIn = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _checkOut = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _digitalCheckInIsActiveV2 = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        // Window start and end are read independently, so either may be null while the other is
        // set.
        3 -> _digitalCheckInWindowStart = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        4 -> _digitalCheckInWindowEnd = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        5 -> _digitalCheckoutIsActiveV2 = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        6 -> _digitalCheckoutWindowStart = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        7 -> _isBookableV2 = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        8 -> _digitalBleKeyIsActive = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        9 -> _digitalNfcKeyIsActive = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        // The list and each entry may be null, so [null, {...}] is kept as a two-element list
        // whose first item is null.
        10 -> _ekeyNfcPassImage = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EkeyNfcPassImageAdapter, false)))).fromJson(reader, customScalarAdapters)
        11 -> _ekeyParkingPassMessage = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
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
      ekeyNfcPassImage = _ekeyNfcPassImage,
      ekeyParkingPassMessage = _ekeyParkingPassMessage
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.Hotel,
  ) {
    // Keys are written in the same order as RESPONSE_NAMES, nulls included. This method writes no
    // object braces of its own.
    writer.name("checkIn")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.checkIn)
    writer.name("checkOut")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.checkOut)
    writer.name("digitalCheckInIsActiveV2")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalCheckInIsActiveV2)
    writer.name("digitalCheckInWindowStart")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.digitalCheckInWindowStart)
    writer.name("digitalCheckInWindowEnd")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.digitalCheckInWindowEnd)
    writer.name("digitalCheckoutIsActiveV2")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalCheckoutIsActiveV2)
    writer.name("digitalCheckoutWindowStart")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.digitalCheckoutWindowStart)
    writer.name("isBookableV2")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isBookableV2)
    writer.name("digitalBleKeyIsActive")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalBleKeyIsActive)
    writer.name("digitalNfcKeyIsActive")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.digitalNfcKeyIsActive)
    writer.name("ekeyNfcPassImage")
    // Uses the same adapter chain as the read at index 10, so a list with null entries round-trips
    // unchanged.
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(EkeyNfcPassImageAdapter, false)))).toJson(writer, customScalarAdapters, value.ekeyNfcPassImage)
    writer.name("ekeyParkingPassMessage")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.ekeyParkingPassMessage)
  }
}
