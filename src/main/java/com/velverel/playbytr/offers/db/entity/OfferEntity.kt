/*
 * Holds one offer as an immutable value: identifiers, text, validity window, source and rule
 * fields, user-state flags, and optional category and filter sets. Equality and copy() come from
 * the data class.
 */
package com.velverel.playbytr.offers.db.entity

import androidx.annotation.Keep
import java.time.LocalDateTime

@Keep
data class OfferEntity(
    val offerId: String,
    val displayId: String?,
    val title: String,
    val description: String?,
    val validStartDate: LocalDateTime?,
    val validEndDate: LocalDateTime?,
    val source: String,
    val pref: String,
    val ruleId: String,
    val propertyList: Set<String>,
    val status: String?,
    val subType: String?,
    val isSaved: Boolean,
    val isRead: Boolean,
    val isTrashed: Boolean,
    val isAccepted: Boolean = false,
    val isRedeemed: Boolean = false,
    val isReviewed: Boolean = false,
    val isMdc: Boolean = false,
    val isFsp: Boolean = false,
    val hasMultipleCoupons: Boolean = false,
    val imageUrl: String? = null,
    val offerPriority: Int = 0,
    val categories: Set<String>? = null,
    val filterableStrings: Set<String>? = null,
    val expirationDateTime: LocalDateTime? = validEndDate
)
