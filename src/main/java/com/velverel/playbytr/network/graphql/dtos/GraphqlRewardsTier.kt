/*
 * Holds one rewards tier as decoded by kotlinx.serialization: credit bounds, colors, benefit and
 * image lists, and flags, each nullable and null when absent from the payload.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * Both lists allow null entries inside a nullable list, so readers must check for null at both
 * levels.
 */
@Serializable
data class GraphqlRewardsTier(
    val rewardsTierName: String? = null,
    val tierMaximumCreditsV2: Int? = null,
    val tierMinimumCreditsV2: Int? = null,
    val guestProfileTierCode: String? = null,
    val rewardsTierColor: String? = null,
    val rewardsTierFontColor: String? = null,
    val rewardsTopBenefitsTable: List<RewardsTopBenefitsTable?>? = null,
    val rewardsTierMobileImageV2: List<GraphqlRewardsTierMobileImage?>? = null,
    val isEarnable: Boolean? = null,
    val isPublic: Boolean? = null,
    val byInvitation: Boolean? = null,
    val airshipTag: String? = null,
)
