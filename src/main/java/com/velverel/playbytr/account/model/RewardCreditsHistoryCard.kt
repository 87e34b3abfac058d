/*
 * Marks the reward credits history card on the dashboard; it holds no data.
 */
package com.velverel.playbytr.account.model

object RewardCreditsHistoryCard : DashboardCard()
