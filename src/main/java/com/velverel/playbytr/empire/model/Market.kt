/*
 * Holds one market's names, code, description, center point, bounding corners, page link and rank
 * as a serializable value, and turns its nullable BigDecimal coordinates into LatLng points for
 * map use. Equality, hashing and the string form rest on uiFriendlyName alone, so the other
 * fields, including the mutable destinationName, never affect set or map lookups.
 */
package com.velverel.playbytr.empire.model

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import java.math.BigDecimal

data class Market(
    val id: String,
    val uiFriendlyName: String? = null,
    val marketCode: String? = null,
    var destinationName: String? = null,
    val description: String? = null,
    val latitude: BigDecimal? = null,
    val longitude: BigDecimal? = null,
    val maxLatitude: BigDecimal? = null,
    val maxLongitude: BigDecimal? = null,
    val minLatitude: BigDecimal? = null,
    val minLongitude: BigDecimal? = null,
    val pageUrl: String? = null,
    val rank: BigDecimal? = null
): Serializable {

    /**
     * A missing latitude or longitude becomes 0.0, so a market without coordinates yields the
     * point (0.0, 0.0) instead of null; the min and max corners below follow the same rule.
     */
    fun getLatLng(): LatLng {
        return LatLng(
             latitude?.toDouble() ?: 0.0,
             longitude?.toDouble()?: 0.0
        )
    }

    fun getMaxLatLng(): LatLng {
        return LatLng(
            maxLatitude?.toDouble() ?: 0.0,
            maxLongitude?.toDouble() ?: 0.0
        )
    }

    fun getMinLatLng(): LatLng {
        return LatLng(
            minLatitude?.toDouble() ?: 0.0,
            minLongitude?.toDouble() ?: 0.0
        )
    }

    /**
     * True when the display name matches exactly or the market code matches ignoring case, e.g.
     * code "LVM" with any name.
     */
    fun isVegas(): Boolean {
        return uiFriendlyName == "Las Vegas, NV" || marketCode?.lowercase() == "lvm"
    }

    /** Markets are compared by their display name only. */
    override fun equals(other: Any?): Boolean {
        return other is Market && other.uiFriendlyName == uiFriendlyName
    }

    override fun hashCode(): Int {
        // Agrees with equals: markets with null names are all equal and all hash to 0.
        return uiFriendlyName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return uiFriendlyName ?: ""
    }
}
