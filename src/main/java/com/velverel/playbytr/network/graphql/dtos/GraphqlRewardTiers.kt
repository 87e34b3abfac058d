/*
 * Decodes the rewards-tiers GraphQL payload and converts its entries into network Tier models. The
 * toTiers extension returns null for a null list rather than an empty one. It copies names, credit
 * bounds, colors, codes and flags straight across. It rebuilds top benefits from each non-null
 * row's id and entry, dropping null rows.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable
import com.velverel.playbytr.privinix.data.network.RewardsTopBenefitsTable as TierBenefit
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.privinix.data.network.TierImages

/**
 * The list defaults to null, so a response without rewardsTiers still decodes, and toTiers then
 * yields null rather than an empty list.
 */
@Serializable
data class GraphqlRewardTiers(
    val rewardsTiers: List<GraphqlRewardsTier?>? = null,
)

/**
 * Null entries are skipped; the first mobile image stands for the tier. Fields the query does not
 * ask for (descriptions, visa promo text) stay null.
 */
fun List<GraphqlRewardsTier?>?.toTiers(): List<Tier>? = this?.filterNotNull()?.map { tier ->
    Tier(
        name = tier.rewardsTierName,
        minCredits = tier.tierMinimumCreditsV2,
        maxCredits = tier.tierMaximumCreditsV2,
        description = null,
        mobileDescription = null,
        guestProfileTierCode = tier.guestProfileTierCode,
        color = tier.rewardsTierColor,
        fontColor = tier.rewardsTierFontColor,
        rewardsTopBenefitsTable = tier.rewardsTopBenefitsTable?.filterNotNull()?.map { TierBenefit(it.autoIncrementedId, it.entry) },
        velverelRewardsVisaPromoText = null,
        mobileImage = tier.rewardsTierMobileImageV2?.firstOrNull { it != null }?.let { TierImages(it.transformUrl, it.altText) },
        isEarnable = tier.isEarnable,
        isPublic = tier.isPublic,
        byInvitation = tier.byInvitation,
        airshipTag = tier.airshipTag,
    )
}
