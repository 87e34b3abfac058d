/*
 * A single shared instance that stands for the partners entry among the dashboard cards.
 */
package com.velverel.playbytr.account.model

object OurPartnersCard : DashboardCard()
