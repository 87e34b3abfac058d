package app.util3

import android.graphics.Color
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.privinix.domain.benefits.LoyaltyInfo

object TierUtil {
    fun findHighestTier(tiers: List<Tier>): Tier? {
        // Tiers with a null minCredits rank as 0. An empty list gives null.
        return tiers.maxByOrNull { it.minCredits ?: 0 }
    }

    /**
     * Returns the first tier whose minimum credits exceed [credits],
     * otherwise the tier ranked right after [tier], or null.
     */
    fun nextTier(tiers: List<Tier>, credits: Int?, tier: Tier?): Tier? {
        val sortedTiers = tiers.sortedWith(TierRankComparator())
        val tierIndex =
            sortedTiers.indexOfFirst { it.name?.equals(tier?.name, ignoreCase = true) == true }
        // A null credits value counts as Int.MIN_VALUE, and a tier with null minCredits never
        // qualifies. Example: with 500 credits and minimums 0, 1000 and 5000, this returns the
        // 1000 tier.
        return sortedTiers.firstOrNull { (credits ?: Int.MIN_VALUE) < (it.minCredits ?: Int.MIN_VALUE) }
            ?: if (tierIndex > -1) try {
                // For the highest-ranked tier this index is out of range, so the catch returns
                // null.
                sortedTiers[tierIndex + 1]
            } catch (e: Exception) {
                null
            } else null
    }


    /**
     * Parse the color for the current tier level if applicable.
     * @return - Nullable Integer for tier color, null if it is missing or can't be parsed
     */
    fun parseTierColor(info: LoyaltyInfo?): Int? {
        var color: Int? = null
        try {
            info?.earnedTier?.color?.let {
                // Color.parseColor throws on an unrecognised color string. The catch turns that
                // into a null result.
                color = Color.parseColor(it)
            }
        } catch (e: Exception) {
            Logger.logDebug("LoyaltyInfoUtil", "Failure to parse Tier Color:$e")
        }
        return color
    }

    private class TierRankComparator : Comparator<Tier> {
        override fun compare(o1: Tier, o2: Tier): Int {
            // Tiers with null minCredits sort before every defined minimum.
            return compareValues(o1.minCredits ?: Int.MIN_VALUE, o2.minCredits ?: Int.MIN_VALUE)
        }
    }
}
