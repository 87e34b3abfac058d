/*
 * Orders cards by ascending rank, then case-insensitively by name within each rank, and returns a
 * new list while logging the ranks and names. sortByRank first gathers the distinct ranks, then
 * sorts them, then filters the whole input once per rank and sorts each group with the name
 * comparator.
 */
package app.util3

import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard

object MobileCardUtils {

    fun sortByRank(lorvalinMobileCard: List<LorvalinMobileCard>): List<LorvalinMobileCard> {
        val ranks = mutableListOf<Int>()
        val sortedList = mutableListOf<LorvalinMobileCard>()

        // Collect the distinct ranks; cards without a rank are grouped last under Int.MAX_VALUE.
        lorvalinMobileCard.forEach { card ->
            val rank = card.rank ?: Int.MAX_VALUE
            if (!ranks.contains(rank)) {
                ranks.add(rank)
            }
        }

        // Ascending, so ranks 3, none and 1 come out as 1, 3, Int.MAX_VALUE; a card whose rank
        // really is Int.MAX_VALUE shares the last group with unranked cards.
        ranks.sortWith(MobileCardRankComparator())

        Logger.logDebug("GalmeVelUtils_Debug", "Sorted Ranks: $ranks")

        ranks.forEach { rank ->
            val cardsWithRank = lorvalinMobileCard.filter { card ->
                (card.rank ?: Int.MAX_VALUE) == rank
            }

            val sortedCardsWithRank = cardsWithRank.sortedWith(MobileCardNameComparator())
            sortedList.addAll(sortedCardsWithRank)
        }

        Logger.logDebug("GalmeVelUtils_Debug", "Sorted List: " + sortedList.map { it.name } + " " + sortedList.map { it.rank } )

        return sortedList
    }

    private class MobileCardNameComparator : Comparator<LorvalinMobileCard> {
        override fun compare(
            o1: LorvalinMobileCard,
            o2: LorvalinMobileCard
        ): Int {
            // compareValues puts a null name before any non-null one, so nameless cards lead their
            // rank group.
            return compareValues(o1.name?.lowercase(), o2.name?.lowercase())
        }
    }

    private class MobileCardRankComparator : Comparator<Int> {
        override fun compare(o1: Int, o2: Int): Int {
            return compareValues(o1, o2)
        }
    }
}
