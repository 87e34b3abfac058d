/*
 * Extends a coordinate-and-level pair with a radius and a display name, and widens equality to
 * take those extras into account.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

open class LLLocation(
    latLng: LatLng,
    level: Level,
    val radius: Int,
    val name: String
) : LatLngLevel(latLng, level) {
    open fun fullName(): String {
        return name
    }

    override fun equals(other: Any?): Boolean {
        // When both sides are LLLocation, areLLLocationEqual must agree as well; for any other
        // type the parent's equality decides alone.
        return if (other is LLLocation) {
            super.equals(other) && areLLLocationEqual(this, other)
        }
        else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Built from the parent's hash, so two locations that the parent considers equal still
        // hash alike.
        return super.hashCode() + 1
    }

    override fun toString(): String {
        return "LLLocation(${latLng},${level},${name})"
    }
}
