package app.util3

import com.velverel.playbytr.privinix.domain.earn.EarnCategoryModel
import com.velverel.playbytr.privinix.domain.earn.EarnInfoModel
import java.util.Locale

/**
 * Util class with most of the methods common to sorting category items.
 */
object EarnUtils {

    // Nested class to compare integers in ascending order
    internal class RankComparator : Comparator<Int> {
        /**
         * Same ascending order as InfoRankComparator, so lower ranks come first.
         */
        override fun compare(o1: Int, o2: Int): Int {
            return compareValues(o1, o2)
        }
    }

    // Nested class to compare objects' strings in ascending order
    internal class CategoryNameComparator : Comparator<EarnCategoryModel> {
        override fun compare(o1: EarnCategoryModel, o2: EarnCategoryModel): Int {
            // Lowercasing with Locale.ROOT makes the order case-insensitive and independent of the
            // device locale.
            return compareValues(o1.name.lowercase(Locale.ROOT), o2.name.lowercase(Locale.ROOT))
        }
    }

    // Nested class to compare objects' rewards ranks in ascending order
    internal class InfoRankComparator : Comparator<Int> {
        override fun compare(o1: Int, o2: Int): Int {
            return compareValues(o1, o2)
        }
    }

    // Nested class to compare objects' strings in ascending order
    internal class InfoNameComparator : Comparator<EarnInfoModel> {
        override fun compare(o1: EarnInfoModel, o2: EarnInfoModel): Int {
            return compareValues(o1.title.lowercase(Locale.ROOT), o2.title.lowercase(Locale.ROOT))
        }
    }

    /**
     * Sorts the rewards by rank and title inside each rank.
     * @param   earnInfoModels  List of rewards to sort.
     * @return                  List of ordered rewards. Empty list when there are no items.
     */
    fun sortEarnInfo(earnInfoModels: List<EarnInfoModel>): List<EarnInfoModel> {
        // Holds the same instances as the input, so later changes to an item are visible to the
        // caller.
        val filteredList = mutableListOf<EarnInfoModel>()
        val ranks = mutableListOf<Int>()

        // Populate the list of ranks
        for (fullInfo in earnInfoModels) {
            // Keeps each rank once. For ranks 3, 1, 3 this list becomes 3, 1 and sorts to 1, 3.
            if (!ranks.contains(fullInfo.rewardsRank)) {
                ranks.add(fullInfo.rewardsRank)
            }
        }

        val orderedRanks = ranks.sortedWith(InfoRankComparator())
        Logger.logDebug("EarnUtils_Debug", "Sorted Ranks: $orderedRanks")

        // One group per rank, each group ordered alphabetically
        for (rank in orderedRanks) {
            val itemWithSpecificRank = mutableListOf<EarnInfoModel>()

            // Each rank rescans the whole input, so every item lands in exactly one group and none
            // is dropped or duplicated.
            for (fullInfo in earnInfoModels) {
                if (fullInfo.rewardsRank == rank) {
                    itemWithSpecificRank.add(fullInfo)
                }
            }
            // sortedWith is stable, so equal titles within a rank keep their input order.
            filteredList.addAll(itemWithSpecificRank.sortedWith(InfoNameComparator()))
        }

        Logger.logDebug("EarnUtils_Debug", "Sorted List: ${filteredList.map { it.title }} ${filteredList.map { it.rewardsRank }}")
        return filteredList
    }

    /**
     * Builds new models instead of changing the inputs. An item is dropped when its title is blank
     * or no category survives.
     */
    fun List<EarnInfoModel>.filterEarnInfo(): List<EarnInfoModel> {
        return mapNotNull { info ->
            val categories = info.categories.filterCategories(
                info.title.equals("Other", ignoreCase = true)
            )
            val filteredInfo = EarnInfoModel(info.title, categories.toMutableList(), info.rewardsRank)
            if (filteredInfo.isValidEarnInfo()) filteredInfo else null
        }
    }

    fun List<EarnCategoryModel>.filterCategories(
        isOther: Boolean
    ): List<EarnCategoryModel> {
        return filter { category ->
            category.isValidCategory(
                isOther
            )
        }
    }

    /**
     * For "Other" the credits are not checked. Elsewhere a credit equal to Integer.MIN_VALUE makes
     * the category invalid, and the message is ignored.
     */
    fun EarnCategoryModel.isValidCategory(isOther: Boolean): Boolean {
        return if (isOther) {
            // For "Other" category, validate for name and message
            name.isNotBlank() && message.isNotBlank()
        } else {
            // For other categories, validate name, tierCredits, and rewardCredits
            name.isNotBlank() && tierCredits != Integer.MIN_VALUE && rewardCredits != Integer.MIN_VALUE
        }
    }

    /**
     * Refilters its own categories, so it gives the same answer on unfiltered models.
     */
    fun EarnInfoModel.isValidEarnInfo(): Boolean {
        val validCategories = categories.filterCategories(
            title.equals("Other", ignoreCase = true)
        )
        return title.isNotBlank() && validCategories.isNotEmpty()
    }

    /**
     * Sorts the rewards by rank and title, and the categories inside each reward by rank and name.
     * @param   earnInfoModels  List of rewards to sort, with categories inside.
     * @return                  List of ordered rewards, with categories inside. Empty list when there are no items.
     */
    fun sortEarnInfoWithCategories(earnInfoModels: List<EarnInfoModel>): List<EarnInfoModel> {
        val filteredList = sortEarnInfo(earnInfoModels)

        // Loop through all the items and order their categories
        for (fullInfoModel in filteredList) {
            // Replaces the list on the same objects that were passed in, so the caller's models
            // also end up with sorted categories.
            fullInfoModel.categories = sortCategories(fullInfoModel.categories).toMutableList()
        }
        return filteredList
    }

    /**
     * Sorts the categories by rank and name inside each rank.
     * @param   earnCategories  List of categories to sort.
     * @return                  List of ordered categories. Empty list when there are no items.
     */
    fun sortCategories(earnCategories: List<EarnCategoryModel>): List<EarnCategoryModel> {
        val filteredList = mutableListOf<EarnCategoryModel>()
        val ranks = mutableListOf<Int>()

        // Populate the list of ranks
        for (category in earnCategories) {
            if (!ranks.contains(category.rank)) {
                ranks.add(category.rank)
            }
        }

        val orderedRanks = ranks.sortedWith(RankComparator())
        Logger.logDebug("EarnUtils_Debug", "Sorted category table item Ranks: $orderedRanks")

        // One group per rank, each group ordered alphabetically
        for (rank in orderedRanks) {
            val itemWithSpecificRank = mutableListOf<EarnCategoryModel>()

            for (category in earnCategories) {
                if (category.rank == rank) {
                    itemWithSpecificRank.add(category)
                }
            }
            filteredList.addAll(itemWithSpecificRank.sortedWith(CategoryNameComparator()))
        }
        Logger.logDebug("EarnUtils_Debug", "Sorted category table item List: ${filteredList.map { it.name }} ${filteredList.map { it.rank }}")
        return filteredList
    }
}
