/*
 * Converts attractions-service properties to PropertyUiModel objects field by field and drops any
 * whose id is blank. Several model fields receive the same source value. Missing address parts and
 * missing check-in or check-out times become empty strings.
 */
package app.lorvalin.mapper

import com.velverel.playbytr.dataobjects.Address
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty

/** Attractions-service properties to the app's property models; the property code is the id. */
object PropertyListTransformer {
    /**
     * A blank id is dropped here because the id also becomes the propCode that the filters match
     * on.
     */
    fun transform(properties: List<LorvalinProperty>): List<PropertyUiModel> =
        properties.filter { it.id.isNotBlank() }.map { toUiModel(it) }

    private fun toUiModel(property: LorvalinProperty) = PropertyUiModel().apply {
        id = property.id
        propCode = property.id
        name = property.name
        // name, propertyName and uiFriendlyName all get the service name, so a label built from
        // any of them is the same.
        propertyName = property.name
        uiFriendlyName = property.name
        shortDescription = property.description
        phone = property.phoneNumber
        learnMoreURL = property.pageUrl
        address = Address(
            address1 = property.addressLine1.orEmpty(),
            address2 = property.addressLine2.orEmpty(),
            city = property.city.orEmpty(),
            zipCode = property.zip.orEmpty(),
            stateProvince = property.state.orEmpty()
        )
        // When there is no image, both the URL and the description stay null.
        mainImageUrl = property.image?.url
        mainImageDescription = property.image?.altText
        featuredImage = property.featuredImage?.url
        featuredImageDescription = property.featuredImage?.altText
        marketCode = property.marketCode
        // Both marketCode and market hold the service's market code, and FilterHelper compares
        // markets by marketCode.
        market = property.marketCode
        marketRank = property.marketRank
        timezone = property.timeZone
        propertyTimezone = property.timeZone
        latitude = property.latitude
        longitude = property.longitude
        minLatitude = property.minLatitude
        minLongitude = property.minLongitude
        maxLatitude = property.maxLatitude
        maxLongitude = property.maxLongitude
        // The value is inverted: a bookable property gets isHideBookable false, and one that is
        // not bookable gets true.
        isHideBookable = !property.isBookable
        checkIn = property.checkinTime.orEmpty()
        checkOut = property.checkoutTime.orEmpty()
        ekeyNfcPassImageUrl = property.nfcPassImageUrl
        ekeyParkingPassMessage = property.ekeyParkingPassMessage
        digitalBleKeyIsActive = property.digitalBLEKeyIsActive
        digitalNfcKeyIsActive = property.digitalNFCKeyIsActive
        digitalCheckInIsActive = property.digitalCheckInIsActive
        digitalCheckInWindowStart = property.digitalCheckInWindowStart
        digitalCheckInWindowEnd = property.digitalCheckInWindowEnd
        digitalCheckoutIsActive = property.digitalCheckoutIsActive
        digitalCheckoutWindowStart = property.digitalCheckoutWindowStart
    }
}
