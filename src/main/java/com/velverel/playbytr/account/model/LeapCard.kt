package com.velverel.playbytr.account.model

/**
 * Dashboard card that carries label data.
 */
data class LeapCard(
    val labelData: LabelData
) : DashboardCard()
