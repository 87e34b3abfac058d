package com.velverel.playbytr.account.model

/**
 * A stateless DashboardCard variant with exactly one instance and no fields.
 */
object CasinoCreditCard : com.velverel.playbytr.account.model.DashboardCard()
