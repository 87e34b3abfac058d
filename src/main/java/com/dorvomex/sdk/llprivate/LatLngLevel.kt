package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

open class LatLngLevel(
    val latLng: LatLng,
    val level: Level)
{
    // Equality of two LatLngLevel values is decided by areLatLngLevelEqual
    override fun equals(other: Any?) =
        if(other is LatLngLevel) {
            areLatLngLevelEqual(this, other)
        } else {
            // Anything that is not a LatLngLevel falls back to identity equality, so this is
            // always false.
            super.equals(other)
        }

    // Constant so that values equal under areLatLngLevelEqual always share a hash code
    override fun hashCode() = 1

    override fun toString() = "LatLngLevel($latLng,$level)"
}
