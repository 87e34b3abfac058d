/*
 * Hotel attraction filled from JSON by Gson. Street, city, state and zip are flat accessors over
 * the nullable address. Reads return an empty string when a value is missing. Writes create an
 * Address first if there is none. The type always reads as HOTELS, and hotels with the same name
 * compare equal.
 */
package com.velverel.playbytr.attractions.model

import androidx.annotation.Keep
import app.util3.StringUtils
import com.velverel.playbytr.dataobjects.Address
import com.google.gson.annotations.SerializedName

@Keep
class LegacyHotel : BaseAttraction() {
    var propertyName: String = ""

    @SerializedName("propertyTimezone")
    var propertyTimezone: String? = null

    @SerializedName("timezone")
    var timezone: String? = null

    @SerializedName("marketCode")
    var marketCode: String? = ""

    @SerializedName("address")
    var address: Address? = null

    /**
     * Each read passes the stored text through fromHtml and falls back to an empty string, so
     * callers never get null. checkOut works the same way.
     */
    var checkIn: String = ""
        get() {
            return fromHtml(field) ?: ""
        }

    var checkOut: String = ""
        get() {
            return fromHtml(field) ?: ""
        }

    @SerializedName("hideBookable")
    var isHideBookable: Boolean = false

    @SerializedName("digitalCheckInIsActive")
    var digitalCheckInIsActive: Boolean = false

    @SerializedName("digitalCheckInWindowStart")
    var digitalCheckInWindowStart: String? = null

    @SerializedName("digitalCheckInWindowEnd")
    var digitalCheckInWindowEnd: String? = null

    @SerializedName("digitalCheckoutIsActive")
    var digitalCheckoutIsActive: Boolean = false

    @SerializedName("digitalCheckoutWindowStart")
    var digitalCheckoutWindowStart: String? = null

    var factsBody: String = ""

    override fun getAvailableFilterFields(): List<String> =
        StringUtils.filterNonEmpty(listOf(propertyName, shortDescription))

    /**
     * Reads always return HOTELS, whatever was assigned, while the setter still stores the value
     * in the base class.
     */
    override var attractionType: AttractionType?
        get() = AttractionType.HOTELS
        set(value) {
            super.attractionType = value
        }

    fun getCity(): String = address?.city ?: ""

    /**
     * On a hotel without an address, this first creates a new Address. A null argument is stored
     * as an empty string. The other three setters follow this pattern.
     */
    fun setCity(city: String?) {
        if (address == null) {
            address = Address()
        }
        address?.city = city ?: ""
    }

    fun getState(): String = address?.stateProvince ?: ""

    fun setState(state: String?) {
        if (address == null) {
            address = Address()
        }
        address?.stateProvince = state ?: ""
    }

    /**
     * Only the street goes through fromHtml; city, state and zip are returned as stored.
     */
    fun getStreet(): String = address?.address1?.let { fromHtml(it) } ?: ""

    fun setStreet(street: String?) {
        if (address == null) {
            address = Address()
        }
        address?.address1 = street ?: ""
    }

    fun getZipcode(): String = address?.zipCode ?: ""

    fun setZipcode(zipcode: String?) {
        if (address == null) {
            address = Address()
        }
        address?.zipCode = zipcode ?: ""
    }

    override fun toString(): String = name ?: ""

    /**
     * Only name is compared, so two hotels with null names are equal. hashCode matches this by
     * returning 0 for a null name.
     */
    override fun equals(other: Any?): Boolean {
        return other is LegacyHotel && other.name == name
    }

    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }
}
