/*
 * Stateless singleton dashboard card; unlike the cards that carry data, it has no fields, so one
 * shared instance is enough.
 */
package com.velverel.playbytr.account.model

object JoinVelverelRewardsCard: DashboardCard()
