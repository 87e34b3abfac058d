/*
 * Holds a member's loyalty account as mutable, nullable fields and derives validity checks and
 * tier-progress values from them on every read. The account number and credit counts are strings,
 * so the derived properties parse them each time they are accessed.
 */
package com.velverel.playbytr.privinix.domain.benefits

import com.velverel.playbytr.privinix.data.network.Tier

data class LoyaltyInfo(
    var earnedTier: Tier? = null,
    var tierExtendedCode: String? = null,
    var accountNum: String? = null,
    var nextEarnableTier: Tier? = null,
    var name: String? = null,
    var tierCardImgUrl: String? = null,
    var tierCredits: String? = null,
    var rewardCredits: String? = null,
    var earnedHighestEarnableTier: Boolean = false,
    var highestEarnableTier : Tier? = null
) {
    val isAccountValid: Boolean
        get() = !accountNum.isNullOrBlank() && accountNum?.toDoubleOrNull() != null && !tierExtendedCode.isNullOrBlank()

    /**
     * Builds on isAccountValid, so credits count as valid only when the account does too and both
     * credit strings parse as numbers.
     */
    val areCreditsValid: Boolean
        get() = isAccountValid && !tierCredits.isNullOrBlank() && tierCredits?.toDoubleOrNull() != null &&
                !rewardCredits.isNullOrBlank() && rewardCredits?.toDoubleOrNull() != null

    val creditsToNextTier: Int
        get() {
            // Yields Int.MAX_VALUE when the next tier's minimum or the current credits is null;
            // for example, a minimum of 5000 with credits "3200" gives 1800.
            return nextEarnableTier?.minCredits?.let { nextMinCredits ->
                tierCredits?.let { currentCredits ->
                    nextMinCredits - currentCredits.toInt()
                }
            } ?: Int.MAX_VALUE // Return max value if calculation isn't possible
        }

    val hasNextTierInfo: Boolean
        get() = nextEarnableTier?.minCredits != null && !nextEarnableTier?.name.isNullOrBlank()

    /**
     * Example: credits "2500" against a 10000 threshold gives 25. Unparseable credits count as 0,
     * a threshold of zero or less gives 0, and results clamp to 0..100.
     */
    val tierProgressPercent: Int
        get() {
            val credits = tierCredits
            val nextTier = nextEarnableTier
            if (credits != null && nextTier != null) {
                val currentCredits = credits.toDoubleOrNull() ?: 0.0
                val nextTierThreshold = nextTier.minCredits?.toDouble()

                if (nextTierThreshold != null && nextTierThreshold > 0) {
                    val percent = (currentCredits / nextTierThreshold) * 100
                    return percent.toInt().coerceIn(0, 100)
                }
            }
            return 0 // Default to 0 if we can't calculate the progress
        }

    companion object
}
