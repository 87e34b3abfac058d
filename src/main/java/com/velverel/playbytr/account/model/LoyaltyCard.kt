package com.velverel.playbytr.account.model

/**
 * Dashboard card that carries loyalty info.
 */
data class LoyaltyCard(
    val loyaltyInfo: LoyaltyInfo
) : DashboardCard()
