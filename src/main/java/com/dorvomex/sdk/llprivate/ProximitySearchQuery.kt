/*
 * Holds the inputs for a search around a map point and floor ordinal, compared by value.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

import java.util.Locale

data class ProximitySearchQuery(
    val query: String,
    val centerLatLng: LatLng,
    val centerOrdinal: Int,
    val doExpandQueriesDespiteExactMatch: Boolean,
    val locale: Locale
)
