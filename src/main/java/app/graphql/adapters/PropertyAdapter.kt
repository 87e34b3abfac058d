package app.graphql.adapters

import com.velverel.playbytr.customgraphql.GetPropertiesQuery
import l3.Adapter
import l3.Adapters
import l3.Assertions
import l3.CustomScalarAdapters
import p3.JsonReader
import p3.JsonWriter

/**
 * Decodes one property. Only id is required; every other field may be null.
 */
object PropertyAdapter : Adapter<GetPropertiesQuery.Property> {
  /**
   * Each name's index is its branch number in fromJson, with hotels at 22. Append new names at the
   * end and add the matching branch, or later fields would be decoded into the wrong variables.
   */
  private val RESPONSE_NAMES = listOf(
    "id",
    "name",
    "description",
    "phoneNumber",
    "pageUrl",
    "addressLine1",
    "addressLine2",
    "city",
    "state",
    "zip",
    "propertyFeaturedImage",
    "propertyImages",
    "propertyThumbnailImage",
    "marketCode",
    "marketRankV2",
    "timeZone",
    "latitudeV2",
    "longitudeV2",
    "minLatitudeV2",
    "minLongitudeV2",
    "maxLatitudeV2",
    "maxLongitudeV2",
    "hotels"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPropertiesQuery.Property {
    var _id: kotlin.String? = null
    var _name: kotlin.String? = null
    var _description: kotlin.String? = null
    var _phoneNumber: kotlin.String? = null
    var _pageUrl: kotlin.String? = null
    var _addressLine1: kotlin.String? = null
    var _addressLine2: kotlin.String? = null
    var _city: kotlin.String? = null
    var _state: kotlin.String? = null
    var _zip: kotlin.String? = null
    var _propertyFeaturedImage: kotlin.collections.List<GetPropertiesQuery.PropertyFeaturedImage?>? = null
    var _propertyImages: kotlin.collections.List<GetPropertiesQuery.PropertyImage?>? = null
    var _propertyThumbnailImage: kotlin.collections.List<GetPropertiesQuery.PropertyThumbnailImage?>? = null
    var _marketCode: kotlin.String? = null
    var _marketRankV2: kotlin.Int? = null
    var _timeZone: kotlin.String? = null
    var _latitudeV2: kotlin.Double? = null
    var _longitudeV2: kotlin.Double? = null
    var _minLatitudeV2: kotlin.Double? = null
    var _minLongitudeV2: kotlin.Double? = null
    var _maxLatitudeV2: kotlin.Double? = null
    var _maxLongitudeV2: kotlin.Double? = null
    var _hotels: kotlin.collections.List<GetPropertiesQuery.Hotel>? = null
    // Keys may arrive in any order. The loop stops when selectName returns a value with no branch.
    // A repeated key overwrites its earlier value, and a key never seen leaves its local null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // id is the only field read with a non-nullable adapter.
        0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _name = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _description = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> _phoneNumber = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> _pageUrl = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> _addressLine1 = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> _addressLine2 = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> _city = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> _state = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        9 -> _zip = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The image lists accept null for the whole list and for each entry, so [null, {...}]
        // keeps two entries.
        10 -> _propertyFeaturedImage = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PropertyFeaturedImageAdapter, false)))).fromJson(reader, customScalarAdapters)
        11 -> _propertyImages = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PropertyImageAdapter, false)))).fromJson(reader, customScalarAdapters)
        12 -> _propertyThumbnailImage = Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PropertyThumbnailImageAdapter, false)))).fromJson(reader, customScalarAdapters)
        13 -> _marketCode = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        14 -> _marketRankV2 = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        15 -> _timeZone = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // The six coordinate values are read independently, so any subset of them may be null.
        16 -> _latitudeV2 = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        17 -> _longitudeV2 = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        18 -> _minLatitudeV2 = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        19 -> _minLongitudeV2 = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        20 -> _maxLatitudeV2 = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        21 -> _maxLongitudeV2 = Adapters.NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        // Each hotel is decoded by HotelAdapter. Unlike the image lists, this chain has no
        // nullable wrapper around each entry; only the whole list may be null.
        22 -> _hotels = Adapters.nullable(Adapters.list(Adapters.obj(HotelAdapter, false))).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is checked only after the loop, because it may arrive after other keys. If it never
    // appeared, Assertions.missingField is called with the reader and the field name.
    return GetPropertiesQuery.Property(
      id = _id ?: Assertions.missingField(reader, "id"),
      name = _name,
      description = _description,
      phoneNumber = _phoneNumber,
      pageUrl = _pageUrl,
      addressLine1 = _addressLine1,
      addressLine2 = _addressLine2,
      city = _city,
      state = _state,
      zip = _zip,
      propertyFeaturedImage = _propertyFeaturedImage,
      propertyImages = _propertyImages,
      propertyThumbnailImage = _propertyThumbnailImage,
      marketCode = _marketCode,
      marketRankV2 = _marketRankV2,
      timeZone = _timeZone,
      latitudeV2 = _latitudeV2,
      longitudeV2 = _longitudeV2,
      minLatitudeV2 = _minLatitudeV2,
      minLongitudeV2 = _minLongitudeV2,
      maxLatitudeV2 = _maxLatitudeV2,
      maxLongitudeV2 = _maxLongitudeV2,
      hotels = _hotels
    )
  }

  /**
   * Writes every field in RESPONSE_NAMES order, nulls included, without opening or closing an
   * object itself.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.Property,
  ) {
    writer.name("id")
    // value.id is non-null, so the non-nullable adapter here matches the read side.
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("phoneNumber")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
    writer.name("pageUrl")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageUrl)
    writer.name("addressLine1")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine1)
    writer.name("addressLine2")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine2)
    writer.name("city")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
    writer.name("state")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
    writer.name("zip")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)
    writer.name("propertyFeaturedImage")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PropertyFeaturedImageAdapter, false)))).toJson(writer, customScalarAdapters, value.propertyFeaturedImage)
    writer.name("propertyImages")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PropertyImageAdapter, false)))).toJson(writer, customScalarAdapters, value.propertyImages)
    writer.name("propertyThumbnailImage")
    Adapters.nullable(Adapters.list(Adapters.nullable(Adapters.obj(PropertyThumbnailImageAdapter, false)))).toJson(writer, customScalarAdapters, value.propertyThumbnailImage)
    writer.name("marketCode")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.marketCode)
    writer.name("marketRankV2")
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.marketRankV2)
    writer.name("timeZone")
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.timeZone)
    writer.name("latitudeV2")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.latitudeV2)
    writer.name("longitudeV2")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.longitudeV2)
    writer.name("minLatitudeV2")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minLatitudeV2)
    writer.name("minLongitudeV2")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minLongitudeV2)
    writer.name("maxLatitudeV2")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLatitudeV2)
    writer.name("maxLongitudeV2")
    Adapters.NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLongitudeV2)
    writer.name("hotels")
    // Uses the same adapter chain as the read at index 22, so written hotels read back with the
    // same shape.
    Adapters.nullable(Adapters.list(Adapters.obj(HotelAdapter, false))).toJson(writer, customScalarAdapters, value.hotels)
  }
}
