/*
 * Holds one incentive as an immutable value: its identifiers, optional validity and booking
 * windows, display text, and used-versus-maximum redemption counts kept separately for the
 * incentive, its group and its offer.
 */
package com.velverel.playbytr.offers.db.entity

import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class SFIncentiveEntity(
    val id: String,
    val incentiveIndex: Int,
    val startTime: LocalDateTime?,
    val endTime: LocalDateTime?,
    val redemptionId: String,
    val propertyList: Set<String>,
    val status: String,
    val type: String,
    val description: String,
    val validDateMsg: String,
    val bookingStartTime: LocalDateTime?,
    val bookingEndTime: LocalDateTime?,
    val title: String,
    val numberOfMaxRedemptions: Int,
    val numberOfRedemptionsUsed: Int,
    val hotelTemplateID: String?,
    val bookingPhone: String?,
    val termsAndConditions: String?,
    val offerId: String,
    val groupIndex: Int,
    val numberOfMaxGroupRedemptions: Int,
    val numberOfGroupRedemptionsUsed: Int,
    val numberOfMaxOfferRedemptions: Int,
    val numberOfOfferRedemptionsUsed: Int,
    val groupTitle: String,
)
