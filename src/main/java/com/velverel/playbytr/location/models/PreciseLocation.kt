package com.velverel.playbytr.location.models

import com.google.android.gms.maps.model.LatLng

/**
 * A location fix with one exact coordinate and no accuracy radius.
 */
data class PreciseLocation(
    val latLng: LatLng
) : LocationFix()
