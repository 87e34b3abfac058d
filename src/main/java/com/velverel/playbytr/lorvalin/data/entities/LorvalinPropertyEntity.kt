/*
 * Holds one property's record as an immutable value: identity, contact and address, three image
 * models, market data, a centre point with a min/max latitude-longitude box, and booking and
 * digital key settings. Only id, isBookable and the four digital IsActive flags are required;
 * every other field may be null.
 */
package com.velverel.playbytr.lorvalin.data.entities

import com.velverel.playbytr.lorvalin.data.models.FeaturedImageEntityModel
import com.velverel.playbytr.lorvalin.data.models.ImageEntityModel
import com.velverel.playbytr.lorvalin.data.models.ThumbnailEntityModel

/**
 * As a data class it gets equals, copy and componentN in parameter order, so reordering parameters
 * changes what positional destructuring returns. Times and window bounds are stored as unparsed
 * strings.
 */
data class LorvalinPropertyEntity(
    val id: String,
    val name: String?,
    val description: String?,

    val phoneNumber: String?,
    val pageUrl: String?,

    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val state: String?,
    val zip: String?,

    val featuredImage: FeaturedImageEntityModel?,
    val image: ImageEntityModel?,
    val thumbnail: ThumbnailEntityModel?,

    val marketCode: String?,
    val marketRank: Int?,
    val timeZone: String?,

    val latitude: Double?,
    val longitude: Double?,

    val minLatitude: Double?,
    val minLongitude: Double?,
    val maxLatitude: Double?,
    val maxLongitude: Double?,

    val isBookable: Boolean,
    val checkIn: String?,
    val checkOut: String?,

    val ekeyNfcPassImageUrl: String?,
    val digitalBLEKeyIsActive: Boolean,
    val digitalNFCKeyIsActive: Boolean,
    val digitalCheckInIsActive: Boolean,
    val digitalCheckInWindowStart: String?,
    val digitalCheckInWindowEnd: String?,
    val digitalCheckoutIsActive: Boolean,
    val digitalCheckoutWindowStart: String?,
    val ekeyParkingPassMessage: String?

    )
