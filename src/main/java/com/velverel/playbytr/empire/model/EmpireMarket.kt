/*
 * Describes a market with BigDecimal coordinates and bounds, turns them into map LatLng values,
 * and uses the display name as its identity for equality, hashing and text output.
 */
package com.velverel.playbytr.empire.model

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable
import java.math.BigDecimal

data class EmpireMarket(
    val id: String,
    val uiFriendlyName: String? = null,
    val marketCode: String? = null,
    var destinationName: String? = null,
    val bookUrl: String? = null,
    val bookingCode: String? = null,
    val description: String? = null,
    val featuredImage: String? = null,
    val featuredVideo: String? = null,
    val ibeHeaderImage: String? = null,
    val last_modified_datetime: String? = null,
    val latitude: BigDecimal? = null,
    val longitude: BigDecimal? = null,
    val maxLatitude: BigDecimal? = null,
    val maxLongitude: BigDecimal? = null,
    val minLatitude: BigDecimal? = null,
    val minLongitude: BigDecimal? = null,
    val pageUrl: String? = null,
    val pageUrlButtonText: String? = null,
    val rank: BigDecimal? = null,
    val shortDescription: String? = null,
    val thumbnail: String? = null
) : Serializable {

    /**
     * Built anew on each read. A null latitude or longitude becomes 0.0 on its own, so latitude
     * 36.1 with no longitude gives (36.1, 0.0).
     */
    val latLng: LatLng
        get() = LatLng(latitude?.toDouble() ?: 0.0, longitude?.toDouble() ?: 0.0)

    /**
     * Same per-value fallback for the bounding corners, so missing bounds give (0.0, 0.0).
     */
    val maxLatLng: LatLng
        get() = LatLng(maxLatitude?.toDouble() ?: 0.0, maxLongitude?.toDouble() ?: 0.0)

    val minLatLng: LatLng
        get() = LatLng(minLatitude?.toDouble() ?: 0.0, minLongitude?.toDouble() ?: 0.0)

    // Markets are considered equal when their display names match.
    override fun equals(other: Any?): Boolean {
        // This replaces the generated data-class equality: id and all other fields are ignored,
        // and two markets whose names are both null are equal.
        return other is EmpireMarket && other.uiFriendlyName == uiFriendlyName
    }

    override fun hashCode(): Int {
        // Hashes only the name, which keeps it consistent with equals.
        return uiFriendlyName?.hashCode() ?: 0
    }

    fun isVegas(): Boolean {
        // Either test is enough. The name must match exactly, while the code is lowercased, so
        // "LVM" also matches.
        return uiFriendlyName == "Las Vegas, NV" || marketCode?.lowercase() == "lvm"
    }

    override fun toString(): String {
        return uiFriendlyName ?: ""
    }
}
