/*
 * Converts Lorvalin property and market records between stored entity form and repository model
 * form, in both directions. Properties read from storage pass through toPropertyList and
 * toProperty, which drop null entries and any property whose id is null or blank.
 * PropertyListConverter writes them back under the same blank-id rule, so a round trip keeps the
 * same set of properties. Markets are read by MarketDtoMapper, which keeps every non-null row, and
 * written by MarketListConverter, which skips markets without a non-blank code. Field values are
 * copied one to one, with a few renamed between the two forms and nested images rebuilt in the
 * target type.
 */
package app.lorvalin.mapper

import com.velverel.playbytr.lorvalin.data.entities.LorvalinMarketEntity
import com.velverel.playbytr.lorvalin.data.entities.LorvalinPropertyEntity
import com.velverel.playbytr.lorvalin.data.models.FeaturedImageEntityModel
import com.velverel.playbytr.lorvalin.data.models.ImageEntityModel
import com.velverel.playbytr.lorvalin.data.models.ThumbnailEntityModel
import com.velverel.playbytr.lorvalin.repo.models.LorvalinFeaturedImage
import com.velverel.playbytr.lorvalin.repo.models.LorvalinImage
import com.velverel.playbytr.lorvalin.repo.models.LorvalinMarket
import com.velverel.playbytr.lorvalin.repo.models.LorvalinProperty
import com.velverel.playbytr.lorvalin.repo.models.LorvalinThumbnail

/**
 * A null list gives an empty list, and null entries and entries rejected by toProperty are
 * skipped; for example, [null, entity with id "", entity with id "h1"] yields one property.
 */
fun List<LorvalinPropertyEntity?>?.toPropertyList(): List<LorvalinProperty> {
    return this?.mapNotNull { it?.toProperty() } ?: emptyList()
}

// Properties without a usable id are dropped.
fun LorvalinPropertyEntity.toProperty(): LorvalinProperty? {
    // The elvis return handles a missing id and the next line a blank one such as "  ", so only
    // ids with at least one non-whitespace character reach the constructor.
    val id = this.id ?: return null
    if (id.isBlank()) return null
    // id was checked non-null above.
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
        image = image?.let { LorvalinImage(it.url, it.altText) },
        featuredImage = featuredImage?.let { LorvalinFeaturedImage(it.url, it.altText) },
        thumbnail = thumbnail?.let { LorvalinThumbnail(it.url, it.altText) },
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

        digitalBLEKeyIsActive = digitalBLEKeyIsActive,
        digitalNFCKeyIsActive = digitalNFCKeyIsActive,
        digitalCheckInIsActive = digitalCheckInIsActive,
        digitalCheckInWindowStart = digitalCheckInWindowStart,
        digitalCheckInWindowEnd = digitalCheckInWindowEnd,
        digitalCheckoutIsActive = digitalCheckoutIsActive,
        digitalCheckoutWindowStart = digitalCheckoutWindowStart,
        ekeyParkingPassMessage = ekeyParkingPassMessage
    )
}

/** Reads the property store's raw list; entries that are not property entities are left out. */
object LorvalinPropertyMapper {
    /**
     * filterIsInstance drops nulls and any element of another type; when entities is null, the
     * safe call yields null, and the nullable-receiver extension turns that into an empty list.
     */
    fun toPropertyList(entities: List<*>?): List<LorvalinProperty> =
        entities?.filterIsInstance<LorvalinPropertyEntity>().toPropertyList()
}

/** Stored market rows back to markets. */
object MarketDtoMapper {
    /**
     * A null list or null rows yield fewer or no markets, and unlike the write path, no check is
     * made on the market code here.
     */
    fun toMarkets(entities: List<LorvalinMarketEntity?>?): List<LorvalinMarket> =
        entities.orEmpty().filterNotNull().map {
            LorvalinMarket(
                marketCode = it.marketCode,
                destinationName = it.destinationName,
                name = it.name,
                latitude = it.latitude,
                longitude = it.longitude,
                maxLatitude = it.maxLatitude,
                maxLongitude = it.maxLongitude,
                minLatitude = it.minLatitude,
                minLongitude = it.minLongitude
            )
        }
}

/** Markets to rows for the market store; the market code is the key, so markets without one are left out. */
object MarketListConverter {
    /**
     * takeIf turns a blank code into null, so both a null and a blank code make the lambda return
     * null and mapNotNull drops that market; codes "M1", "" and null give one row.
     */
    fun convert(markets: List<LorvalinMarket>): List<LorvalinMarketEntity> =
        markets.mapNotNull { market ->
            market.marketCode?.takeIf { it.isNotBlank() }?.let { code ->
                LorvalinMarketEntity(
                    marketCode = code,
                    name = market.name,
                    destinationName = market.destinationName,
                    latitude = market.latitude,
                    longitude = market.longitude,
                    maxLatitude = market.maxLatitude,
                    maxLongitude = market.maxLongitude,
                    minLatitude = market.minLatitude,
                    minLongitude = market.minLongitude
                )
            }
        }
}

/** Properties to rows for the property store; the reverse of [toProperty]. */
object PropertyListConverter {
    /**
     * The blank-id filter matches toProperty's rule, so no row is written that the read path would
     * later drop; ids "p1" and " " give one row.
     */
    fun convert(properties: List<LorvalinProperty>): List<LorvalinPropertyEntity> =
        properties.filter { it.id.isNotBlank() }.map {
            // Named arguments carry the renames back: checkinTime becomes checkIn, checkoutTime
            // becomes checkOut and nfcPassImageUrl becomes ekeyNfcPassImageUrl. Each image is
            // rebuilt in its own entity model type, and a null image stays null.
            LorvalinPropertyEntity(
                id = it.id,
                name = it.name,
                description = it.description,
                phoneNumber = it.phoneNumber,
                pageUrl = it.pageUrl,
                addressLine1 = it.addressLine1,
                addressLine2 = it.addressLine2,
                city = it.city,
                state = it.state,
                zip = it.zip,
                featuredImage = it.featuredImage?.let { img -> FeaturedImageEntityModel(img.url, img.altText) },
                image = it.image?.let { img -> ImageEntityModel(img.url, img.altText) },
                thumbnail = it.thumbnail?.let { img -> ThumbnailEntityModel(img.url, img.altText) },
                marketCode = it.marketCode,
                marketRank = it.marketRank,
                timeZone = it.timeZone,
                latitude = it.latitude,
                longitude = it.longitude,
                minLatitude = it.minLatitude,
                minLongitude = it.minLongitude,
                maxLatitude = it.maxLatitude,
                maxLongitude = it.maxLongitude,
                isBookable = it.isBookable,
                checkIn = it.checkinTime,
                checkOut = it.checkoutTime,
                ekeyNfcPassImageUrl = it.nfcPassImageUrl,
                digitalBLEKeyIsActive = it.digitalBLEKeyIsActive,
                digitalNFCKeyIsActive = it.digitalNFCKeyIsActive,
                digitalCheckInIsActive = it.digitalCheckInIsActive,
                digitalCheckInWindowStart = it.digitalCheckInWindowStart,
                digitalCheckInWindowEnd = it.digitalCheckInWindowEnd,
                digitalCheckoutIsActive = it.digitalCheckoutIsActive,
                digitalCheckoutWindowStart = it.digitalCheckoutWindowStart,
                ekeyParkingPassMessage = it.ekeyParkingPassMessage
            )
        }
}
