/*
 * Serializable market record holding a code, names, center coordinates and minimum and maximum
 * latitude and longitude.
 */
package com.velverel.playbytr.lorvalin.repo.models

import kotlinx.serialization.Serializable

/**
 * All fields default to null; only destinationName can be reassigned after decoding.
 */
@Serializable
data class LorvalinMarket(
    val marketCode: String? = null,
    var destinationName: String? = null,
    val name: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val maxLatitude: Double? = null,
    val maxLongitude: Double? = null,
    val minLatitude: Double? = null,
    val minLongitude: Double? = null
)
