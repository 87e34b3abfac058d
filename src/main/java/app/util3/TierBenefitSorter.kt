/*
 * Orders benefit rows by autoIncrementedId, read as an integer and sorted ascending, then by entry
 * text without regard to case within each group. Distinct ranks are gathered and sorted, and each
 * group is filtered from the input and appended in turn. Rows whose id is null or not a number
 * share rank Int.MAX_VALUE and so land last.
 */
package app.util3

import com.velverel.playbytr.privinix.data.network.RewardsTopBenefitsTable

object TierBenefitSorter {

    fun sortBenefitsByTier(rewardsBenefits: List<RewardsTopBenefitsTable>): List<RewardsTopBenefitsTable> {
        val ranks = mutableListOf<Int>()
        val list = mutableListOf<RewardsTopBenefitsTable>()

        for (benefit in rewardsBenefits) {
            // The filter below must use the same fallback, or such rows would never match their
            // rank and would drop out.
            val rank = benefit.autoIncrementedId?.toIntOrNull() ?: Int.MAX_VALUE

            if (!ranks.contains(rank)) {
                ranks.add(rank)
            }
        }

        val sortedRanks = ranks.sortedWith(TierRankComparator())
        Logger.logDebug("TierUtils_Debug", "Sorted Ranks: $sortedRanks")

        for (rank in sortedRanks) {
            val benefitsByTier = rewardsBenefits.filter {
                val entryRank = it.autoIncrementedId?.toIntOrNull() ?: Int.MAX_VALUE

                entryRank == rank
            }
            list.addAll(benefitsByTier.sortedWith(TierNameComparator()))
        }

        Logger.logDebug("TierUtils_Debug", "Sorted List: ${list.map { it.entry }} ${list.map { it.autoIncrementedId }}")
        return list
    }

    private class TierRankComparator : Comparator<Int> {
        override fun compare(r1: Int, r2: Int): Int {
            return r1.compareTo(r2)
        }
    }

    private class TierNameComparator : Comparator<RewardsTopBenefitsTable> {
        override fun compare(r1: RewardsTopBenefitsTable, r2: RewardsTopBenefitsTable): Int {
            // A null entry counts as empty text and sorts first within its group.
            val name1 = r1.entry?.lowercase() ?: ""
            val name2 = r2.entry?.lowercase() ?: ""
            return name1.compareTo(name2)
        }
    }
}
