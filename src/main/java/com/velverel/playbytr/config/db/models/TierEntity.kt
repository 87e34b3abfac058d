/*
 * Serializable record of one tier: credit bounds, display text, colours, image details, benefit
 * entries, a tag, and flags for earnability, public visibility and invitation-only access, all
 * nullable.
 */
package com.velverel.playbytr.config.db.models

import java.io.Serializable

data class TierEntity(
    val name: String?,
    val minCredits: Int?,
    val maxCredits: Int?,
    val description: String?,
    val mobileDescription: String?,
    val guestProfileTierCode: String?,
    val color: String?,
    val fontColor: String?,
    val rewardsTopBenefitsTableEntity: List<RewardsTopBenefitsTableEntity>?,
    val velverelRewardsVisaPromoText: String?,
    val mobileImageUrl: String?,
    val mobileImageDescription: String?,
    val isEarnable: Boolean?,
    val isPublic: Boolean?,
    val byInvitation: Boolean?,
    val airshipTag: String?
) : Serializable
