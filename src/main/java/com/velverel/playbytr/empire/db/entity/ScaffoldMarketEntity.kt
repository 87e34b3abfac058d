/*
 * Holds one market record as a serializable value identified by the required marketCode. Every
 * other field is optional and defaults to null, except isSearchable, which defaults to false.
 */
package com.velverel.playbytr.empire.db.entity

import androidx.annotation.Keep

import com.velverel.playbytr.responses.ScaffoldMarketImage
import com.velverel.playbytr.responses.ScaffoldMarketLocation

import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class ScaffoldMarketEntity(
    val marketCode: String,
    var name: String? = null,
    var destinationName: String? = null,
    val url: String? = null,
    val summary: String? = null,
    val bookingUrl: String? = null,
    val isSearchable: Boolean? = false,
    val thumbnail: ScaffoldMarketImage? = null,
    val featuredImage: ScaffoldMarketImage? = null,
    val ibeHeaderImage: ScaffoldMarketImage? = null,
    val logo: ScaffoldMarketImage? = null,
    val location: ScaffoldMarketLocation? = null,
) : Serializable
