package loyalty

import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo

/**
 * Builds the member's rewards summary from the cached profile (keys accountId, firstName,
 * tierExtendedCode, tierScore for tier credits, accountBalance for reward credits), all tiers and
 * the tiers currently offered. The next tier is the lowest earnable tier needing more credits
 * than the member's tier; the highest is the earnable tier with the most.
 */
fun LoyaltyInfo.Companion.build(
    profile: Map<String, String?>,
    tiers: List<Tier>,
    activeTiers: List<Tier>,
): LoyaltyInfo {
    val tierCode = profile["tierExtendedCode"]
    val earnedTier = tiers.firstOrNull { it.guestProfileTierCode.equals(tierCode, ignoreCase = true) }
    val earnable = activeTiers.filter { it.isEarnable == true }.sortedBy { it.minCredits ?: Int.MAX_VALUE }
    val highest = earnable.lastOrNull()
    val currentMin = earnedTier?.minCredits ?: Int.MIN_VALUE
    return LoyaltyInfo(
        earnedTier = earnedTier,
        tierExtendedCode = tierCode,
        accountNum = profile["accountId"],
        nextEarnableTier = earnable.firstOrNull { (it.minCredits ?: Int.MIN_VALUE) > currentMin },
        name = profile["firstName"],
        tierCardImgUrl = earnedTier?.mobileImage?.url,
        tierCredits = profile["tierScore"],
        rewardCredits = profile["accountBalance"],
        earnedHighestEarnableTier = highest != null &&
            highest.guestProfileTierCode.equals(earnedTier?.guestProfileTierCode, ignoreCase = true),
        highestEarnableTier = highest,
    )
}
