/*
 * Dashboard card that carries the user's loyalty information, which can't be null.
 */
package com.velverel.playbytr.account.model

data class RewardsCard(val loyaltyInfo: LoyaltyInfo) : DashboardCard()
