/*
 * Holds the support and policy URLs from a JSON payload, one String property per key, filled in by
 * Gson.
 */
package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

data class SupportLinks(
    @SerializedName("mobile_application_end_user_license_agreement")
    val mobileAppEulaUrl: String,
    @SerializedName("tr_terms_and_conditions")
    val trTermsAndConditionsUrl: String,
    @SerializedName("responsible_gaming")
    val responsibleGaming: String,
    @SerializedName("privacy_policy")
    val privacyPolicy: String,
    @SerializedName("tier_benefits_overview")
    val tierBenefitsOverviewUrl: String,
    @SerializedName("earn_and_redeem_credits")
    val earnAndRedeemCreditsUrl: String,
    @SerializedName("visa_benefits")
    val rewardsVisaBenefitsUrl: String,
    @SerializedName("velverel_rewards_partners")
    val rewardsPartnersUrl: String,
    @SerializedName("casino_credit")
    val casinoCreditUrl: String,
    @SerializedName("email_question")
    val emailQuestionUrl: String,
    @SerializedName("email_question_unauthenticated")
    val emailQuestionUnauthenticatedUrl: String,
    @SerializedName("win_loss_statement")
    val winLossStatementUrl: String,
    @SerializedName("estatement")
    val eStatementUrl: String,
    @SerializedName("privacy_requests")
    val privacyRequests: String,
    @SerializedName("app_feedback_form")
    val appFeedbackForm: String
)
