/*
 * Maps one property of the properties query between JSON and GetPropertiesQuery.Property,
 * including its image lists and nested hotels. fromJson walks the object's keys into twenty-three
 * locals, hands the three image arrays to the image adapters and the hotels array to HotelAdapter,
 * then builds the Property once the loop ends. Only id is required: it is read with the
 * non-nullable StringAdapter and verified after the loop, while every other field may be absent or
 * null. toJson writes all twenty-three keys in RESPONSE_NAMES order and delegates nested values to
 * the same adapters.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.checkFieldNotMissing
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import com.velverel.playbytr.customgraphql.GetPropertiesQuery

object PropertyAdapter : Adapter<GetPropertiesQuery.Property> {
  /**
   * Indexes 0 to 22 here match the when branches in fromJson one for one; inserting a name shifts
   * every later index, so the branches must be renumbered along with it.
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
    // _id is nullable here only so the loop can run before the key is seen; the model receives a
    // non-null value once the check after the loop passes.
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
    // The element type here is non-null Hotel, unlike the image-list locals, whose elements may be
    // null until they are filtered.
    var _hotels: kotlin.collections.List<GetPropertiesQuery.Hotel>? = null
    // Values are read in whatever order the keys arrive, and the loop ends through the else branch
    // once selectName returns an index outside 0 to 22.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Unlike every other branch, this one uses StringAdapter, which does not accept a JSON
        // null, so an explicit null id fails here rather than at the missing-field check.
        0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> _name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> _description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> _phoneNumber = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> _pageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> _addressLine1 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> _addressLine2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> _city = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> _state = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        9 -> _zip = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Each image list uses the same four-step chain as HotelAdapter's ekeyNfcPassImage: object
        // elements that may be null, inside an array that may itself be null. Null elements are
        // removed when the Property is built, so [null] becomes an empty list.
        10 -> _propertyFeaturedImage = PropertyFeaturedImageAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        11 -> _propertyImages = PropertyImageAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        12 -> _propertyThumbnailImage = PropertyThumbnailImageAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        13 -> _marketCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        14 -> _marketRankV2 = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        15 -> _timeZone = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        16 -> _latitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        17 -> _longitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        18 -> _minLatitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        19 -> _minLongitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        20 -> _maxLatitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        21 -> _maxLongitudeV2 = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
        // hotels has no inner nullable(), so a null element inside the array fails to parse
        // instead of being dropped, and the result needs no filterNotNull.
        22 -> _hotels = HotelAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // id is checked only after the loop, because it may arrive after other keys. If it never
    // appeared, checkFieldNotMissing throws for the field name.
    return GetPropertiesQuery.Property(
      id = _id.also { checkFieldNotMissing(it, "id") }!!,
      name = _name,
      description = _description,
      phoneNumber = _phoneNumber,
      pageUrl = _pageUrl,
      addressLine1 = _addressLine1,
      addressLine2 = _addressLine2,
      city = _city,
      state = _state,
      zip = _zip,
      propertyFeaturedImage = _propertyFeaturedImage?.filterNotNull(),
      propertyImages = _propertyImages?.filterNotNull(),
      propertyThumbnailImage = _propertyThumbnailImage?.filterNotNull(),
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

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetPropertiesQuery.Property,
  ) {
    // Keys go out in RESPONSE_NAMES order, with nulls written as JSON null, so every call writes
    // all twenty-three keys.
    writer.name("id")
    // id uses the non-nullable StringAdapter, which matches how fromJson reads it.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("phoneNumber")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.phoneNumber)
    writer.name("pageUrl")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.pageUrl)
    writer.name("addressLine1")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine1)
    writer.name("addressLine2")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.addressLine2)
    writer.name("city")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.city)
    writer.name("state")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.state)
    writer.name("zip")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.zip)
    writer.name("propertyFeaturedImage")
    // The three image lists are written through the same chains that fromJson reads them with, and
    // each element is delegated to its own image adapter's toJson.
    PropertyFeaturedImageAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.propertyFeaturedImage)
    writer.name("propertyImages")
    PropertyImageAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.propertyImages)
    writer.name("propertyThumbnailImage")
    PropertyThumbnailImageAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.propertyThumbnailImage)
    writer.name("marketCode")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.marketCode)
    writer.name("marketRankV2")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.marketRankV2)
    writer.name("timeZone")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.timeZone)
    writer.name("latitudeV2")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.latitudeV2)
    writer.name("longitudeV2")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.longitudeV2)
    writer.name("minLatitudeV2")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minLatitudeV2)
    writer.name("minLongitudeV2")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.minLongitudeV2)
    writer.name("maxLatitudeV2")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLatitudeV2)
    writer.name("maxLongitudeV2")
    NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.maxLongitudeV2)
    writer.name("hotels")
    // This mirrors the read chain, so a null hotels list is written as JSON null and each Hotel is
    // written as an object through HotelAdapter.toJson.
    HotelAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.hotels)
  }
}
