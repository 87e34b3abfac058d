/*
 * Serializable, nullable record of a market: codes, text, media and booking links, a modification
 * timestamp, a rank, and coordinates with min/max latitude and longitude bounds.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal

@Keep data class EmpireMarketEntity(
        val id: String,
		val name: String? = null, val marketCode: String? = null,
		val marketName: String? = null, val bookUrl: String? = null,
		val bookingCode: String? = null, val description: String? = null,
		val featuredImage: String? = null, val featuredVideo: String? = null,
		val ibeHeaderImage: String? = null, val last_modified_datetime: String? = null,
		val latitude: BigDecimal? = null, val longitude: BigDecimal? = null,
		val maxLatitude: BigDecimal? = null, val maxLongitude: BigDecimal? = null,
		val minLatitude: BigDecimal? = null, val minLongitude: BigDecimal? = null,
		val pageUrl: String? = null, val pageUrlButtonText: String? = null,
		val rank: BigDecimal? = null, val shortDescription: String? = null,
		val thumbnail: String? = null) : Serializable
