/*
 * Dashboard card variant carrying label data for a Visa card.
 */
package com.velverel.playbytr.account.model

data class VisaCard(val labelData: LabelData) : DashboardCard()
