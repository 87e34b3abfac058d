/*
 * Orders redeem entries by rewardsRank ascending, then by name without regard to case within each
 * rank. Distinct ranks are collected and sorted, and each rank's entries are filtered from the
 * input and appended in turn. The output therefore holds every input entry exactly once.
 */
package app.util3

import com.velverel.playbytr.privinix.domain.redeem.RedeemInfoModel

object RedeemSorter {
    fun sortRedeemInfo(redeemInfoModels: List<RedeemInfoModel>): List<RedeemInfoModel> {
        val ranks = mutableListOf<Int>()
        val list = mutableListOf<RedeemInfoModel>()

        for (redeemInfo in redeemInfoModels) {
            // Keeping each rank once ensures its group is appended only once.
            if (!ranks.contains(redeemInfo.rewardsRank)) {
                ranks.add(redeemInfo.rewardsRank)
            }
        }

        val sortedRanks = ranks.sortedWith(RankComparator())
        Logger.logDebug("RedeemUtils_Debug", "Sorted Ranks: $sortedRanks")

        for (rank in sortedRanks) {
            // The whole input is scanned once per rank, so the cost grows with ranks times
            // entries.
            val redeemInfoByRank = redeemInfoModels.filter { it.rewardsRank == rank }
            list.addAll(redeemInfoByRank.sortedWith(NameComparator()))
        }

        Logger.logDebug("RedeemUtils_Debug", "Sorted List: ${list.map { it.name }} ${list.map { it.rewardsRank }}")
        return list
    }

    private class RankComparator : Comparator<Int> {
        override fun compare(r1: Int, r2: Int): Int {
            return r1.compareTo(r2)
        }
    }

    private class NameComparator : Comparator<RedeemInfoModel> {
        override fun compare(r1: RedeemInfoModel, r2: RedeemInfoModel): Int {
            // Lowercasing both names lets "apple" sort before "Banana" instead of after it.
            val name1 = r1.name.lowercase()
            val name2 = r2.name.lowercase()
            return name1.compareTo(name2)
        }
    }
}
