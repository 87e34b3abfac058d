/*
 * Orders partners by ascending numeric rank, then case-insensitively by name within each rank, and
 * returns a new list while logging ranks and names. Ranks are strings parsed with toIntOrNull, so
 * a missing, blank or non-numeric rank such as "A" or "1.5" falls into the final Int.MAX_VALUE
 * group.
 */
package app.util3

import com.velverel.playbytr.partners.Partner

object PartnerUtil {

    fun sortPartners(partners: List<Partner>): List<Partner> {
        val ranks = mutableListOf<Int>()
        val sortedList = mutableListOf<Partner>()

        // Collect the distinct ranks; partners without a numeric rank are grouped last under Int.MAX_VALUE.
        partners.forEach { card ->
            val rank = card.rank?.toIntOrNull() ?: Int.MAX_VALUE
            if (!ranks.contains(rank)) {
                ranks.add(rank)
            }
        }

        ranks.sortWith(PartnerRankComparator())

        Logger.logDebug("PartnersUtils_Debug", "Sorted Ranks: $ranks")

        ranks.forEach { rank ->
            val cardsWithRank = partners.filter { card ->
                (card.rank?.toIntOrNull() ?: Int.MAX_VALUE) == rank
            }

            // sortedWith is stable, so partners whose lowercased names match keep their input
            // order, and null names come first.
            val sortedCardsWithRank = cardsWithRank.sortedWith(PartnerNameComparator())
            sortedList.addAll(sortedCardsWithRank)
        }

        Logger.logDebug("PartnersUtils_Debug", "Sorted List: " + sortedList.map { it.name } + " " + sortedList.map { it.rank } )

        return sortedList
    }

    private class PartnerNameComparator : Comparator<Partner> {
        override fun compare(
            o1: Partner,
            o2: Partner
        ): Int {
            return compareValues(o1.name?.lowercase(), o2.name?.lowercase())
        }
    }

    private class PartnerRankComparator : Comparator<Int> {
        override fun compare(o1: Int, o2: Int): Int {
            return compareValues(o1, o2)
        }
    }
}
