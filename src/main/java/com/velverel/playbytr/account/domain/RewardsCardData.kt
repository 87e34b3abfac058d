/*
 * Pairs a nullable account id with loyalty info that is always required.
 */
package com.velverel.playbytr.account.domain

import com.velverel.playbytr.account.model.LoyaltyInfo

data class RewardsCardData(val accountId: String?, val loyaltyInfo: LoyaltyInfo)
