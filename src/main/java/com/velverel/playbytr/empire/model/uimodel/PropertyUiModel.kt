/*
 * Carries one hotel property's display data on top of BaseAttraction: name, address, check-in and
 * check-out text, digital key and check-in flags and windows, image descriptions, market details
 * and lists of its restaurants, things to do and shows. Check-in, check-out and street text are
 * stored raw and passed through fromHtml on each read. Street, city, state and zip go through an
 * Address that any setter creates on demand, while getters fall back to empty strings.
 * attractionType always reads HOTELS, and equality and hashing use only id.
 */
package com.velverel.playbytr.empire.model.uimodel

import app.util3.StringUtils
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.dataobjects.Address

class PropertyUiModel: BaseAttraction() {

    var propertyName: String? = ""
    var address: Address? = null
    var checkIn: String = ""
        get() {
            // A null fromHtml result is read as "", so this getter never returns null.
            return fromHtml(field) ?: ""
        }
    var checkOut: String = ""
        get() {
            return fromHtml(field) ?: ""
        }
    var ekeyNfcPassImageUrl: String? = null
    var ekeyParkingPassMessage: String? = null
    var digitalBleKeyIsActive: Boolean = false
    var digitalNfcKeyIsActive: Boolean = false
    var digitalCheckInIsActive: Boolean = false
    var digitalCheckoutIsActive: Boolean = false
    var digitalCheckInWindowStart: String? = null
    var digitalCheckInWindowEnd: String? = null
    var digitalCheckoutWindowStart: String? = null
    var timezone: String? = null
    var marketName: String? = null
    var featuredImageDescription: String? = null
    var mainImageDescription: String? = null
    var secondaryImageDescription: String? = null
    var isHideBookable: Boolean = false
    var uiFriendlyName: String? = null
    var marketCode: String? = null
    var propertyTimezone: String? = null
    var rank: Int? = null
    var factsBody: String = ""


    var propRestaurants: List<RestaurantUiModel> = listOf()
    var propThingsToDo: List<ThingToDoUiModel> = listOf()
    var propShows: List<ShowUiModel> = listOf()

    override fun getAvailableFilterFields(): List<String> {
        // Only the property name and short description are offered for filtering.
        return StringUtils.filterNonEmpty(listOf(propertyName, shortDescription))
    }

    /**
     * Reads ignore the stored value; the setter still writes it to the base class, but this getter
     * never returns it.
     */
    override var attractionType: AttractionType?
        get() = AttractionType.HOTELS
        set(value) {
            super.attractionType = value
        }

    fun getCity(): String {
        return address?.city.orEmpty()
    }

    fun getState(): String {
        return address?.stateProvince.orEmpty()
    }

    fun getStreet(): String {
        // A missing address or street gives ""; otherwise the street text is run through fromHtml.
        return address?.address1?.let { fromHtml(it) }.orEmpty()
    }

    fun getZipcode(): String {
        return address?.zipCode.orEmpty()
    }

    fun setCity(city: String?) {
        if (address == null) {
            // Created before the write so the safe call below always reaches an address; a null
            // city is stored as "".
            address = Address()
        }
        address?.city = city ?: ""
    }

    fun setState(state: String?) {
        if (address == null) {
            address = Address()
        }
        address?.stateProvince = state ?: ""
    }

    fun setStreet(street: String?) {
        if (address == null) {
            address = Address()
        }
        address?.address1 = street ?: ""
    }

    fun setZipcode(zipcode: String?) {
        if (address == null) {
            address = Address()
        }
        address?.zipCode = zipcode ?: ""
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null)
            false
        else if (other is BaseAttraction)
            // Any BaseAttraction with the same id counts as equal, not only another
            // PropertyUiModel.
            other.id == id
        else
            false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return name ?: ""
    }
}
