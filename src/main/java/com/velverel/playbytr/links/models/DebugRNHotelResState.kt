/*
 * Debug holder for hotelResId and hotelResPropId, both of which may be null.
 */
package com.velverel.playbytr.links.models

data class DebugRNHotelResState(val hotelResId: String?, val hotelResPropId: String?)
