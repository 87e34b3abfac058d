/*
 * Pairs a nullable account id with loyalty info for a rewards card.
 */
package com.velverel.playbytr.rewardscard.models

import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo

data class RewardsCardData(
    val accountId: String?,
    val loyaltyInfo: LoyaltyInfo
)
