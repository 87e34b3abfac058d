package com.velverel.playbytr.lorvalin.repo.models

import kotlinx.serialization.Serializable

/**
 * A property (hotel) as the attractions service returns it; id is the property code. Absent
 * fields decode as null or false. The URLs and the digital key flags are reassignable.
 */
@Serializable
data class LorvalinProperty(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val phoneNumber: String? = null,
    var pageUrl: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val image: LorvalinImage? = null,
    val featuredImage: LorvalinFeaturedImage? = null,
    val thumbnail: LorvalinThumbnail? = null,
    val marketCode: String? = null,
    val marketRank: Int? = null,
    val timeZone: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val minLatitude: Double? = null,
    val minLongitude: Double? = null,
    val maxLatitude: Double? = null,
    val maxLongitude: Double? = null,
    val isBookable: Boolean = false,
    val checkinTime: String? = null,
    val checkoutTime: String? = null,
    val nfcPassImageUrl: String? = null,
    var digitalBLEKeyIsActive: Boolean = false,
    var digitalNFCKeyIsActive: Boolean = false,
    val digitalCheckInIsActive: Boolean = false,
    val digitalCheckInWindowStart: String? = null,
    val digitalCheckInWindowEnd: String? = null,
    val digitalCheckoutIsActive: Boolean = false,
    val digitalCheckoutWindowStart: String? = null,
    val ekeyParkingPassMessage: String? = null
)
