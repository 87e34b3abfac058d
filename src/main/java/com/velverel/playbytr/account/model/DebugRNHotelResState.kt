/*
 * Holds two nullable ids, and either one may be absent on its own.
 */
package com.velverel.playbytr.account.model

data class DebugRNHotelResState(
    val hotelResId: String?,
    val hotelResPropId: String?
)
