/*
 * Holds one market's record as an immutable value, with equality and copy generated from every
 * constructor property.
 */
package com.velverel.playbytr.lorvalin.data.entities

/**
 * Only marketCode is required; omitted fields default to null, both digital flags to false, and
 * times stay unparsed strings.
 */
data class LorvalinMarketEntity(
    val marketCode: String,
    val name: String? = null,
    val destinationName: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val maxLatitude: Double? = null,
    val maxLongitude: Double? = null,
    val minLatitude: Double? = null,
    val minLongitude: Double? = null,
    val checkIn: String? = null,
    val checkOut: String? = null,
    val digitalCheckInIsActive: Boolean = false,
    val digitalCheckInWindowStart: String? = null,
    val digitalCheckInWindowEnd: String? = null,
    val digitalCheckoutIsActive: Boolean = false,
    val digitalCheckoutWindowStart: String? = null
)
