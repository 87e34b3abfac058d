/*
 * A sealed base, so a when over DashboardCard subtypes can be exhaustive without an else branch.
 */
package com.velverel.playbytr.account.model

sealed class DashboardCard
