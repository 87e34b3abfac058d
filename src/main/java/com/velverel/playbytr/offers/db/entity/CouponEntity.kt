/*
 * Holds one coupon linked to an offer by offerId; most descriptive fields and both start/end
 * date-time pairs may be null.
 */
package com.velverel.playbytr.offers.db.entity

import java.time.LocalDateTime

/**
 * couponId alone is reassignable, and status defaults to null.
 */
data class CouponEntity(
    var couponId: String,
    val offerId: String,
    val title: String,
    val extendedTitle: String?,
    val categoryType: String?,
    val preference: String?,
    val description: String?,
    val propertyList: Set<String>?,
    val rewardNature: String?,
    val validStartDate: LocalDateTime?,
    val validEndDate: LocalDateTime?,
    val validStartTimeStamp: LocalDateTime?,
    val validEndTimeStamp: LocalDateTime?,
    val status: String? = null,
    val source: String
)
