/*
 * Holds one market record read from JSON by Gson, which matches each field to the key in its
 * @SerializedName annotation and writes the private fields by reflection. Only id is a constructor
 * property and non-null; the other twenty-one fields start as null and stay null when their key is
 * absent. The extra fields are private and have no accessors, so code outside the class sees them
 * only through equals, hashCode and toString. All three methods cover the same twenty-two fields
 * in the same order, so a field added or removed must be changed in all three together.
 */
package com.velverel.playbytr.empire.dtos

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

/**
 * Serializable with no declared serialVersionUID, so Java serialization derives one from the class
 * shape and any change to the fields makes earlier serialized copies unreadable.
 */
class EmpireMarketDto(
    @SerializedName("id")
    var id : String
) : Serializable {

    @SerializedName("uiFriendlyName")
    private var uiFriendlyName : String? = null

    @SerializedName("marketCode")
    private var marketCode : String? = null

    @SerializedName("destinationName")
    private var destinationName : String? = null

    @SerializedName("bookUrl")
    private var bookUrl : String? = null

    @SerializedName("bookingCode")
    private var bookingCode : String? = null

    @SerializedName("description")
    private var description : String? = null

    @SerializedName("featuredImage")
    private var featuredImage : String? = null

    @SerializedName("featuredVideo")
    private var featuredVideo : String? = null

    @SerializedName("ibeHeaderImage")
    private var ibeHeaderImage : String? = null

    @SerializedName("last_modified_datetime")
    private var last_modified_datetime : String? = null

    /**
     * Coordinates and rank are BigDecimal, so equality depends on scale: a latitude parsed from
     * 51.5 is not equal to one parsed from 51.50, and the two records compare unequal.
     */
    @SerializedName("latitude")
    private var latitude : BigDecimal? = null

    @SerializedName("longitude")
    private var longitude : BigDecimal? = null

    @SerializedName("maxLatitude")
    private var maxLatitude : BigDecimal? = null

    @SerializedName("maxLongitude")
    private var maxLongitude : BigDecimal? = null

    @SerializedName("minLatitude")
    private var minLatitude : BigDecimal? = null

    @SerializedName("minLongitude")
    private var minLongitude : BigDecimal? = null

    @SerializedName("pageUrl")
    private var pageUrl : String? = null

    @SerializedName("pageUrlButtonText")
    private var pageUrlButtonText : String? = null

    @SerializedName("rank")
    private var rank : BigDecimal? = null

    @SerializedName("shortDescription")
    private var shortDescription : String? = null

    @SerializedName("thumbnail")
    private var thumbnail : String? = null

    /**
     * Lets callers destructure the id alone, as in val (id) = market; no other componentN exists,
     * so destructuring into more names does not compile.
     */
    operator fun component1(): String = id

    /**
     * The identity check runs first, and the is check also rejects null. The private fields of
     * other can be read here because Kotlin grants private access per class, not per instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EmpireMarketDto) return false

        if (id != other.id) return false
        if (uiFriendlyName != other.uiFriendlyName) return false
        if (marketCode != other.marketCode) return false
        if (destinationName != other.destinationName) return false
        if (bookUrl != other.bookUrl) return false
        if (bookingCode != other.bookingCode) return false
        if (description != other.description) return false
        if (featuredImage != other.featuredImage) return false
        if (featuredVideo != other.featuredVideo) return false
        if (ibeHeaderImage != other.ibeHeaderImage) return false
        if (last_modified_datetime != other.last_modified_datetime) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (maxLatitude != other.maxLatitude) return false
        if (maxLongitude != other.maxLongitude) return false
        if (minLatitude != other.minLatitude) return false
        if (minLongitude != other.minLongitude) return false
        if (pageUrl != other.pageUrl) return false
        if (pageUrlButtonText != other.pageUrlButtonText) return false
        if (rank != other.rank) return false
        if (shortDescription != other.shortDescription) return false
        if (thumbnail != other.thumbnail) return false

        return true
    }

    /**
     * Folds each field in the same order as equals, as result = 31 * result + hash, with null
     * counting as 0 and Int overflow wrapping silently. For an id of "a" (hash 97) and a null
     * uiFriendlyName, the first step gives 97 * 31 + 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (uiFriendlyName?.hashCode() ?: 0)
        result = 31 * result + (marketCode?.hashCode() ?: 0)
        result = 31 * result + (destinationName?.hashCode() ?: 0)
        result = 31 * result + (bookUrl?.hashCode() ?: 0)
        result = 31 * result + (bookingCode?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (featuredImage?.hashCode() ?: 0)
        result = 31 * result + (featuredVideo?.hashCode() ?: 0)
        result = 31 * result + (ibeHeaderImage?.hashCode() ?: 0)
        result = 31 * result + (last_modified_datetime?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (maxLatitude?.hashCode() ?: 0)
        result = 31 * result + (maxLongitude?.hashCode() ?: 0)
        result = 31 * result + (minLatitude?.hashCode() ?: 0)
        result = 31 * result + (minLongitude?.hashCode() ?: 0)
        result = 31 * result + (pageUrl?.hashCode() ?: 0)
        result = 31 * result + (pageUrlButtonText?.hashCode() ?: 0)
        result = 31 * result + (rank?.hashCode() ?: 0)
        result = 31 * result + (shortDescription?.hashCode() ?: 0)
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field and shows absent ones as null, so logged output reveals which JSON keys
     * were missing.
     */
    override fun toString(): String {
        return "EmpireMarketDto(id=$id, uiFriendlyName=$uiFriendlyName, marketCode=$marketCode, destinationName=$destinationName, bookUrl=$bookUrl, bookingCode=$bookingCode, description=$description, featuredImage=$featuredImage, featuredVideo=$featuredVideo, ibeHeaderImage=$ibeHeaderImage, last_modified_datetime=$last_modified_datetime, latitude=$latitude, longitude=$longitude, maxLatitude=$maxLatitude, maxLongitude=$maxLongitude, minLatitude=$minLatitude, minLongitude=$minLongitude, pageUrl=$pageUrl, pageUrlButtonText=$pageUrlButtonText, rank=$rank, shortDescription=$shortDescription, thumbnail=$thumbnail)"
    }
}
