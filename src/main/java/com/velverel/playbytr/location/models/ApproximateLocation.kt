package com.velverel.playbytr.location.models

import com.google.android.gms.maps.model.LatLng

/**
 * A location fix given as a centre point and a radius instead of one exact point.
 */
data class ApproximateLocation(
    val centerLatLng: LatLng,
    val radiusM: Float
) : LocationFix()
