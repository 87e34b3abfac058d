/*
 * Lists every click action a dashboard can raise. Most actions are stateless singletons, and only
 * two carry a url.
 */
package com.velverel.playbytr.account.model

sealed class DashboardClickActionType {
    object RewardsCard : DashboardClickActionType()
    object MyBenefits : DashboardClickActionType()
    object Earn : DashboardClickActionType()
    object SignIn : DashboardClickActionType()
    object SignUp : DashboardClickActionType()
    object Redeem : DashboardClickActionType()
    object Partners : DashboardClickActionType()
    object RewardCreditsHistory : DashboardClickActionType()
    /**
     * As data classes, WebLink and MyBank compare by url, so two instances with the same url are
     * equal.
     */
    data class WebLink(val url: String) : DashboardClickActionType()
    data class MyBank(val url: String) : DashboardClickActionType()
    object CallUs : DashboardClickActionType()
}
