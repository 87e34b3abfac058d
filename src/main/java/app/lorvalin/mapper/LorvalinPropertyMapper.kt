package app.lorvalin.mapper

import com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty

/**
 * A null list gives an empty list. Null entries and entries whose id is null or blank are left
 * out, so the result can be shorter than the input.
 */
fun List<LorvalinPropertyEntity?>?.toPropertyList(): List<LorvalinProperty> {
    return this?.mapNotNull { it?.toProperty() } ?: emptyList()
}

// Properties without a usable id are dropped.
fun LorvalinPropertyEntity.toProperty(): LorvalinProperty? {
    // A missing id and a blank id both reject the entity, so whitespace-only ids are dropped too.
    val id = this.id ?: return null
    if (id.isBlank()) return null
    // id was checked non-null above. Note the crossed image sources: image is built from
    // featuredImage, and hero from image.
    return LorvalinProperty(
        id = this.id!!,
        name = name,
        description = description,
        phoneNumber = phoneNumber,
        pageUrl = pageUrl,
        addressLine1 = addressLine1,
        addressLine2 = addressLine2,
        city = city,
        state = state,
        zip = zip,
        image = GetLegacyThingsToDoForMarketUseCase.map(featuredImage),
        hero = CanIssueDigitalKeyView.map(image),
        thumbnail = ThumbnailMapper.map(thumbnail),
        marketCode = marketCode,
        marketRank = marketRank,
        timeZone = timeZone,
        latitude = latitude,
        longitude = longitude,
        minLatitude = minLatitude,
        minLongitude = minLongitude,
        maxLatitude = maxLatitude,
        maxLongitude = maxLongitude,
        isBookable = isBookable,
        checkinTime = checkIn,
        checkoutTime = checkOut,
        nfcPassImageUrl = ekeyNfcPassImageUrl,

        isDigitalBLEKeyIsActive = isDigitalBLEKeyIsActive,
        isDigitalNFCKeyIsActive = isDigitalNFCKeyIsActive,
        isDigitalCheckInIsActive = isDigitalCheckInIsActive,
        digitalCheckInWindowStart = digitalCheckInWindowStart,
        digitalCheckInWindowEnd = digitalCheckInWindowEnd,
        isDigitalCheckoutIsActive = isDigitalCheckoutIsActive,
        digitalCheckoutWindowStart = digitalCheckoutWindowStart,
        ekeyParkingPassMessage = ekeyParkingPassMessage
    )
}
